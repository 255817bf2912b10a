package com.ur.lang.resources;

import java.util.Locale;

/**
 * Stands in for the host program's language setting.
 */
public interface LocaleProvider {
    Locale getLocale();
}

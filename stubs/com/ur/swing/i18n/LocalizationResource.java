package com.ur.swing.i18n;

/**
 * Stands in for the host program's marker of a bundle's texts.
 */
public interface LocalizationResource {
}

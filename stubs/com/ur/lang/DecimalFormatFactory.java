/*
 * Builds half-even rounding formats using the locale's symbols.
 */
package com.ur.lang;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stands in for the host program's number formats.
 */
public final class DecimalFormatFactory {
    private DecimalFormatFactory() {
    }

    public static DecimalFormat createHalfEvenDecimalFormatWithLocale(String pattern, Locale locale) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        return format;
    }
}

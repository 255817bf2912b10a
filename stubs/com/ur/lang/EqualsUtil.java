package com.ur.lang;

import java.util.Arrays;

/**
 * Stands in for the host program's equality helpers.
 */
public final class EqualsUtil {
    private EqualsUtil() {
    }

    @SafeVarargs
    public static <T> boolean equalsOneOf(T value, T... candidates) {
        return Arrays.asList(candidates).contains(value);
    }
}

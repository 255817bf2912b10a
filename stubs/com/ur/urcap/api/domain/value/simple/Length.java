package com.ur.urcap.api.domain.value.simple;

/**
 * Stands in for the host program's length units.
 */
public interface Length {
    enum Unit {
        M
    }
}

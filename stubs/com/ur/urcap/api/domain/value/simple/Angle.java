package com.ur.urcap.api.domain.value.simple;

/**
 * Stands in for the host program's angle units.
 */
public interface Angle {
    enum Unit {
        RAD
    }
}

package com.ur.math;

/**
 * Stands in for the host program's angle: held in radians.
 */
public final class Angle {
    public enum Unit {
        DEGREES, RADIANS
    }

    private final double radians;

    private Angle(double radians) {
        this.radians = radians;
    }

    public static Angle from(double value, Unit unit) {
        return new Angle(unit == Unit.DEGREES ? Math.toRadians(value) : value);
    }

    /**
     * The angle in radians.
     */
    public float asFloat() {
        return (float) radians;
    }

    public boolean isLargerThan(Angle other) {
        return radians > other.radians;
    }
}

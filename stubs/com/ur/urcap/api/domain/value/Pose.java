package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

/**
 * Stands in for the host program's pose: a position in metres and a rotation vector in radians,
 * the only units the stand-in knows.
 */
public class Pose {
    private final double[] values;

    public Pose(double x, double y, double z, double rx, double ry, double rz) {
        values = new double[]{x, y, z, rx, ry, rz};
    }

    public Position getPosition() {
        return new Position();
    }

    public Rotation getRotation() {
        return new Rotation();
    }

    public class Position {
        public double getX(Length.Unit unit) {
            return values[0];
        }

        public double getY(Length.Unit unit) {
            return values[1];
        }

        public double getZ(Length.Unit unit) {
            return values[2];
        }
    }

    public class Rotation {
        public double getRX(Angle.Unit unit) {
            return values[3];
        }

        public double getRY(Angle.Unit unit) {
            return values[4];
        }

        public double getRZ(Angle.Unit unit) {
            return values[5];
        }
    }
}

package com.ur.polyscope.freedrive.internal.state;

/**
 * The axis selections offered as presets, in the order x, y, z, rx, ry, rz; 1 leaves an axis free.
 */
public enum Preset {
    FREE(1, 1, 1, 1, 1, 1),
    PLANE(1, 1, 0, 0, 0, 1),
    TRANSLATION(1, 1, 1, 0, 0, 0),
    ROTATE(0, 0, 0, 1, 1, 1);

    private final int x, y, z, rx, ry, rz;

    Preset(int x, int y, int z, int rx, int ry, int rz) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getRx() {
        return rx;
    }

    public int getRy() {
        return ry;
    }

    public int getRz() {
        return rz;
    }

    public int[] toIntArray() {
        return new int[]{x, y, z, rx, ry, rz};
    }
}

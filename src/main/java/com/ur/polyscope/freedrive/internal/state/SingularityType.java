package com.ur.polyscope.freedrive.internal.state;

/**
 * Singularity kinds, each a distinct power of two, combined into one type value that
 * SingularityStateHolder decodes.
 */
public enum SingularityType {
    ELBOW(1), HEAD(2), WRIST(4);

    private final int value;

    private SingularityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}

package com.ur.polyscope.freedrive.internal.state;

/**
 * Singularity condition that SingularityStateHolder derives from a numeric level.
 */
public enum SingularityState {
    NEAR_SINGULARITY, IN_SINGULARITY, INACTIVE
}

package com.ur.urcap.api.domain.feature;

import com.ur.urcap.api.domain.value.Pose;

/**
 * Stands in for the host program's installation feature.
 */
public interface Feature {
    String getName();

    Pose getPose();
}

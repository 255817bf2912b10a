/*
 * Holds a name and pose; toString gives the name.
 */
package com.ur.polyscope.geomfeature;

import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.value.Pose;

/**
 * Stands in for the host program's spatial feature of the installation.
 */
public class SpatialFeature implements Feature {
    private final String name;
    private final Pose pose;

    public SpatialFeature(String name, Pose pose) {
        this.name = name;
        this.pose = pose;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Pose getPose() {
        return pose;
    }

    @Override
    public String toString() {
        return name;
    }
}

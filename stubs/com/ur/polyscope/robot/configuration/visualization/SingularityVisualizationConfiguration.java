/*
 * Holds cylinder sizes and frame offsets as given, without copying the vectors; a single radius
 * answers the elbow, head and wrist radius getters alike.
 */
package com.ur.polyscope.robot.configuration.visualization;

import javax.vecmath.Vector3d;

/**
 * Stands in for the host program's singularity cylinder sizes (metres) and offsets in their joint
 * frames.
 */
public class SingularityVisualizationConfiguration {
    private final float cylinderRadius;
    private final float elbowCylinderLength;
    private final float headCylinderLength;
    private final float wristCylinderLength;
    private final Vector3d elbowCylinderTranslation;
    private final Vector3d wrist1Translation;
    private final Vector3d wrist3Translation;

    public SingularityVisualizationConfiguration(float cylinderRadius, float elbowCylinderLength, float headCylinderLength,
                                                 float wristCylinderLength, Vector3d elbowCylinderTranslation,
                                                 Vector3d wrist1Translation, Vector3d wrist3Translation) {
        this.cylinderRadius = cylinderRadius;
        this.elbowCylinderLength = elbowCylinderLength;
        this.headCylinderLength = headCylinderLength;
        this.wristCylinderLength = wristCylinderLength;
        this.elbowCylinderTranslation = elbowCylinderTranslation;
        this.wrist1Translation = wrist1Translation;
        this.wrist3Translation = wrist3Translation;
    }

    public float getElbowCylinderRadius() {
        return cylinderRadius;
    }

    public float getElbowCylinderLength() {
        return elbowCylinderLength;
    }

    public Vector3d getElbowCylinderTranslation() {
        return elbowCylinderTranslation;
    }

    public float getHeadCylinderRadius() {
        return cylinderRadius;
    }

    public float getHeadCylinderLength() {
        return headCylinderLength;
    }

    public float getWristCylinderRadius() {
        return cylinderRadius;
    }

    public float getWristCylinderLength() {
        return wristCylinderLength;
    }

    public Vector3d getWrist1Translation() {
        return wrist1Translation;
    }

    public Vector3d getWrist3Translation() {
        return wrist3Translation;
    }
}

package com.ur.monitor.model;

/**
 * Stands in for the host program's joint positions, in radians, base first.
 */
public class JointPositionVector {
    private final double[] joints;

    public JointPositionVector(double... joints) {
        this.joints = joints.clone();
    }

    public double getJoint(int jointNumber) {
        return joints[jointNumber];
    }
}

package com.ur.monitor.model;

/**
 * Stands in for the host program's joints, numbered from 0 at the base.
 */
public enum JointType {
    BASE, SHOULDER, ELBOW, WRIST1, WRIST2, WRIST3;

    public static JointType fromJointNumber(int jointNumber) {
        return values()[jointNumber];
    }

    public int getJointNumber() {
        return ordinal();
    }
}

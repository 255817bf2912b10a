package com.ur.view.constants.comm;

/**
 * Stands in for the host program's robot state package types.
 */
public enum RobotStatePackageType {
    SINGULARITY_INFO
}

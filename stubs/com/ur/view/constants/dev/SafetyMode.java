package com.ur.view.constants.dev;

/**
 * Stands in for the host program's safety modes.
 */
public enum SafetyMode {
    NORMAL, REDUCED, RECOVERY, VALIDATE_JOINT_ID, PROTECTIVE_STOP
}

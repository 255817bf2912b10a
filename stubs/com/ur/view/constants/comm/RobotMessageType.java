package com.ur.view.constants.comm;

/**
 * Stands in for the host program's robot message types.
 */
public enum RobotMessageType {
    SAFETY_MODE, ERROR_CODE
}

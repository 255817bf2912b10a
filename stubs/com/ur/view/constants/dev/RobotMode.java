package com.ur.view.constants.dev;

/**
 * Stands in for the host program's robot modes.
 */
public enum RobotMode {
    RUNNING, IDLE, BACKDRIVE
}

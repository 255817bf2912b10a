package com.ur.view.constants.runtime;

/**
 * Stands in for the host program's control modes.
 */
public enum ControlMode {
    POSITION, TEACH
}

package com.ur.polyscope.controllerinterface.errorcode;

/**
 * Stands in for the host program's controller error codes.
 */
public enum ErrorCode {
    NO_ERROR, PROTECTIVE_STOP, JOINT_POSITION_LIMIT_PROTECTIVE_STOP
}

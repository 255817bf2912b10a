package com.ur.log.logentry.robotmessage;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.comm.RobotMessageType;

/**
 * Stands in for the host program's robot message from the controller.
 */
public class RobotMessage {
    public final RobotMessageType type;
    public final ErrorCode errorCode;

    public RobotMessage(RobotMessageType type, ErrorCode errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }
}

package com.ur.log.logentry.robotmessage;

/**
 * Stands in for the host program's robot message listener.
 */
public interface RobotMessageListener {
    void handleRobotMessage(RobotMessage robotMessage);
}

package com.ur.monitor;

/**
 * Stands in for the host program's robot state, handed to package consumers at start.
 */
public class RobotState {
}

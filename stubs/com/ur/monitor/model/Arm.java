package com.ur.monitor.model;

/**
 * Stands in for the host program's arm model.
 */
public class Arm {
    private final JointPositionVector actualJointsPosition;

    public Arm(JointPositionVector actualJointsPosition) {
        this.actualJointsPosition = actualJointsPosition;
    }

    public JointPositionVector getActualJointsPosition() {
        return actualJointsPosition;
    }
}

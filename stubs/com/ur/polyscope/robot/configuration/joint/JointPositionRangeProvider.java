package com.ur.polyscope.robot.configuration.joint;

import com.ur.monitor.model.JointType;

/**
 * Stands in for the host program's joint ranges: the lowest and highest combined position of each
 * joint, in radians, indexed by joint number.
 */
public class JointPositionRangeProvider {
    private final double[] minimum;
    private final double[] maximum;

    public JointPositionRangeProvider(double[] minimum, double[] maximum) {
        this.minimum = minimum.clone();
        this.maximum = maximum.clone();
    }

    public double getMinimumCombinedPosition(JointType joint) {
        return minimum[joint.getJointNumber()];
    }

    public double getMaximumCombinedPosition(JointType joint) {
        return maximum[joint.getJointNumber()];
    }
}

package com.ur.polyscope.robot.configuration.kinematics;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.JointType;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Stands in for the host program's kinematics: forward kinematics by the standard DH convention.
 */
public class KinematicsCalibration {
    private final double[] theta;
    private final double[] a;
    private final double[] d;
    private final double[] alpha;

    KinematicsCalibration(double[] theta, double[] a, double[] d, double[] alpha) {
        this.theta = theta.clone();
        this.a = a.clone();
        this.d = d.clone();
        this.alpha = alpha.clone();
    }

    /**
     * The frame whose Z axis is the joint's axis: the product of the links before the joint, each
     * Rz(theta + q) * Trans(a, 0, d) * Rx(alpha).
     */
    public Transform3D getBaseToJoint(JointPositionVector jointPositions, JointType joint) {
        Transform3D result = new Transform3D();
        for (int i = 0; i < joint.getJointNumber(); i++) {
            Transform3D rotation = new Transform3D();
            rotation.rotZ(theta[i] + jointPositions.getJoint(i));
            Transform3D link = new Transform3D();
            link.rotX(alpha[i]);
            link.setTranslation(new Vector3d(a[i], 0, d[i]));
            result.mul(rotation);
            result.mul(link);
        }
        return result;
    }
}

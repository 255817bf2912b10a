package com.ur.polyscope.robot.configuration.kinematics;

/**
 * Stands in for the host program's kinematics factory. The stand-in models the nominal
 * kinematics only: the joint calibration deltas and the last flag are not used.
 */
public class KinematicsFactory {
    public KinematicsCalibration createKinematicsCalibration(double[] theta, double[] a, double[] d, double[] alpha,
                                                             double[] deltaTheta, double[] deltaA, boolean nominal) {
        return new KinematicsCalibration(theta, a, d, alpha);
    }
}

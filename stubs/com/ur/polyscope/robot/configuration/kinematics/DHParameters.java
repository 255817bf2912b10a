package com.ur.polyscope.robot.configuration.kinematics;

/**
 * Stands in for the host program's Denavit-Hartenberg parameters, one entry per joint (metres,
 * radians).
 */
public record DHParameters(double[] theta, double[] a, double[] d, double[] alpha) {
}

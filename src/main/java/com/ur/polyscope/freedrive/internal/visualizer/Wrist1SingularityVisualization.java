/*
 * Reuses the wrist-singularity cylinder and changes only its offset and the joint frame it
 * follows. Because getSingularityType is inherited, it appears under the same WRIST condition as
 * the wrist3 shape.
 */
package com.ur.polyscope.freedrive.internal.visualizer;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.robot.configuration.kinematics.DHParameters;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsFactory;
import com.ur.polyscope.robot.configuration.visualization.SingularityVisualizationProvider;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

/**
 * Implementation of the visualization for wrist1 singularity.
 * Not much difference to wrist3 except a different cylinder
 * location and a different joint reference.
 */
public class Wrist1SingularityVisualization extends Wrist3SingularityVisualization {
  @Inject
  public Wrist1SingularityVisualization(@Source(SingularityStateHolder.class) Recipe<SingularityStateHolder> singularityStateHolder,
                                        @Source(Arm.class) Recipe<Arm> armRecipe,
                                        @Source(DHParameters.class) Recipe<DHParameters> dhParametersRecipe,
                                        KinematicsFactory kinematicsFactory, SingularityVisualizationProvider visualizationProvider) {
    super(singularityStateHolder, armRecipe, dhParametersRecipe, kinematicsFactory, visualizationProvider);
  }

  @Override
  protected Vector3d getCylinderTranslation() {
    // Called from the inherited getVisualizerNode when the base class first builds the node, so
    // the visualizationConf set in the constructor is ready by then.
    return visualizationConf.getWrist1Translation();
  }

  @Override
  protected JointType getVisualizerJoint() {
    // The base update places the cylinder at WRIST1's frame, so the offset above is measured from
    // that joint.
    return JointType.WRIST1;
  }
}

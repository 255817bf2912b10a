/*
 * Supplies the head-singularity shape: a half-transparent cylinder that the base visualizer builds
 * once and then places on each update at the shoulder joint's frame. It is shown only while the
 * state is not INACTIVE and HEAD is among the singularity types.
 */
package com.ur.polyscope.freedrive.internal.visualizer;

import com.sun.j3d.utils.geometry.Cylinder;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.internal.state.SingularityType;
import com.ur.polyscope.robot.configuration.kinematics.DHParameters;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsFactory;
import com.ur.polyscope.robot.configuration.visualization.SingularityVisualizationConfiguration;
import com.ur.polyscope.robot.configuration.visualization.SingularityVisualizationProvider;

import javax.inject.Inject;
import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.TransparencyAttributes;

/**
 * Implementation of the visualization of the head singularity.
 */
public class HeadSingularityVisualization extends SingularityVisualization {

  /**
   * Radius and length of the cylinder, fetched once in the constructor.
   */
  private final SingularityVisualizationConfiguration visualizationConf;

  @Inject
  public HeadSingularityVisualization(@Source(SingularityStateHolder.class) Recipe<SingularityStateHolder> singularityStateHolder,
                                      @Source(Arm.class) Recipe<Arm> armRecipe,
                                      @Source(DHParameters.class) Recipe<DHParameters> dhParametersRecipe,
                                      KinematicsFactory kinematicsFactory,
                                      SingularityVisualizationProvider visualizationProvider) {
    super(singularityStateHolder, armRecipe, dhParametersRecipe, kinematicsFactory);
    visualizationConf = visualizationProvider.getSingularityVisualization();
  }


  @Override
  protected SingularityType getSingularityType() {
    return SingularityType.HEAD;
  }

  @Override
  protected Node getVisualizerNode(Appearance appearance) {
    updateAppearance(appearance);
    // A value of 0.5 makes the cylinder half see-through; the same appearance also carries the
    // base class's visibility switch and state material.
    appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.5f));
    // There is no offset or rotation group here, so the cylinder stays centred on the joint origin
    // with its axis along the joint frame's Y axis.
    return new Cylinder(visualizationConf.getHeadCylinderRadius(), visualizationConf.getHeadCylinderLength(), appearance);
  }

  @Override
  protected JointType getVisualizerJoint() {
    // The head shape follows the SHOULDER frame, which the base update passes to getBaseToJoint.
    return JointType.SHOULDER;
  }

}

/*
 * Supplies the elbow-singularity shape: a mostly opaque cylinder turned to lie along the elbow
 * joint's Z axis and shifted by a configured offset. The base visualizer builds this node once and
 * moves it on each update to the ELBOW frame. It shows the node only while the state is not
 * INACTIVE and ELBOW is among the active singularity types.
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
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.AxisAngle4d;

/**
 * Implementation of the visualization of the elbow singularity.
 */
public class ElbowSingularityVisualization extends SingularityVisualization {

  /**
   * Cylinder size and offset, fetched once in the constructor and read when the node is built.
   */
  private final SingularityVisualizationConfiguration visualizationConf;

  @Inject
  public ElbowSingularityVisualization(@Source(SingularityStateHolder.class) Recipe<SingularityStateHolder> singularityStateHolder,
                                       @Source(Arm.class) Recipe<Arm> armRecipe,
                                       @Source(DHParameters.class) Recipe<DHParameters> dhParametersRecipe,
                                       KinematicsFactory kinematicsFactory,
                                       SingularityVisualizationProvider visualizationProvider) {
    super(singularityStateHolder, armRecipe, dhParametersRecipe, kinematicsFactory);
    visualizationConf = visualizationProvider.getSingularityVisualization();
  }

  @Override
  protected SingularityType getSingularityType() {
    return SingularityType.ELBOW;
  }

  @Override
  protected Node getVisualizerNode(Appearance appearance) {
    updateAppearance(appearance);
    // Java 3D transparency runs from 0, opaque, to 1, invisible, so 0.15 keeps the cylinder mostly
    // solid; the appearance is the one the base class shares with this node.
    appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.15f));
    TransformGroup cylinderTransformGroup = new TransformGroup();
    Cylinder elbowCylinder = new Cylinder(visualizationConf.getElbowCylinderRadius(), visualizationConf.getElbowCylinderLength(), appearance);
    cylinderTransformGroup.addChild(elbowCylinder);
    Transform3D transform3D = new Transform3D();
    transform3D.setTranslation(visualizationConf.getElbowCylinderTranslation());
    // Java 3D's Cylinder is centred on its origin with its axis along Y, and a quarter turn about
    // X swings Y onto Z. setRotation keeps the translation set just above, so each point is
    // rotated first and then shifted by the configured offset.
    transform3D.setRotation(new AxisAngle4d(1.0, 0, 0, Math.PI / 2.0));
    cylinderTransformGroup.setTransform(transform3D);

    return cylinderTransformGroup;
  }

  @Override
  protected JointType getVisualizerJoint() {
    return JointType.ELBOW;
  }

}

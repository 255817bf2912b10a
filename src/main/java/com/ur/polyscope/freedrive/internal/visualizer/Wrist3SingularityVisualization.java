/*
 * Supplies the wrist-singularity shape: a mostly opaque cylinder turned to lie along the joint's Z
 * axis and shifted by the offset from getCylinderTranslation. The base visualizer builds this node
 * once and moves it on each update to the WRIST3 frame. It shows the node only while the state is
 * not INACTIVE and WRIST is among the active types. Subclasses reuse the shape by overriding the
 * offset and the joint.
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
import javax.vecmath.Vector3d;

/**
 * Implementation of the visualization of the wrist singularity.
 */
public class Wrist3SingularityVisualization extends SingularityVisualization {

  /**
   * Protected so subclasses can read other entries from the same configuration; it is fetched once
   * in the constructor.
   */
  protected final SingularityVisualizationConfiguration visualizationConf;

  @Inject
  public Wrist3SingularityVisualization(@Source(SingularityStateHolder.class) Recipe<SingularityStateHolder> singularityStateHolder,
                                        @Source(Arm.class) Recipe<Arm> armRecipe,
                                        @Source(DHParameters.class) Recipe<DHParameters> dhParametersRecipe,
                                        KinematicsFactory kinematicsFactory,
                                        SingularityVisualizationProvider visualizationProvider) {
    super(singularityStateHolder, armRecipe, dhParametersRecipe, kinematicsFactory);
    visualizationConf = visualizationProvider.getSingularityVisualization();
  }

  @Override
  protected SingularityType getSingularityType() {
    return SingularityType.WRIST;
  }

  @Override
  protected Node getVisualizerNode(Appearance appearance) {
    updateAppearance(appearance);
    // On Java 3D's scale, where 0 is opaque and 1 is invisible, 0.15 keeps the wrist cylinder
    // mostly solid.
    appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.15f));
    TransformGroup wrist3CylinderTransformGroup = new TransformGroup();
    Cylinder wristCylinder = new Cylinder(visualizationConf.getWristCylinderRadius(), visualizationConf.getWristCylinderLength(), appearance);
    wrist3CylinderTransformGroup.addChild(wristCylinder);
    Transform3D transform3D = new Transform3D();
    // Goes through the overridable hook, so a subclass changes the offset without repeating this
    // method.
    transform3D.setTranslation(getCylinderTranslation());
    // A quarter turn about X maps the cylinder's Y axis onto Z. The translation set above is kept,
    // so the shape is rotated and then shifted.
    transform3D.setRotation(new AxisAngle4d(1.0, 0, 0, Math.PI / 2.0));
    wrist3CylinderTransformGroup.setTransform(transform3D);
    return wrist3CylinderTransformGroup;
  }

  protected Vector3d getCylinderTranslation() {
    return visualizationConf.getWrist3Translation();
  }

  @Override
  protected JointType getVisualizerJoint() {
    return JointType.WRIST3;
  }

}

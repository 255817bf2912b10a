package com.ur.polyscope.freedrive.internal.visualizer;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.freedrive.internal.state.SingularityState;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.internal.state.SingularityType;
import com.ur.polyscope.robot.configuration.kinematics.DHParameters;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsCalibration;
import com.ur.polyscope.robot.configuration.kinematics.KinematicsFactory;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.polyscope.visualizer.element.VisualizerElementType;
import com.ur.polyscope.visualizer.utils.MaterialDB;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.TransformGroup;

/**
 * Base class for a visualizer of a singularity. There is one implementation
 * for each type of singularity that can be encountered.
 * <p>
 * The current implementation only supports non-parametrized visualization of the singularities.
 */
public abstract class SingularityVisualization implements VisualizerElement {

  protected final Provider<SingularityStateHolder> singularityStateHolderProvider;
  private final Provider<Arm> armRecipeProvider;
  private final KinematicsFactory kinematicsFactory;
  private final Provider<DHParameters> dhParametersProvider;

  /**
   * This stays null until DH parameters arrive. Once set, it is kept and never recomputed.
   */
  private KinematicsCalibration kinematicsCalibration;


  private BranchGroup branchGroup;
  private BranchGroup subBranchGroup;
  private RenderingAttributes renderingAttributes;
  private Appearance appearance;

  private TransformGroup individualTransformGroup;


  /**
   * These materials are shared by every instance of every subclass.
   */
  public static final Material NEAR_SINGULARITY_MATERIAL = MaterialDB.get(MaterialDB.MaterialID.YELLOW_RUBBER);
  public static final Material IN_SINGULARITY_MATERIAL = MaterialDB.get(MaterialDB.MaterialID.RED_RUBBER);


  @Inject
  public SingularityVisualization(@Source(SingularityStateHolder.class) Recipe<SingularityStateHolder> singularityStateHolder,
                                  @Source(Arm.class) Recipe<Arm> armRecipe,
                                  @Source(DHParameters.class) Recipe<DHParameters> dhParametersRecipe,
                                  KinematicsFactory kinematicsFactory) {
    singularityStateHolderProvider = singularityStateHolder.lastProvider();
    armRecipeProvider = armRecipe.lastProvider();
    this.kinematicsFactory = kinematicsFactory;
    this.dhParametersProvider = dhParametersRecipe.lastProvider();
  }

  @Override
  public Node getElementNode() {
    branchGroup = new BranchGroup();
    // Capabilities must be set before the group is part of a live scene, because Java 3D rejects
    // setting them afterwards.
    branchGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
    branchGroup.setCapability(Group.ALLOW_CHILDREN_EXTEND);

    subBranchGroup = new BranchGroup();

    renderingAttributes = new RenderingAttributes();
    renderingAttributes.setCapability(RenderingAttributes.ALLOW_VISIBLE_WRITE);
    // The element starts hidden, and nothing is attached to branchGroup until an update can build
    // the subtree.
    renderingAttributes.setVisible(false);

    this.appearance = new Appearance();
    appearance.setRenderingAttributes(renderingAttributes);
    appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);

    return branchGroup;
  }

  @Override
  public void update() {
    // The calibration has to be attempted before canVisualize, which requires it to be non-null.
    updateKinematicsCalibration();
    if (!canVisualize()) {
      // This needs getElementNode to have run first, since renderingAttributes is created there.
      renderingAttributes.setVisible(false);
      return;
    }
    // The subtree is built once, on the first update where all inputs exist. Later updates only
    // recolour and move it.
    if (individualTransformGroup == null) {
      createVisualization();
    }
    // isVisible reads the state holder, which canVisualize has just checked for null.
    renderingAttributes.setVisible(isVisible());
    updateAppearance(appearance);
    JointPositionVector jointsPosition = armRecipeProvider.get().getActualJointsPosition();
    // This moves the node to the current pose of the chosen joint, so it follows the arm on every
    // update.
    individualTransformGroup.setTransform(kinematicsCalibration.getBaseToJoint(jointsPosition, getVisualizerJoint()));
  }

  protected void createVisualization() {
    individualTransformGroup = new TransformGroup();
    // Java 3D only allows a BranchGroup to be added under a live group. The subtree is therefore
    // fully built and its capabilities set before subBranchGroup is attached last.
    individualTransformGroup.addChild(getVisualizerNode(appearance));
    // These are set before attaching, because a live node's capabilities can no longer change, and
    // update writes this group's transform while it is live.
    individualTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    individualTransformGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
    subBranchGroup.addChild(individualTransformGroup);
    branchGroup.addChild(subBranchGroup);
  }

  /**
   * Some kinematics constants need to be read before forward kinematics
   * can begin. They are read lazily, once the DH parameters are available,
   * when a visualization update is requested.
   */
  private void updateKinematicsCalibration() {
    if (this.kinematicsCalibration != null) {
      return;
    }
    // This is retried on every update until DH parameters are available. While they are null the
    // calibration stays unset and the element stays hidden.
    DHParameters dhParameters = dhParametersProvider.get();
    if (dhParameters == null) {
      return;
    }
    this.kinematicsCalibration = kinematicsFactory.createKinematicsCalibration(
        dhParameters.theta(),
        dhParameters.a(),
        dhParameters.d(),
        dhParameters.alpha(),
        null,
        null,
        true
    );
  }

  /**
   * Implement this to return the specific visualization of this
   * singularity. The returned element will be moved to be placed
   * at the correct location.
   *
   * @param appearance the appearance that should be applied to
   *                   any part of the returned node.
   * @return the visualized node of this singularity.
   */
  protected abstract Node getVisualizerNode(Appearance appearance);

  protected void updateAppearance(Appearance appearance) {
    // Any other state keeps the last material. When the state is INACTIVE, isVisible hides the
    // node anyway.
    switch (singularityStateHolderProvider.get().getSingularityState()) {
      case NEAR_SINGULARITY:
        appearance.setMaterial(NEAR_SINGULARITY_MATERIAL);
        break;
      case IN_SINGULARITY:
        appearance.setMaterial(IN_SINGULARITY_MATERIAL);
        break;
      default:
        break;
    }
  }

  /**
   * Implement this to return the position of the element in the kinematic chain.
   *
   * @return the joint that actually defines the position of the singularity
   * visualized here.
   */
  protected abstract JointType getVisualizerJoint();

  private boolean canVisualize() {
    // All three inputs must be present, and a missing one hides the element for this update.
    return armRecipeProvider.get() != null
        && kinematicsCalibration != null
        && singularityStateHolderProvider.get() != null;
  }

  @Override
  public boolean isVisible() {
    // This assumes a non-null holder, which update checks through canVisualize before calling it.
    SingularityStateHolder currentStateHolder = singularityStateHolderProvider.get();
    return currentStateHolder.getSingularityState() != SingularityState.INACTIVE
      && currentStateHolder.getSingularityTypes().contains(getSingularityType());
  }

  /**
   * @return the single type of singularity that this instance
   * is for.
   */
  protected abstract SingularityType getSingularityType();

  @Override
  public VisualizerElementType getElementType() {
    return VisualizerElementType.CONSTRAINED_FREE_DRIVE;
  }
}

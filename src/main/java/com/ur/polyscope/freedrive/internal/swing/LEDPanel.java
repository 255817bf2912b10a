/*
 * Shows one LED-style status line for freedrive and feeds two inputs into resolveState.
 * updateState supplies the latest singularity state, and signalJointLimitChange supplies per-joint
 * limit flags. Singularity messages take priority: near is yellow, in is red, and joint-limit
 * warnings appear only when neither is shown. While all axes are free, no singularity is displayed
 * and a zeroed SingularityStateHolder is emitted to the model source. When a singularity is
 * reached, the optional free button gets a yellow border if it is not selected.
 */
package com.ur.polyscope.freedrive.internal.swing;

import com.ur.monitor.model.JointType;
import com.ur.polyscope.freedrive.internal.ImageResource;
import com.ur.polyscope.freedrive.internal.TextResource;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityInfoModelSource;
import com.ur.polyscope.freedrive.internal.state.LafState;
import com.ur.polyscope.freedrive.internal.state.SingularityState;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.internal.state.SingularityType;
import com.ur.swing.g5.G5LookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.JXLabel;

public class LEDPanel extends JPanel {
    public static final int LED_LABEL_WIDTH = 332;

    public static final int LED_LABEL_HEIGHT = 40;
    private final transient TextResource textResource;
    private final JXLabel labelLed;

    /**
     * This stays null until the first updateState, and while null no singularity message can be
     * shown.
     */
    private transient SingularityStateHolder lastLevelReceivedState;
    /**
     * Holds one flag per joint, each expected to be 0 or 1. The sum of the flags is the number of
     * violations, and the position of the first 1 identifies the joint.
     */
    private int[] jointStateArray = {0, 0, 0, 0, 0, 0};

    private final transient LafState lafState;
    private final JToggleButton btnFree;

    private static final Border SINGULARITY_BORDER = new LineBorder(Color.YELLOW, 3);
    private static final Border DEFAULT_PRESET_BUTTON_BORDER = new LineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR);
    private static final String JOINT_NAME_PART_1 = "Joint_";
    private static final String JOINT_NAME_PART_2 = "_name";
    private final SingularityInfoModelSource modelSource;

    public LEDPanel(TextResource textResource, LafState lafState, JToggleButton btnFree, SingularityInfoModelSource modelSource) {
        this.lafState = lafState;
        this.btnFree = btnFree;
        this.modelSource = modelSource;
        setLayout(new BorderLayout());
        this.textResource = textResource;
        // The placeholder text is replaced by the first resolveState.
        labelLed = new JXLabel("placeholder content placeholder content", ImageResource.G5LedGreen(), SwingConstants.LEFT);
        labelLed.setMinimumSize(new Dimension(LED_LABEL_WIDTH, LED_LABEL_HEIGHT));
        labelLed.setMaximumSize(new Dimension(LED_LABEL_WIDTH, LED_LABEL_HEIGHT));
        labelLed.setPreferredSize(new Dimension(LED_LABEL_WIDTH, LED_LABEL_HEIGHT));
        // With line wrap on, a max line span equal to the label width makes long messages wrap
        // within 332 pixels.
        labelLed.setMaxLineSpan(LED_LABEL_WIDTH);
        labelLed.setFont(labelLed.getFont().deriveFont(Font.PLAIN, 12f));
        labelLed.setBorder(BorderFactory.createEmptyBorder());
        labelLed.setLineWrap(true);
        this.setBackground(G5LookAndFeel.PRESSED_CONTROL);
        add(labelLed, BorderLayout.WEST);

    }

    void updateState(SingularityStateHolder singularityStateHolder) {
        lastLevelReceivedState = singularityStateHolder;
        resolveState();
    }

    private boolean isSingularityEligibleForShowing() {
        return !lafState.isAllAxesFree() && lastLevelReceivedState != null;
    }

    private String getResourceByJointNumber(int jointNumber) {
        // For example, joint number 3 builds the key "Joint_3_name".
        return textResource.get(JOINT_NAME_PART_1 + jointNumber + JOINT_NAME_PART_2);
    }

    void resolveState() {
        int numberOfJointsInViolation = numberOfJointsInViolation();
        if (btnFree != null) {
            // The border is reset on every pass, so the yellow highlight lasts only while the
            // robot is in singularity and btnFree is unselected.
            btnFree.setBorder(DEFAULT_PRESET_BUTTON_BORDER);

        }
        if (lafState.isAllAxesFree()) {
            // A new SingularityStateHolder(0, 0) is emitted on every resolve while all axes are
            // free. The same condition also blocks the singularity branch below.
            modelSource.emit(new SingularityStateHolder(0, 0));
        }
        boolean isSingularityWarningShowed = false;
        // Only NEAR_SINGULARITY and IN_SINGULARITY show a message; any other state falls through
        // to the joint-limit warning.
        if (isSingularityEligibleForShowing()) {
            if (lastLevelReceivedState.getSingularityState().equals(SingularityState.NEAR_SINGULARITY)) {
                labelLed.setText(getSingularityText(lastLevelReceivedState.getSingularityTypes()) + " " + textResource.yellowLED());
                labelLed.setIcon(ImageResource.G5LedYellow());
                labelLed.setVisible(true);
                isSingularityWarningShowed = true;
            } else if (lastLevelReceivedState.getSingularityState().equals(SingularityState.IN_SINGULARITY)) {
                labelLed.setText(getSingularityText(lastLevelReceivedState.getSingularityTypes()) + " " + textResource.redLED());
                labelLed.setIcon(ImageResource.G5LedRed());
                labelLed.setVisible(true);
                isSingularityWarningShowed = true;
                if (btnFree != null) {
                    if (!btnFree.isSelected()) {
                        btnFree.setBorder(SINGULARITY_BORDER);
                    }
                }
            }
        }
        // Joint-limit warnings are evaluated only when no singularity message was set this pass.
        if (!isSingularityWarningShowed) {
            handleWarningMessage(numberOfJointsInViolation);
        }
    }

    private void handleWarningMessage(int numberOfJointsInViolation) {
        // For example, the flags {0,0,1,0,0,0} sum to 1 and indexOf(1) gives 2. Index 2 goes to
        // JointType.fromJointNumber, and that joint's number selects the name key.
        if (numberOfJointsInViolation == 1) {
            labelLed.setIcon(ImageResource.G5LedYellow());
            int indexJointAboveThreshold = IntStream.of(jointStateArray).boxed().collect(Collectors.toList()).indexOf(1);
            JointType jointType = JointType.fromJointNumber(indexJointAboveThreshold);
            labelLed.setText(textResource.specificJointLimitWarning(getResourceByJointNumber(jointType.getJointNumber())));
            labelLed.setVisible(true);
        } else if (numberOfJointsInViolation > 1) {
            labelLed.setIcon(ImageResource.G5LedYellow());
            labelLed.setText(textResource.multipleJointLimitWarning());
            labelLed.setVisible(true);
        } else {
            // With zero violations the label is cleared and hidden, so the panel shows no LED.
            labelLed.setText("");
            labelLed.setVisible(false);
        }
    }

    /**
     * For the types {ELBOW, WRIST} this returns the Elbow and Wrist texts joined by " and ". Order
     * follows EnumSet iteration, and any other type is skipped.
     */
    private String getSingularityText(EnumSet<SingularityType> singularityTypes) {
        List<String> strings = new ArrayList<>();

        singularityTypes.forEach(item -> {
            switch (item) {
                case ELBOW:
                    strings.add(textResource.Elbow());
                    break;
                case HEAD:
                    strings.add(textResource.Head());
                    break;
                case WRIST:
                    strings.add(textResource.Wrist());
                    break;
                default:
                    break;
            }
        });

        return String.join(" and ", strings);
    }

    private int numberOfJointsInViolation() {
        // The array must be non-empty, because getAsInt throws when reduce has no elements.
        return IntStream.of(jointStateArray).reduce(Integer::sum).getAsInt();
    }

    public void signalJointLimitChange(int[] jointStateArray) {
        // The array is cloned so that later changes to the caller's array do not alter the stored
        // flags.
        this.jointStateArray = jointStateArray.clone();
        resolveState();
    }
}

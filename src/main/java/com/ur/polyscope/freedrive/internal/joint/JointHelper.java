/*
 * Watches arm updates on the UI thread and marks each joint whose actual position is within 10
 * degrees of its combined position limits. The marks are pushed to an LED panel as an array of six
 * 0/1 flags. The panel is handed in later through informAboutLedpanelReady, and arm updates that
 * arrive before that are dropped. The last array sent is kept so that an unchanged array is not
 * sent again.
 */
package com.ur.polyscope.freedrive.internal.joint;

import com.ur.lang.react.Recipe;
import com.ur.math.Angle;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.freedrive.internal.swing.LEDPanel;
import com.ur.polyscope.robot.configuration.joint.JointPositionRangeProvider;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.ur.math.Angle.from;
import static com.ur.math.Angle.Unit.DEGREES;
import static com.ur.math.Angle.Unit.RADIANS;
import static com.ur.monitor.model.JointType.fromJointNumber;

@Singleton
public class JointHelper {

    /**
     * 10 degrees is about 0.1745 radians. It is converted once because the limits from the
     * provider are compared in radians.
     */
    private static final float JOINT_RADIAN_THRESHOLD = from(10.0, DEGREES).asFloat();
    private LEDPanel ledPanel;
    private int[] lastJointStateArray;
    private JointPositionRangeProvider jointPositionRangeProvider;

    @Inject
    public JointHelper(JointPositionRangeProvider jointPositionRangeProvider, @Source(Arm.class) Recipe<Arm> armRecipe) {
        this.jointPositionRangeProvider = jointPositionRangeProvider;
        armRecipe.executeOnUIThread()
                .distinctUntilChanged()
                .subscribe(arm -> {
                    // Updates are ignored until informAboutLedpanelReady has supplied a panel.
                    if(ledPanel == null) return;

                    // There is one slot per joint index: 0 means the joint is clear and 1 means it
                    // is near a limit.
                    int[] jointStateArray = new int[] {0, 0, 0, 0, 0, 0};

                    for (int i = 0; i < JointType.values().length; i++) {
                        Angle joint = from(arm.getActualJointsPosition().getJoint(i), RADIANS);
                        Angle jointMaxAngle = from(getJointPositionRangeProvider().getMaximumCombinedPosition(fromJointNumber(i)) - JOINT_RADIAN_THRESHOLD, RADIANS);
                        Angle jointMinAngle = from(getJointPositionRangeProvider().getMinimumCombinedPosition(fromJointNumber(i)) + JOINT_RADIAN_THRESHOLD, RADIANS);

                        // Example: with a maximum of 6.2832 rad, the joint warns above 6.1087 rad.
                        // At the low end it warns at or below minimum + 0.1745, because only a
                        // strict "larger than" clears it.
                        boolean warn = joint.isLargerThan(jointMaxAngle) || !joint.isLargerThan(jointMinAngle);
                        if (warn) {
                            jointStateArray[i] = 1;
                        }
                    }

                    // If the array matches the last one sent, nothing is sent. Only the first
                    // array, or one that differs, is stored and passed to the panel.
                    if (lastJointStateArray != null && Arrays.equals(jointStateArray, lastJointStateArray)) {
                        if (!Arrays.equals(jointStateArray, lastJointStateArray)) {
                            ledPanel.signalJointLimitChange(jointStateArray);
                        }
                    } else {
                        lastJointStateArray = jointStateArray;
                        ledPanel.signalJointLimitChange(jointStateArray);
                    }

                });
    }

    public JointPositionRangeProvider getJointPositionRangeProvider() {
        return jointPositionRangeProvider;
    }

    public void informAboutLedpanelReady(LEDPanel ledPanel) {
        this.ledPanel = ledPanel;
    }
}

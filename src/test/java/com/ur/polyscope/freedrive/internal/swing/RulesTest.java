/*
 * Checks the rules the features rest on: how SingularityStateHolder turns a level and a code into
 * a state and a set of types, how the package consumer reads its bytes, which modes count as
 * freedrive or ready, how LafState writes its script line, where the joint margin begins at each
 * end, and how the status line and settings switch choose what to show. The state and parsing
 * tests build classes directly; the rest go through TestHost.
 */
package com.ur.polyscope.freedrive.internal.swing;

import com.ur.polyscope.freedrive.internal.controllerinterface.RobotModeListener;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityInfoModelSource;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityInfoPackageConsumer;
import com.ur.polyscope.freedrive.internal.state.LafState;
import com.ur.polyscope.freedrive.internal.state.SingularityState;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.internal.state.SingularityType;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.urcap.api.domain.value.Pose;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules and error paths that the bundle's features rest on.
 */
class RulesTest {

    private static final String TEACH = "mode RUNNING NORMAL TEACH false";

    @Test
    void singularityStateHolderResolvesLevelAndTypeCode() {
        // Only levels 1 and 2 give a state; 0, 3 and -1 all count as inactive.
        assertEquals(SingularityState.INACTIVE, new SingularityStateHolder(0, 0).getSingularityState());
        assertEquals(SingularityState.NEAR_SINGULARITY, new SingularityStateHolder(1, 0).getSingularityState());
        assertEquals(SingularityState.IN_SINGULARITY, new SingularityStateHolder(2, 0).getSingularityState());
        assertEquals(SingularityState.INACTIVE, new SingularityStateHolder(3, 0).getSingularityState());
        assertEquals(SingularityState.INACTIVE, new SingularityStateHolder(-1, 0).getSingularityState());

        // The asserted code mapping is 0 to no type, 2 to head, 5 to elbow and wrist, and 9 to
        // every type.
        assertEquals(EnumSet.noneOf(SingularityType.class), new SingularityStateHolder(1, 0).getSingularityTypes());
        assertEquals(EnumSet.of(SingularityType.HEAD), new SingularityStateHolder(1, 2).getSingularityTypes());
        assertEquals(EnumSet.of(SingularityType.ELBOW, SingularityType.WRIST), new SingularityStateHolder(1, 5).getSingularityTypes());
        assertEquals(EnumSet.allOf(SingularityType.class), new SingularityStateHolder(1, 9).getSingularityTypes());

        // Equality and hash codes follow both numbers.
        assertEquals(new SingularityStateHolder(1, 2), new SingularityStateHolder(1, 2));
        assertEquals(new SingularityStateHolder(1, 2).hashCode(), new SingularityStateHolder(1, 2).hashCode());
        assertNotEquals(new SingularityStateHolder(1, 2), new SingularityStateHolder(1, 3));
        assertNotEquals(new SingularityStateHolder(1, 2), new SingularityStateHolder(2, 2));
    }

    @Test
    void packageConsumerRefusesAShortMessageAndReadsTwoUnsignedBytes() throws Exception {
        SingularityInfoModelSource modelSource = new SingularityInfoModelSource();
        SingularityInfoPackageConsumer consumer = new SingularityInfoPackageConsumer(modelSource);
        // One byte is too short: the consumer throws and publishes nothing.
        assertThrows(IndexOutOfBoundsException.class,
                () -> consumer.consume(new DataInputStream(new ByteArrayInputStream(new byte[]{1})), 1));
        assertNull(modelSource.get().lastProvider().get());

        // With three bytes available it reads two and returns 2; the byte 255 comes back as 255,
        // not -1, so both bytes are read unsigned.
        assertEquals(2, consumer.consume(new DataInputStream(new ByteArrayInputStream(new byte[]{2, (byte) 255, 9})), 3));
        assertEquals(new SingularityStateHolder(2, 255), modelSource.get().lastProvider().get());
    }

    @Test
    void robotModeListenerAllowsFourSafetyModesAndAnswersBeforeTheFirstMode() throws Exception {
        TestHost t = new TestHost();
        RobotModeListener robotModeListener = t.host.injector.getInstance(RobotModeListener.class);
        // Before any mode line, the listener answers false instead of failing.
        assertFalse(robotModeListener.isRobotInFreedriveMode());
        assertFalse(robotModeListener.isRobotReady());

        t.run(TEACH, "info");
        // BACKDRIVE under each of these four safety modes keeps the panel shown, with the
        // backdrive label visible.
        for (String safetyMode : List.of("NORMAL", "REDUCED", "RECOVERY", "VALIDATE_JOINT_ID")) {
            t.run("mode BACKDRIVE " + safetyMode + " TEACH false");
            assertTrue(t.panelShown(), safetyMode);
        }
        assertTrue(t.<JLabel>find("label.backdrive").isVisible());
        assertFalse(robotModeListener.isRobotReady());
        // REDUCED safety with a program running, and a protective stop without one, are both not
        // ready.
        t.run("mode RUNNING REDUCED TEACH true");
        assertFalse(robotModeListener.isRobotReady());
        t.run("mode RUNNING PROTECTIVE_STOP TEACH false");
        assertFalse(robotModeListener.isRobotReady());
    }

    @Test
    void safetyMessagesOfOtherTypesOrWithoutErrorLeaveThePanel() throws Exception {
        TestHost t = new TestHost();
        // ERROR_CODE messages and SAFETY_MODE NO_ERROR leave the panel as it is, so POSITION and
        // info still close it in the normal way.
        t.run(TEACH, "info", "message ERROR_CODE PROTECTIVE_STOP", "message SAFETY_MODE NO_ERROR",
                "message ERROR_CODE JOINT_POSITION_LIMIT_PROTECTIVE_STOP");
        assertTrue(t.panelShown());
        t.run("mode RUNNING NORMAL POSITION false", "info");
        assertFalse(t.panelShown());
    }

    @Test
    void lafStateScriptLineForAFeaturePoseAndForTheTool() {
        // The pose checks number formatting: plain decimals with no exponent and no trailing
        // zeros, for a tiny value, a negative value and 1e10, each line ending with the platform
        // line separator.
        Pose pose = new Pose(1.5E-7, -2, 0.125, 0.5, 2.5, 1e10);
        LafState lafState = new LafState(() -> new SpatialFeature("Base", pose));
        assertTrue(lafState.isAllAxesFree());
        assertEquals(String.format("laf enable 1 1 1 1 1 1 0.00000015 -2 0.125 0.5 2.5 10000000000%n"), lafState.getFreeaxesScript());

        // The seventh array entry falls beyond the six axes and does not appear in the line.
        lafState.updateState(new int[]{0, 1, 0, 1, 0, 1, 7});
        // A feature named TOOL puts tcp in place of the pose.
        lafState.updateState(new SpatialFeature("TOOL", pose));
        assertFalse(lafState.isAllAxesFree());
        assertEquals(String.format("laf enable 0 1 0 1 0 1 tcp%n"), lafState.getFreeaxesScript());
    }

    @Test
    void jointMarginAppliesAtBothEnds() throws Exception {
        TestHost t = new TestHost();
        // Ten degrees rounded to float; exactly 2π minus it gives no warning, and the next double
        // above does.
        double margin = (float) Math.toRadians(10.0);
        t.run("arm 0 0 0 0 0 " + (2 * Math.PI - margin));
        assertNull(t.status());
        t.run("arm 0 0 0 0 0 " + Math.nextUp(2 * Math.PI - margin));
        assertEquals("Wrist 3 is close to its limit", t.status());
        // At the negative end the boundary value itself warns, and the next double above it does
        // not.
        t.run("arm " + (-2 * Math.PI + margin) + " 0 0 0 0 0");
        assertEquals("Base is close to its limit", t.status());
        t.run("arm " + Math.nextUp(-2 * Math.PI + margin) + " 0 0 0 0 0");
        assertNull(t.status());
    }

    @Test
    void statusLinePrefersASingularityToJointLimits() throws Exception {
        TestHost t = new TestHost();
        // TRANSLATION leaves the axes not all free, as PLANE does in the other status tests.
        t.<JToggleButton>find("preset.TRANSLATION").doClick();
        t.run("arm 0 0 0 0 0 6.2", "package SINGULARITY_INFO 1 2");
        // The singularity text wins over the joint warning, and level 0 then lets the joint
        // warning through.
        assertEquals("Head singularity is near", t.status());
        t.run("package SINGULARITY_INFO 0 2");
        assertEquals("Wrist 3 is close to its limit", t.status());
    }

    @Test
    void lafSettingsSwitchIgnoresTheLockWithoutTheToggle() throws Exception {
        TestHost t = new TestHost();
        LAFSettingsView view = (LAFSettingsView) t.host.setupSite.getActionPanels().get(0).panel();
        // Without the featuretoggle property the admin lock is on, yet the switch stays enabled,
        // ignores lock lines, and the password row stays hidden.
        assertTrue(t.host.adminLock.isLocked());
        assertTrue(view.onOffSwitchWithStatus.isEnabled());
        t.run("lock");
        assertTrue(view.onOffSwitchWithStatus.isEnabled());
        assertFalse(TestHost.<JPasswordField>find(view, JPasswordField.class::isInstance).getParent().isVisible());
    }
}

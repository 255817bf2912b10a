/*
 * Keeps the latest RobotMode from the controller and answers freedrive, program and readiness
 * questions from it. Each arriving mode is stored, forces the panel hidden when the safety mode is
 * outside the allowed set, and switches the panel between idle-or-backdrive and other modes. Being
 * a singleton, the same stored mode is what FreedriveListener reads.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.lang.EqualsUtil;
import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;
import com.ur.util.event.Subscription;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.runtime.ControlMode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotModeListener {
    private Recipe<RobotMode> robotModeRecipe;
    /**
     * Null until the first mode arrives; until then isRobotInFreedriveMode and isRobotReady answer
     * false.
     */
    private RobotMode lastRobotMode = null;
    private FreedrivePanel freedrivePanel;

    @Inject
    public RobotModeListener(FreedrivePanel freedrivePanel, @Source(RobotMode.class) Recipe<RobotMode> robotModeRecipe) {
        this.robotModeRecipe = robotModeRecipe;
        this.freedrivePanel = freedrivePanel;
    }

    public Subscription subscribe() {
        return robotModeRecipe.subscribe(new RobotStateConsumer());
    }

    public boolean isRobotInFreedriveMode() {
        if (lastRobotMode == null || lastRobotMode.getControlMode() == null)
            return false;

        // Teach control mode is what counts as freedrive here.
        return lastRobotMode.getControlMode().equals(ControlMode.TEACH);
    }

    public boolean isProgramRunning() {
        // Requires a mode to have arrived, since lastRobotMode is dereferenced without a null
        // check.
        return lastRobotMode.isProgramRunning();
    }

    public boolean isRobotReady() {
        if (lastRobotMode == null || lastRobotMode.getRobotMode() == null)
            return false;

        // Ready means running, an allowed safety mode, and no program running.
        return lastRobotMode.getRobotMode().equals(com.ur.view.constants.dev.RobotMode.RUNNING) && isSafetyModeAllowed(lastRobotMode.getSafetyMode()) && !lastRobotMode.isProgramRunning();
    }

    private class RobotStateConsumer implements Consumer<RobotMode> {
        @Override
        public void accept(RobotMode robotMode) {
            lastRobotMode = robotMode;

            // hide(true) is the forced variant, used here and in SafetyMessageListener.
            if (!isSafetyModeAllowed(lastRobotMode.getSafetyMode())) {
                freedrivePanel.hide(true);
            }

            if (lastRobotMode.getRobotMode().equals(com.ur.view.constants.dev.RobotMode.IDLE) || lastRobotMode.getRobotMode().equals(com.ur.view.constants.dev.RobotMode.BACKDRIVE)) {
                freedrivePanel.setIdleOrBackdriveMode();
            } else {
                freedrivePanel.setNotIdleOrBackdriveMode();
            }
        }
    }

    private Boolean isSafetyModeAllowed(SafetyMode safetyMode) {
        // Allowed safety modes are normal, reduced, recovery and joint-ID validation; the boxed
        // Boolean is unboxed where it is negated or combined with &&.
        return EqualsUtil.equalsOneOf(
                safetyMode,
                SafetyMode.NORMAL,
                SafetyMode.REDUCED,
                SafetyMode.RECOVERY,
                SafetyMode.VALIDATE_JOINT_ID
        );
    }
}

/*
 * Forces the freedrive panel hidden whenever the controller reports a safety-mode message carrying
 * an error, and also signals a joint-limit protective stop when that is the error.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;
import com.ur.util.event.EventManager;
import com.ur.view.constants.comm.RobotMessageType;

import javax.inject.Inject;

public class SafetyMessageListener implements RobotMessageListener {
    private final FreedrivePanel freedrivePanel;

    @Inject
    public SafetyMessageListener(EventManager eventManager, FreedrivePanel freedrivePanel) {
        this.freedrivePanel = freedrivePanel;
        // Registers itself from the constructor, so constructing the object is enough to start
        // receiving robot messages.
        eventManager.addStrongListener(RobotMessageListener.class, this);
    }

    @Override
    public void handleRobotMessage(RobotMessage robotMessage) {
        if (robotMessage.type == RobotMessageType.SAFETY_MODE) {
            // NO_ERROR is the only safety-mode code that leaves the panel alone.
            if (!robotMessage.errorCode.equals(ErrorCode.NO_ERROR)) {
                freedrivePanel.hide(true);
                if (robotMessage.errorCode.equals(ErrorCode.JOINT_POSITION_LIMIT_PROTECTIVE_STOP)) {
                    freedrivePanel.signalJointLimitProtectiveStop();
                }
            }
        }
    }
}

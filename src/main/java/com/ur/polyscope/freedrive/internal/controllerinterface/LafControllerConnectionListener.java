/*
 * Sends the current LAF axis selection to the controller each time it connects, but only while the
 * stored LAF flag is on. The selection comes from the shared LafState that the freedrive panel
 * updates, so the script sent is always the panel's latest choice.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.controllerinterface.ScriptSender;
import com.ur.polyscope.freedrive.internal.state.LafState;
import com.ur.polyscope.freedrive.settings.FreedriveSettings;

import javax.inject.Inject;

/**
 * Gives a (re)connected controller the current LAF selection, which it does not keep across
 * connections.
 */
public class LafControllerConnectionListener implements ControllerConnectionListener {
    private final LafState lafState;
    private final ScriptSender scriptSender;

    @Inject
    public LafControllerConnectionListener(LafState lafState, ScriptSender scriptSender) {
        this.lafState = lafState;
        this.scriptSender = scriptSender;
    }

    @Override
    public void controllerConnected() {
        // The flag is read on every connection rather than once, so switching it off stops the
        // resend from the next connection on.
        if (FreedriveSettings.isLAFEnabled()) {
            scriptSender.sendScript(lafState.getFreeaxesScript());
        }
    }
}

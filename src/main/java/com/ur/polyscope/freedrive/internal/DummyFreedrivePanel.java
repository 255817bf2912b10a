/*
 * Implements the freedrive panel interface with methods that all have empty bodies, so every show,
 * hide, mode, stop-signal and button call made on this instance has no effect.
 */
package com.ur.polyscope.freedrive.internal;

import com.ur.polyscope.freedrive.panel.FreedrivePanel;

public class DummyFreedrivePanel implements FreedrivePanel {
    public void showPinned() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide(boolean force) {
    }

    @Override
    public void setIdleOrBackdriveMode() {
    }

    @Override
    public void setNotIdleOrBackdriveMode() {
    }

    @Override
    public void signalJointLimitProtectiveStop() {

    }

    @Override
    public void setSWFreedriveButtonActive() {

    }

    @Override
    public void setSWFreedriveButtonNotActive() {

    }
}

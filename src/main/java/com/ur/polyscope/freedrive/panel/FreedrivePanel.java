package com.ur.polyscope.freedrive.panel;

/**
 * The freedrive panel as the listeners drive it: opened and closed with freedrive, and told of the
 * robot's mode and safety stops.
 */
public interface FreedrivePanel {
    void show();

    /**
     * A forced hide closes the panel in every case; an unforced one leaves a pinned panel open.
     */
    void hide(boolean force);

    void setIdleOrBackdriveMode();

    void setNotIdleOrBackdriveMode();

    void signalJointLimitProtectiveStop();

    void setSWFreedriveButtonActive();

    void setSWFreedriveButtonNotActive();
}

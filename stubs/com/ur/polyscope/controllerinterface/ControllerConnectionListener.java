package com.ur.polyscope.controllerinterface;

/**
 * Stands in for the host program's controller connection listener.
 */
public interface ControllerConnectionListener {
    void controllerConnected();
}

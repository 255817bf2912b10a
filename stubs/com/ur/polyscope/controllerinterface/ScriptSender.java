package com.ur.polyscope.controllerinterface;

/**
 * Stands in for the host program's line to the controller: sends one script line.
 */
public interface ScriptSender {
    void sendScript(String script);
}

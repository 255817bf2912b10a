package com.ur.polyscope.controllerinterface;

/**
 * Stands in for the host program's additional info update from the controller.
 */
public class AdditionalInfo {
}

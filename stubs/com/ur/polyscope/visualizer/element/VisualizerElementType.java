package com.ur.polyscope.visualizer.element;

/**
 * Stands in for the host program's kinds of scene element.
 */
public enum VisualizerElementType {
    CONSTRAINED_FREE_DRIVE
}

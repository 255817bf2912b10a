package com.ur.polyscope.visualizer.element;

import javax.media.j3d.Node;

/**
 * Stands in for the host program's 3D scene element.
 */
public interface VisualizerElement {
    Node getElementNode();

    void update();

    boolean isVisible();

    VisualizerElementType getElementType();
}

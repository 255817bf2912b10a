/*
 * Returns the one configuration it was built with.
 */
package com.ur.polyscope.robot.configuration.visualization;

/**
 * Stands in for the host program's robot-type visualization settings.
 */
public class SingularityVisualizationProvider {
    private final SingularityVisualizationConfiguration configuration;

    public SingularityVisualizationProvider(SingularityVisualizationConfiguration configuration) {
        this.configuration = configuration;
    }

    public SingularityVisualizationConfiguration getSingularityVisualization() {
        return configuration;
    }
}

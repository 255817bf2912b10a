/*
 * Installation maps each class to one component, a later add replacing it; an unregistered type
 * gives null.
 */
package com.ur.polyscope.installation.services;

import com.ur.polyscope.geomfeature.SpatialFeature;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the host program's installation: its components by type and its spatial
 * features.
 */
public class RobotInstallationSite {
    private final Installation installation;

    public RobotInstallationSite(Installation installation) {
        this.installation = installation;
    }

    public Installation getInstallation() {
        return installation;
    }

    public static class Installation {
        private final Map<Class<?>, Object> components = new HashMap<>();
        private final List<SpatialFeature> spatialFeatures;

        public Installation(List<SpatialFeature> spatialFeatures) {
            this.spatialFeatures = spatialFeatures;
        }

        public <T> void addComponent(Class<T> type, T component) {
            components.put(type, component);
        }

        public <T> T getComponent(Class<T> type) {
            return type.cast(components.get(type));
        }

        public List<SpatialFeature> getSpatialFeatures() {
            return spatialFeatures;
        }
    }
}

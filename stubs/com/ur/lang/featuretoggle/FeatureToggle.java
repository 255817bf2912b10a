package com.ur.lang.featuretoggle;

/**
 * Stands in for the host program's feature toggles: a toggle is active when the system property
 * featuretoggle.NAME is true.
 */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    public static boolean isActive(String name) {
        return Boolean.getBoolean("featuretoggle." + name);
    }
}

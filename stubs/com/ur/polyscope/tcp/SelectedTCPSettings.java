/*
 * Always reports one fixed TCP named at construction.
 */
package com.ur.polyscope.tcp;

/**
 * Stands in for the host program's selected tool centre point.
 */
public class SelectedTCPSettings {
    private final TCP selectedTCP;

    public SelectedTCPSettings(String displayName) {
        selectedTCP = new TCP(displayName);
    }

    public TCP getSelectedTCP() {
        return selectedTCP;
    }

    public static class TCP {
        private final String displayName;

        TCP(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}

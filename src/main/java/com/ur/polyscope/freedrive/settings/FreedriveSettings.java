/*
 * Reads and writes the LAF flag as the text true or false under one key, in a settings store that
 * every caller shares through a static field.
 */
package com.ur.polyscope.freedrive.settings;

import com.ur.lang.persist.WriteableModuleSettings;

import java.util.Properties;

/**
 * Stored freedrive settings, kept as MoccaLogoSettings keeps its flag.
 */
public class FreedriveSettings {

    private static final String LAF_ENABLED = "lafEnabled";

    private static final WriteableModuleSettings writeableModuleSettings = new WriteableModuleSettings("freedrive.properties");

    private FreedriveSettings() {
    }

    /**
     * A missing key counts as false.
     */
    public static boolean isLAFEnabled() {
        // Boolean.parseBoolean is true only for the text true, ignoring case, so any other stored
        // text also counts as false.
        return Boolean.parseBoolean(writeableModuleSettings.properties().getProperty(LAF_ENABLED, "false"));
    }

    public static void setLAFEnabled(boolean enabled) {
        Properties properties = writeableModuleSettings.properties();
        // Changes the one key, then stores the whole properties set back.
        properties.setProperty(LAF_ENABLED, Boolean.toString(enabled));
        writeableModuleSettings.store(properties);
    }
}

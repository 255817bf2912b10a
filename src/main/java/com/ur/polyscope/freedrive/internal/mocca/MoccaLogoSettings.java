/*
 * Reads the "showMocca" flag from mocca.properties to decide whether the logo is shown.
 */
package com.ur.polyscope.freedrive.internal.mocca;

import com.ur.lang.persist.WriteableModuleSettings;

public class MoccaLogoSettings {

    private MoccaLogoSettings() {
    }

    private static final WriteableModuleSettings writeableModuleSettings = new WriteableModuleSettings("mocca.properties");

    public static boolean isMoccaMasterLogoEnabled() {
        // A missing key defaults to "false". parseBoolean gives true only for "true", in any
        // letter case.
        return Boolean.parseBoolean(writeableModuleSettings.properties().getProperty("showMocca", "false"));
    }
}

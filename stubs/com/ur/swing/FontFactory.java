package com.ur.swing;

import java.awt.Font;

/**
 * Stands in for the host program's fonts.
 */
public class FontFactory {
    public Font getDefaultFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, 14);
    }
}

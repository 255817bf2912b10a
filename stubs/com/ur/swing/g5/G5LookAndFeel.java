package com.ur.swing.g5;

import java.awt.Color;

/**
 * Stands in for the host program's look-and-feel colours.
 */
public final class G5LookAndFeel {
    public static final Color PRESSED_CONTROL = new Color(0x9a, 0xa8, 0xb6);
    public static final Color BETWEEN_CARD_COLOR = new Color(0xdd, 0xdd, 0xdd);

    private G5LookAndFeel() {
    }
}

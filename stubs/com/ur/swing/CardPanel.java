package com.ur.swing;

import javax.swing.JPanel;

/**
 * Stands in for the host program's screen panel; the host calls exit when the screen is left.
 */
public class CardPanel extends JPanel {
    /**
     * Returns what the screen hands back on leaving: nothing here.
     */
    public Object exit() {
        return null;
    }
}

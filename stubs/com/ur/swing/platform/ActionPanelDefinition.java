package com.ur.swing.platform;

import com.ur.swing.CardPanel;

/**
 * Stands in for the host program's entry of a setup screen.
 */
public record ActionPanelDefinition(String title, String menuName, CardPanel panel) {
}

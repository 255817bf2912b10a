package com.ur.swing.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host program's setup site: keeps the screens that bundles add.
 */
public class SetupSite {
    private final List<ActionPanelDefinition> actionPanels = new ArrayList<>();

    public void addActionForPanel(ActionPanelDefinition actionPanel) {
        actionPanels.add(actionPanel);
    }

    public List<ActionPanelDefinition> getActionPanels() {
        return actionPanels;
    }
}

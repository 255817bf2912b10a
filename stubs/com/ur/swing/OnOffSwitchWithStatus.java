/*
 * An item listener refreshes the switch text, ON or OFF, and the status label, Enabled or
 * Disabled, on each change.
 */
package com.ur.swing;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Stands in for the host program's on/off switch: the switch, then a label with its status.
 */
public class OnOffSwitchWithStatus extends JPanel {
    private final JToggleButton onOffSwitch = new JToggleButton();
    private final JLabel status = new JLabel();

    public OnOffSwitchWithStatus(FontFactory fontFactory) {
        super(new FlowLayout(FlowLayout.LEFT));
        status.setFont(fontFactory.getDefaultFont());
        onOffSwitch.addItemListener(e -> showStatus());
        showStatus();
        add(onOffSwitch);
        add(status);
    }

    private void showStatus() {
        onOffSwitch.setText(onOffSwitch.isSelected() ? "ON" : "OFF");
        status.setText(onOffSwitch.isSelected() ? "Enabled" : "Disabled");
    }

    public void setSwitchName(String name) {
        onOffSwitch.setName(name);
    }

    public boolean isSelected() {
        return onOffSwitch.isSelected();
    }

    public void setSelected(boolean selected) {
        onOffSwitch.setSelected(selected);
    }

    public void addItemListener(ItemListener listener) {
        onOffSwitch.addItemListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        onOffSwitch.setEnabled(enabled);
    }
}

/*
 * Builds one axis toggle for the freedrive screen. It starts selected. When selected it fills with
 * the given axis colour; when not selected it shows the PRESSED_CONTROL background. A switch-on or
 * switch-off icon sits after the text, the height is fixed at 39, and a coloured strip runs down
 * its left edge.
 */
package com.ur.polyscope.freedrive.internal.swing;

import com.ur.polyscope.freedrive.internal.ImageResource;
import com.ur.swing.g5.G5LookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public class AxisButton extends JToggleButton {
    AxisButton(String text, Color buttonColor) {
        super(text);

        this.setBackground(G5LookAndFeel.PRESSED_CONTROL);
        this.setSelected(true);
        this.setForeground(Color.WHITE);

        // Metal paints a selected toggle with getSelectColor, so overriding it makes the selected
        // state use buttonColor instead of the look-and-feel default.
        this.setUI(new MetalToggleButtonUI() {
            @Override
            public final Color getSelectColor() {
                return buttonColor;
            }
        });

        this.setIcon(ImageResource.switchOff());
        this.setSelectedIcon(ImageResource.switchOn());
        // LEADING puts the text before the icon, so the switch icon appears after the label, 20
        // pixels away.
        this.setHorizontalTextPosition(SwingConstants.LEADING);
        this.setIconTextGap(20);
        this.setFocusPainted(false);
        this.setBorder(new LineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 1));
        this.setLayout(new BorderLayout());
        this.setMaximumSize(new Dimension(-1, 39));
        this.setMinimumSize(new Dimension(-1, 39));
        this.setPreferredSize(new Dimension(-1, 39));

        // The strip is placed WEST in the BorderLayout and repeats buttonColor, so the axis colour
        // stays visible even when the button is deselected.
        JPanel coloredArea = FreedrivePanelImpl.createBoxLayoutPanel(8, -1, BoxLayout.X_AXIS, 0.5f);
        coloredArea.setBackground(buttonColor);

        this.add(coloredArea, BorderLayout.WEST);
    }
}

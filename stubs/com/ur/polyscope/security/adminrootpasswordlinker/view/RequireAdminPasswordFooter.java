/*
 * Builds a labelled twelve-column password field once; reset empties the field.
 */
package com.ur.polyscope.security.adminrootpasswordlinker.view;

import javax.inject.Singleton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Stands in for the host program's footer that asks for the admin password.
 */
@Singleton
public class RequireAdminPasswordFooter {
    private final JPasswordField passwordField = new JPasswordField(12);
    private final JPanel footerPanel = new JPanel();

    public RequireAdminPasswordFooter() {
        footerPanel.add(new JLabel("Admin password"));
        footerPanel.add(passwordField);
    }

    public JPanel getFooterPanel() {
        return footerPanel;
    }

    public void resetPasswordField() {
        passwordField.setText("");
    }
}

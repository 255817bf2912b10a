/*
 * Adds a logo label to the header menu. Clicking the label opens an ImageOverlayFrame with a
 * splash image that closes after five seconds.
 */
package com.ur.polyscope.freedrive.internal.mocca;

import com.ur.polyscope.freedrive.internal.ImageResource;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

@Extension("HeaderMenu")
public class MoccaHeaderMenuExtension implements MenuExtension {

    @Override
    public MenuContribution create() {
        // The contribution is placed after position 103000 with empty text and no restrictions, so
        // the label itself is the only visible content.
        return MenuContribution.locateAfter(103000, new ComponentMenuContribution(getMenuIcon(), "", MenuContribution.Restrictions.NO_RESTRICTION));
    }

    private JLabel getMenuIcon() {
        JLabel logoLabel = new JLabel(ImageResource.mocca());
        // 8 pixels of padding on the left and right, none above or below.
        logoLabel.setBorder(new EmptyBorder(0, 8, 0, 8));
        logoLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Every click creates a new overlay, so repeated clicks can stack several splash
                // windows, each with its own 5000 ms timer.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ImageOverlayFrame imageOverlayFrame = new ImageOverlayFrame(ImageResource.moccasplash(), 5000);
                        imageOverlayFrame.setVisible(true);
                    }
                });
            }
        });
        return logoLabel;
    }
}

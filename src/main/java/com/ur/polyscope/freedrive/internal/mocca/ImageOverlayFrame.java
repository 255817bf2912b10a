/*
 * Shows an icon in a borderless, always-on-top, translucent window that closes itself after a set
 * number of milliseconds. Each time the window is made visible, a new one-shot timer starts the
 * countdown.
 */
package com.ur.polyscope.freedrive.internal.mocca;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

class ImageOverlayFrame extends JFrame {

    private final int disposeTime;

    public ImageOverlayFrame(final Icon icon, final int disposeTime) {
        this.disposeTime = disposeTime;

        setUndecorated(true);
        setAlwaysOnTop(true);
        // Grey with alpha 200 of 255, so the window is partly see-through.
        setBackground(new Color(100, 100, 100, 200));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(icon), BorderLayout.CENTER);
        pack();
    }

    /**
     * Hiding the window starts no timer. Only showing it does.
     */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            startDisposeTimer(disposeTime);
        }
    }

    /**
     * The java.util.Timer runs on its own thread. Cancelling it inside the task ends that thread,
     * and the hide and dispose are passed to the Swing event thread.
     */
    private void startDisposeTimer(final int time) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                SwingUtilities.invokeLater(() -> {
                    ImageOverlayFrame.this.setVisible(false);
                    ImageOverlayFrame.this.dispose();
                });
            }
        }, time);
    }
}

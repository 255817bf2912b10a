/*
 * Shows or hides the freedrive panel each time an AdditionalInfo update arrives, based on whether
 * RobotModeListener last saw teach control mode. The panel and its software freedrive button are
 * switched together, and only when that answer changes.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.controllerinterface.AdditionalInfo;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;
import com.ur.util.event.Subscription;

import javax.inject.Inject;

public class FreedriveListener {
    private final FreedrivePanel freedrivePanel;
    private final Recipe<AdditionalInfo> additionalInfoRecipe;

    private final RobotModeListener robotModeListener;

    @Inject
    public FreedriveListener(FreedrivePanel freedrivePanel,
                             @Source(AdditionalInfo.class) Recipe<AdditionalInfo> additionalInfoRecipe,
                             RobotModeListener robotModeListener) {
        this.freedrivePanel = freedrivePanel;
        this.additionalInfoRecipe = additionalInfoRecipe;
        this.robotModeListener = robotModeListener;
    }

    /**
     * Each call subscribes a fresh consumer, so each subscription keeps its own lastShow.
     */
    public Subscription subscribe() {
        return additionalInfoRecipe.subscribe(new AdditionalInfoConsumer());
    }

    private class AdditionalInfoConsumer implements Consumer<AdditionalInfo> {
        /**
         * Starts false, so a first reading of false makes no panel call and only a change to true
         * does.
         */
        private boolean lastShow = false;

        @Override
        public void accept(AdditionalInfo additionalInfo) {
            // The update's payload is not read; it only triggers a fresh check of the shared robot
            // mode.
            boolean show = robotModeListener.isRobotInFreedriveMode();

            if (lastShow != show) {
                if (show) {
                    freedrivePanel.show();
                    freedrivePanel.setSWFreedriveButtonActive();
                } else {
                    freedrivePanel.hide(false);
                    freedrivePanel.setSWFreedriveButtonNotActive();
                }
                lastShow = show;
            }
        }
    }

}

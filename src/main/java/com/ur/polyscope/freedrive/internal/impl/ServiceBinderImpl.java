/*
 * Wires the freedrive bundle into the injection framework in two phases. First, bind maps
 * interfaces to implementations and adds this bundle's classes to extension points. Then load
 * creates listeners and starts their subscriptions. The three Subscription fields are filled by
 * load and released by unsubscribe, which the bundle activator calls on stop. The Mocca header
 * menu extension is bound only when its logo setting is enabled.
 */
package com.ur.polyscope.freedrive.internal.impl;

import com.google.inject.TypeLiteral;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.freedrive.internal.TextResource;
import com.ur.polyscope.freedrive.internal.controllerinterface.FreedriveListener;
import com.ur.polyscope.freedrive.internal.controllerinterface.LafControllerConnectionListener;
import com.ur.polyscope.freedrive.internal.controllerinterface.RobotModeListener;
import com.ur.polyscope.freedrive.internal.controllerinterface.SafetyMessageListener;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityInfoModelSource;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityInfoPackageConsumer;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityListener;
import com.ur.polyscope.freedrive.internal.mocca.MoccaHeaderMenuExtension;
import com.ur.polyscope.freedrive.internal.mocca.MoccaLogoSettings;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.internal.swing.FreedrivePanelImpl;
import com.ur.polyscope.freedrive.internal.swing.LAFSettingsView;
import com.ur.polyscope.freedrive.internal.visualizer.ElbowSingularityVisualization;
import com.ur.polyscope.freedrive.internal.visualizer.HeadSingularityVisualization;
import com.ur.polyscope.freedrive.internal.visualizer.Wrist1SingularityVisualization;
import com.ur.polyscope.freedrive.internal.visualizer.Wrist3SingularityVisualization;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.swing.extensible.ExtensionPointServiceBinder;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.i18n.LocalizationResource;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

public class ServiceBinderImpl implements ServicesBinder {

    /**
     * These hold the handles returned by subscribe in load, and stay null until load runs, which
     * unsubscribe checks for.
     */
    private Subscription freedriveSubscription;
    private Subscription robotModeSubscription;
    private Subscription singularitySubscription;

    @Override
    public void bind(Binder binder) {
        // TextResourceImpl is bound both as the TextResource implementation and as a
        // LocalizationResource extension.
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindToExtensionPoint(LocalizationResource.class, TextResourceImpl.class);
        binder.bindClass(FreedrivePanel.class, FreedrivePanelImpl.class);
        // Registers the extension points that FreedrivePanelImpl offers.
        ExtensionPointServiceBinder.registerExtensionPoints(binder, FreedrivePanelImpl.class);
        // The anonymous TypeLiteral subclass keeps the generic type argument, so injection points
        // asking for Recipe<SingularityStateHolder> get their value from
        // SingularityInfoModelSource.
        binder.bindProvider(new TypeLiteral<Recipe<SingularityStateHolder>>() {}, SingularityInfoModelSource.class);
        // SingularityInfoPackageConsumer is added as a RobotStatePackageConsumer, so it receives
        // robot state packages.
        binder.bindToExtensionPoint(RobotStatePackageConsumer.class, SingularityInfoPackageConsumer.class);
        // Four visualizer elements are added, one each for the head, wrist 3, wrist 1 and elbow
        // singularities.
        binder.bindToExtensionPoint(VisualizerElement.class, HeadSingularityVisualization.class);
        binder.bindToExtensionPoint(VisualizerElement.class, Wrist3SingularityVisualization.class);
        binder.bindToExtensionPoint(VisualizerElement.class, Wrist1SingularityVisualization.class);
        binder.bindToExtensionPoint(VisualizerElement.class, ElbowSingularityVisualization.class);

        // The setting is read when bind runs, so the menu extension is bound only if it was
        // enabled at that moment.
        if (MoccaLogoSettings.isMoccaMasterLogoEnabled()) {
            binder.bindToExtensionPoint(MenuExtension.class, MoccaHeaderMenuExtension.class);
        }
    }

    @Override
    public void load(Builder builder) {
        // SafetyMessageListener and LAFSettingsView are requested only so the builder creates
        // them, and their instances are not kept here.
        builder.get(SafetyMessageListener.class);
        builder.get(LAFSettingsView.class);
        // Each Subscription is stored so that unsubscribe can dispose it when the bundle stops.
        robotModeSubscription = ((RobotModeListener) builder.get(RobotModeListener.class)).subscribe();
        freedriveSubscription = ((FreedriveListener) builder.get(FreedriveListener.class)).subscribe();
        singularitySubscription = ((SingularityListener) builder.get(SingularityListener.class)).subscribe();
        // The LAF connection listener is registered for ControllerConnectionListener events
        // through the event service, not through one of the Subscription fields.
        EventNotificationService.register(null, ControllerConnectionListener.class, builder.get(LafControllerConnectionListener.class));
    }

    /**
     * This is package-private and called by Activator on stop. The null checks skip any
     * subscription that load never created, for example when stop comes before load.
     */
    void unsubscribe() {
    	if (freedriveSubscription != null) {
			freedriveSubscription.dispose();
		}
    	if (robotModeSubscription != null) {
			robotModeSubscription.dispose();
		}
    	if (singularitySubscription != null) {
			singularitySubscription.dispose();
		}
    }
}

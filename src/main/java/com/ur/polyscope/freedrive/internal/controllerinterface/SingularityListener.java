/*
 * Forwards each changed singularity reading to the freedrive panel's singularity display.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.internal.swing.FreedrivePanelImpl;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;
import com.ur.util.event.Subscription;

import javax.inject.Inject;

public class SingularityListener {
	private final Recipe<SingularityStateHolder> singularityStateHolderRecipe;
	private final FreedrivePanel freedrivePanel;

	@Inject
	public SingularityListener(@Source(SingularityStateHolder.class) Recipe<SingularityStateHolder> singularityStateHolder, FreedrivePanel freedrivePanel) {
		this.singularityStateHolderRecipe = singularityStateHolder;
		this.freedrivePanel = freedrivePanel;
	}

	public Subscription subscribe() {
		return singularityStateHolderRecipe.
				distinctUntilChanged().
				subscribe(singularityStateHolder -> {
					if(freedrivePanel != null) {
						// Requires the injected panel to be a FreedrivePanelImpl; any other
						// implementation, such as DummyFreedrivePanel, makes this cast throw
						// ClassCastException.
						FreedrivePanelImpl freedrivePanelImpl = (FreedrivePanelImpl) freedrivePanel;
						freedrivePanelImpl.updateSingularityLevel(singularityStateHolder);
					}
				}
				);

	}
}

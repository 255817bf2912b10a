/*
 * Finds the TCP selected in the robot's current installation and returns its display name, or a
 * fixed text when no TCP settings component exists.
 */
package com.ur.polyscope.freedrive.internal.feature;

import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.tcp.SelectedTCPSettings;

import javax.inject.Inject;

public class InstallationTcpHelper {
	private RobotInstallationSite robotInstallationSite;

	@Inject
	public InstallationTcpHelper(RobotInstallationSite robotInstallationSite){
		this.robotInstallationSite = robotInstallationSite;
	}
	
	public String getTCP(){
		SelectedTCPSettings selectedTCPSettings = robotInstallationSite.getInstallation().getComponent(SelectedTCPSettings.class);
		if (selectedTCPSettings != null) {
			return selectedTCPSettings.getSelectedTCP().getDisplayName();
		}
		// This is reached when the installation has no SelectedTCPSettings component, and the text
		// is returned as is, without translation.
		return "NOT SET";
	}
	
}

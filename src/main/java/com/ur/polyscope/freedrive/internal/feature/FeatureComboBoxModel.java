/*
 * Swing combo-box model that holds spatial features copied from a list, and returns the current
 * selection already typed as SpatialFeature.
 */
package com.ur.polyscope.freedrive.internal.feature;

import com.ur.polyscope.geomfeature.SpatialFeature;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class FeatureComboBoxModel extends DefaultComboBoxModel<SpatialFeature> {

	public FeatureComboBoxModel(List<SpatialFeature> spatialFeatures) {
		super(spatialFeatures.toArray(new SpatialFeature[spatialFeatures.size()]));
	}

	@Override
	public SpatialFeature getSelectedItem() {
		// The return type is narrowed by a cast, so callers need not cast the selection
		// themselves.
		return (SpatialFeature) super.getSelectedItem();
	}
}

package com.ur.urcap.api.domain.feature;

/**
 * Stands in for the host program's feature model.
 */
public interface FeatureModel {
    Feature getBaseFeature();
}

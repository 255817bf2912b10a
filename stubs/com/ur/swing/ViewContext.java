/*
 * Returns the first injected text resource of the type; none matching throws
 * NoSuchElementException.
 */
package com.ur.swing;

import com.ur.swing.i18n.LocalizationResource;

import java.util.Set;

import javax.inject.Inject;

/**
 * Stands in for the host program's view context: the bundles' texts and the fonts.
 */
public class ViewContext {
    private final Set<LocalizationResource> localizationResources;
    private final FontFactory fontFactory = new FontFactory();

    @Inject
    public ViewContext(Set<LocalizationResource> localizationResources) {
        this.localizationResources = localizationResources;
    }

    public <T extends LocalizationResource> T getTextResource(Class<T> type) {
        return localizationResources.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    public FontFactory getFontFactory() {
        return fontFactory;
    }
}

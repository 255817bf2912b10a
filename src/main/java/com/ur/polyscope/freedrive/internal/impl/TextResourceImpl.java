/*
 * Serves the freedrive bundle's translated UI strings from a UTF-8 resource bundle picked by
 * locale. Each accessor looks up one fixed key. On any lookup failure it returns the key wrapped
 * in exclamation marks, so a missing translation shows up in the UI instead of throwing. A second
 * bundle for Locale.ROOT is loaded alongside, and getDefaultLocale wraps it in a new instance
 * whose lookups all use that root bundle.
 */
package com.ur.polyscope.freedrive.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.freedrive.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

    // Bundle name, relative to the resources folder
    private final String fileName = "i18n/polyscope-freedrive-impl_translation";

    /**
     * All accessors read from this bundle, and defaultResource is used only by getDefaultLocale.
     */
    private ResourceBundle resource;
    private ResourceBundle defaultResource;

    /**
     * This is the injection entry point. The locale is read from LocaleProvider once, at
     * construction, so a later locale change is not seen by this instance.
     */
    @Inject
    public TextResourceImpl(final LocaleProvider localeProvider) {
        this(localeProvider.getLocale());
    }

    public TextResourceImpl(final Locale locale) {
        // The root bundle is held apart so getDefaultLocale can return untranslated text.
        this.defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        // getBundle throws MissingResourceException when no bundle of this name exists, so a
        // missing properties file makes construction fail instead of producing the !key! texts.
        this.resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * Used by getDefaultLocale, where both fields point at the root bundle, so the new instance
     * returns untranslated text for every key.
     */
    private TextResourceImpl(final ResourceBundle defaultResource) {
        this.defaultResource = defaultResource;
        this.resource = defaultResource;
    }

    @Override
    public String joint0Name() {
        // Catching Exception covers the MissingResourceException for an absent key, and the
        // fallback is the key between exclamation marks, for example !Joint_0_name!.
        try {
            return resource.getString("Joint_0_name");
        } catch (Exception e) {
            return "!Joint_0_name!";
        }
    }

    @Override
    public String custom() {
        try {
            return resource.getString("custom");
        } catch (Exception e) {
            return "!custom!";
        }
    }

    @Override
    public String backdrive() {
        try {
            return resource.getString("backdrive");
        } catch (Exception e) {
            return "!backdrive!";
        }
    }

    @Override
    public String constrainedControl() {
        try {
            return resource.getString("constrainedControl");
        } catch (Exception e) {
            return "!constrainedControl!";
        }
    }

    @Override
    public String Elbow() {
        try {
            return resource.getString("Elbow");
        } catch (Exception e) {
            return "!Elbow!";
        }
    }

    @Override
    public String plane() {
        try {
            return resource.getString("plane");
        } catch (Exception e) {
            return "!plane!";
        }
    }

    @Override
    public String activate() {
        try {
            return resource.getString("activate");
        } catch (Exception e) {
            return "!activate!";
        }
    }

    @Override
    public String joint1Name() {
        try {
            // The key spelling Joint_N_name differs from the method name, as it does for every
            // joint name accessor.
            return resource.getString("Joint_1_name");
        } catch (Exception e) {
            return "!Joint_1_name!";
        }
    }

    @Override
    public String multipleJointLimitWarning() {
        try {
            return resource.getString("multipleJointLimitWarning");
        } catch (Exception e) {
            return "!multipleJointLimitWarning!";
        }
    }

    @Override
    public String feature() {
        try {
            return resource.getString("feature");
        } catch (Exception e) {
            return "!feature!";
        }
    }

    @Override
    public String joint2Name() {
        try {
            return resource.getString("Joint_2_name");
        } catch (Exception e) {
            return "!Joint_2_name!";
        }
    }

    @Override
    public String redLED() {
        try {
            return resource.getString("redLED");
        } catch (Exception e) {
            return "!redLED!";
        }
    }

    @Override
    public String active() {
        try {
            return resource.getString("active");
        } catch (Exception e) {
            return "!active!";
        }
    }

    @Override
    public String pressAndHold() {
        try {
            return resource.getString("pressAndHold");
        } catch (Exception e) {
            return "!pressAndHold!";
        }
    }

    @Override
    public String translation() {
        try {
            return resource.getString("translation");
        } catch (Exception e) {
            return "!translation!";
        }
    }

    @Override
    public String Wrist() {
        try {
            return resource.getString("Wrist");
        } catch (Exception e) {
            return "!Wrist!";
        }
    }

    @Override
    public String joint3Name() {
        try {
            return resource.getString("Joint_3_name");
        } catch (Exception e) {
            return "!Joint_3_name!";
        }
    }

    @Override
    public String free() {
        try {
            return resource.getString("free");
        } catch (Exception e) {
            return "!free!";
        }
    }

    @Override
    public String Head() {
        try {
            return resource.getString("Head");
        } catch (Exception e) {
            return "!Head!";
        }
    }

    @Override
    public String joint4Name() {
        try {
            return resource.getString("Joint_4_name");
        } catch (Exception e) {
            return "!Joint_4_name!";
        }
    }

    @Override
    public String activeTcp() {
        try {
            return resource.getString("activeTcp");
        } catch (Exception e) {
            return "!activeTcp!";
        }
    }

    @Override
    public String laf() {
        try {
            return resource.getString("laf");
        } catch (Exception e) {
            return "!laf!";
        }
    }

    @Override
    public String freedrive() {
        try {
            return resource.getString("freedrive");
        } catch (Exception e) {
            return "!freedrive!";
        }
    }

    @Override
    public String yellowLED() {
        try {
            return resource.getString("yellowLED");
        } catch (Exception e) {
            return "!yellowLED!";
        }
    }

    @Override
    public String joint5Name() {
        try {
            return resource.getString("Joint_5_name");
        } catch (Exception e) {
            return "!Joint_5_name!";
        }
    }

    @Override
    public String rotate() {
        try {
            return resource.getString("rotate");
        } catch (Exception e) {
            return "!rotate!";
        }
    }

    /**
     * Every {joints} placeholder in the text is replaced with the argument, so "Limit near
     * {joints}" with joints "Base and Wrist" gives "Limit near Base and Wrist". A null joints
     * becomes the text null through the string concatenation. Because replaceAll interprets $ and
     * backslash in the replacement, such characters in joints can make it throw, and the method
     * then returns the fallback text.
     */
    @Override
    public String specificJointLimitWarning(final String joints) {
        try {
            String value = resource.getString("specificJointLimitWarning");
            value = value.replaceAll("\\{joints\\}", "" + joints);
            return value;
        } catch (Exception e) {
            return "!specificJointLimitWarning!";
        }
    }

    @Override
    public String locked() {
        try {
            return resource.getString("locked");
        } catch (Exception e) {
            return "!locked!";
        }
    }

    @Override
    public String and() {
        try {
            return resource.getString("and");
        } catch (Exception e) {
            return "!and!";
        }
    }

    /**
     * This looks up any key with the same fallback, so get("x") with no such key returns !x!. A
     * null key makes getString throw NullPointerException, which is caught here and gives !null!.
     */
    @Override
    @Deprecated
    public String get(final String key) {
        try {
            return resource.getString(key);
        } catch (Exception e) {
            return "!" + key + "!";
        }
    }

    /**
     * Unlike get, this catches nothing, so a null key makes containsKey throw
     * NullPointerException.
     */
    @Override
    public boolean contains(final String key) {
        return resource.containsKey(key);
    }

    /**
     * Wraps the bundle's key Enumeration so it can be used in for-each loops, and
     * ResourceBundle.getKeys also yields the keys of parent bundles.
     */
    @Override
    public Iterable<String> getKeys() {
        return new IterableEnumerationWrapper(resource.getKeys());
    }

    /**
     * Each call builds a new instance around the root bundle already loaded, so no bundle is
     * loaded again.
     */
    public TextResource getDefaultLocale() {
        return new TextResourceImpl(defaultResource);
    }
}

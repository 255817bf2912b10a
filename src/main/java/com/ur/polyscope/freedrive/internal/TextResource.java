/*
 * Declares the localized strings used by the freedrive panel, each accessor bound through @Key to
 * the lookup key it reads, plus raw lookups by key string. @ProviderType is the OSGi
 * semantic-versioning marker for an interface that its provider implements and consumers only
 * call.
 */
package com.ur.polyscope.freedrive.internal;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface TextResource extends LocalizationResource {

    @Key("Joint_0_name")
    String joint0Name();

    @Key("custom")
    String custom();

    @Key("backdrive")
    String backdrive();

    @Key("constrainedControl")
    String constrainedControl();

    @Key("Elbow")
    String Elbow();

    @Key("plane")
    String plane();

    @Key("activate")
    String activate();

    @Key("Joint_1_name")
    String joint1Name();

    @Key("multipleJointLimitWarning")
    String multipleJointLimitWarning();

    @Key("feature")
    String feature();

    @Key("Joint_2_name")
    String joint2Name();

    @Key("redLED")
    String redLED();

    @Key("active")
    String active();

    @Key("pressAndHold")
    String pressAndHold();

    @Key("translation")
    String translation();

    @Key("Wrist")
    String Wrist();

    @Key("Joint_3_name")
    String joint3Name();

    @Key("free")
    String free();

    @Key("Head")
    String Head();

    @Key("Joint_4_name")
    String joint4Name();

    @Key("activeTcp")
    String activeTcp();

    @Key("laf")
    String laf();

    @Key("freedrive")
    String freedrive();

    @Key("yellowLED")
    String yellowLED();

    @Key("Joint_5_name")
    String joint5Name();

    @Key("rotate")
    String rotate();

    /**
     * The only keyed accessor that takes an argument, a joint name, such as one returned by the
     * joint name accessors.
     */
    @Key("specificJointLimitWarning")
    String specificJointLimitWarning(String specificJointName);

    @Key("locked")
    String locked();

    @Key("and")
    String and();

    /**
     * Unlike the named accessors, these work with raw key strings, so a caller can test for and
     * fetch keys not listed above.
     */
    String get(String key);

    boolean contains(String key);

    Iterable<String> getKeys();

}

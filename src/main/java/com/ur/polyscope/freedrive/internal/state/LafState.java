/*
 * Holds the freedrive state: the chosen feature and six per-axis selection values (x, y, z, rx,
 * ry, rz). It turns them into a "laf enable" script line. Presets, raw arrays and features each
 * replace their part of the state through the updateState overloads.
 */
package com.ur.polyscope.freedrive.internal.state;

import com.ur.lang.DecimalFormatFactory;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LafState {

    private Feature feature;
    /**
     * Selection values for the three translation and three rotation axes, in the order used by
     * every array here.
     */
    private int x, y, z, rx, ry, rz;
    private DecimalFormat decimalFormat;

    private static final String TCP_TOOL_CONSTANT = "tcp";

    @Inject
    public LafState(FeatureModel featureModel) {
        feature = featureModel.getBaseFeature();
        // Starts with the FREE preset, so isAllAxesFree is true until another selection is set.
        updatePresetsInternal(Preset.FREE);
        // HALF_EVEN rounding, the "0" pattern and up to 340 fraction digits print a double in
        // plain notation with no exponent and no trailing zeros. The English locale keeps '.' as
        // the decimal separator.
        decimalFormat = DecimalFormatFactory.createHalfEvenDecimalFormatWithLocale("0", Locale.ENGLISH);
        decimalFormat.setMaximumFractionDigits(340);
    }

    public Feature getSelectedFeature() {
        return this.feature;
    }

    public boolean isAllAxesFree() {
        return Arrays.equals(getSelectionVector(), Preset.FREE.toIntArray());
    }

    public void updateState(Feature feature) {
        this.feature = feature;
    }

    public void updateState(Preset preset) {
        updatePresetsInternal(preset);
    }

    private void updatePresetsInternal(Preset preset) {
        updateState(new int[]{preset.getX(), preset.getY(), preset.getZ(), preset.getRx(), preset.getRy(), preset.getRz()});
    }

    /**
     * The array needs at least six elements. Extra elements are ignored, and a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void updateState(int[] arr) {
        this.x = arr[0];
        this.y = arr[1];
        this.z = arr[2];
        this.rx = arr[3];
        this.ry = arr[4];
        this.rz = arr[5];
    }

    int[] getSelectionVector() {
        return new int[]{x, y, z, rx, ry, rz};
    }

    public String getFreeaxesScript() {
        String poseString = TCP_TOOL_CONSTANT;

        // A feature named "tool" in any letter case sends "tcp". Any other feature sends its pose
        // as x y z in metres and rx ry rz in radians.
        if(!"tool".equalsIgnoreCase(feature.getName())) {
            poseString =
                    decimalFormat.format(feature.getPose().getPosition().getX(Length.Unit.M)) + " " +
                    decimalFormat.format(feature.getPose().getPosition().getY(Length.Unit.M)) + " " +
                    decimalFormat.format(feature.getPose().getPosition().getZ(Length.Unit.M)) + " " +
                    decimalFormat.format(feature.getPose().getRotation().getRX(Angle.Unit.RAD)) + " " +
                    decimalFormat.format(feature.getPose().getRotation().getRY(Angle.Unit.RAD)) + " " +
                    decimalFormat.format(feature.getPose().getRotation().getRZ(Angle.Unit.RAD));
        }

        // Example: selection 1 1 0 0 0 1 with the tool feature gives "laf enable 1 1 0 0 0 1 tcp"
        // plus the platform line separator.
        String selection = String.format("%d %d %d %d %d %d", x, y, z, rx, ry, rz);
        return String.format("laf enable %s %s%n", selection, poseString);
    }
}

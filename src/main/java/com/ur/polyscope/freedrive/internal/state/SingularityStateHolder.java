/*
 * Streamed model of a singularity level and a bit-combined singularity type. The getters decode
 * them into a SingularityState and a set of SingularityType values on each call. The setters
 * change the raw numbers in place, so later reads reflect the new values.
 */
package com.ur.polyscope.freedrive.internal.state;

import com.ur.monitor.StreamedModel;

import java.util.EnumSet;

public class SingularityStateHolder implements StreamedModel {
    private int singularityLevel;
    private int singularityType;

    public SingularityStateHolder(int singularityLevel, int singularityType) {
        this.singularityLevel = singularityLevel;
        this.singularityType = singularityType;
    }

    public void setSingularityLevel(int singularityLevel) {
        this.singularityLevel = singularityLevel;
    }

    public void setSingularityType(int singularityType) {
        this.singularityType = singularityType;
    }

    public SingularityState getSingularityState() {
        return resolveState();
    }


    public EnumSet<SingularityType> getSingularityTypes() {
        return resolveType();
    }

    /**
     * 0 means inactive, 1 near and 2 in. Any other level, including negative ones, falls back to
     * INACTIVE.
     */
    private SingularityState resolveState() {
        if (singularityLevel == 0) {
            return SingularityState.INACTIVE;
        }
        if (singularityLevel == 1) {
            return SingularityState.NEAR_SINGULARITY;
        }
        if (singularityLevel == 2) {
            return SingularityState.IN_SINGULARITY;
        }

        return SingularityState.INACTIVE;
    }

    /**
     * Greedy decoding from the largest value down. Example: 6 takes WRIST (4), leaving 2, then
     * takes HEAD (2), giving {HEAD, WRIST}. 9 takes all three and the remaining 2 is dropped. A
     * zero or negative type gives an empty set.
     */
    private EnumSet<SingularityType> resolveType() {
        // One-element array so the lambda can reduce the remaining value.
        int[] runner = {singularityType};
        EnumSet<SingularityType> result = EnumSet.noneOf(SingularityType.class);

        EnumSet.allOf(SingularityType.class).stream()
                .sorted((o1, o2) -> o2.getValue() - o1.getValue())
                .forEach(item -> {
                    if (runner[0] >= item.getValue()) {
                        result.add(item);
                        runner[0] -= item.getValue();
                    }
                });

        return result;
    }

    /**
     * Returns the int level widened to double.
     */
    public double getSingularityLevel() {
        return singularityLevel;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass comparison makes instances of different subclasses unequal.
        if (o == null || getClass() != o.getClass()) return false;

        SingularityStateHolder that = (SingularityStateHolder) o;
        return that.singularityLevel == this.singularityLevel &&
                that.singularityType == this.singularityType;

    }

    @Override
    public int hashCode() {
        // Only the level is hashed. Objects that are equal share a level, so they also share a
        // hash.
        long temp = Double.doubleToLongBits(singularityLevel);
        return (int) (temp ^ (temp >>> 32));
    }
}

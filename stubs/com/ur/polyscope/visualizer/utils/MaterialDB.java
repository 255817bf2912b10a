package com.ur.polyscope.visualizer.utils;

import javax.media.j3d.Material;
import javax.vecmath.Color3f;

/**
 * Stands in for the host program's materials.
 */
public final class MaterialDB {
    public enum MaterialID {
        YELLOW_RUBBER(new Color3f(1f, 1f, 0f)), RED_RUBBER(new Color3f(1f, 0f, 0f));

        private final Color3f color;

        MaterialID(Color3f color) {
            this.color = color;
        }
    }

    private MaterialDB() {
    }

    /**
     * A dull material of the id's colour.
     */
    public static Material get(MaterialID id) {
        return new Material(id.color, new Color3f(), id.color, new Color3f(0.1f, 0.1f, 0.1f), 5f);
    }
}

/*
 * Serves the freedrive images as Swing icons, each loaded once and then returned from a cache
 * keyed by file name. A static block requests every image when the class is initialized, so load
 * failures are logged up front and later accessor calls only hit the cache. Each public accessor
 * hands its file name to tryGetImage, which picks a directory and defers to ImageLoader.
 * ImageLoader reads the image and wraps it so asResource can recover the full path later.
 */
package com.ur.polyscope.freedrive.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

@SuppressWarnings("unused")
public final class ImageResource {
    /**
     * Chooses the directory prefix in tryGetImage; it starts true and nothing in this class
     * assigns it again, so the first branch is the one taken.
     */
    private static boolean isG5 = true;

    static {
        // Runs during class initialization and ignores the returned icons; its effect is to fill
        // the ImageLoader cache for all nineteen names listed.
        if (isG5) {
            ImageResource.tryGetImage("G5_led_red.png");
            ImageResource.tryGetImage("switchOn.png");
            ImageResource.tryGetImage("freedriveIcon.png");
            ImageResource.tryGetImage("mocca-white.png");
            ImageResource.tryGetImage("rotate.png");
            ImageResource.tryGetImage("translate.png");
            ImageResource.tryGetImage("move-teach.png");
            ImageResource.tryGetImage("locked.png");
            ImageResource.tryGetImage("dummy.png");
            ImageResource.tryGetImage("G5_led_yellow.png");
            ImageResource.tryGetImage("mocca.png");
            ImageResource.tryGetImage("plane.png");
            ImageResource.tryGetImage("switchOff.png");
            ImageResource.tryGetImage("seperator_header.png");
            ImageResource.tryGetImage("G5_led_inactive.png");
            ImageResource.tryGetImage("moccasplash.png");
            ImageResource.tryGetImage("free.png");
            ImageResource.tryGetImage("G5_led_green.png");
            ImageResource.tryGetImage("freedriveArrow.png");
        }
    }

    private ImageResource() {
    }

    /**
     * ImageLoader joins directory and name, so with isG5 true a name like rotate.png becomes
     * /images/icons/rotate.png.
     */
    private static Icon tryGetImage(final String resourceName) {
        if (isG5) {
            return ImageLoader.getIconImage("/images/icons/", resourceName);
        } else {
            return ImageLoader.getIconImage("<g3ImagesDir>", resourceName);
        }
    }

    @Key("G5_led_red.png")
    public static Icon G5LedRed() {
        return tryGetImage("G5_led_red.png");
    }

    @Key("switchOn.png")
    public static Icon switchOn() {
        return tryGetImage("switchOn.png");
    }

    @Key("freedriveIcon.png")
    public static Icon freedriveIcon() {
        return tryGetImage("freedriveIcon.png");
    }

    @Key("mocca-white.png")
    public static Icon moccaWhite() {
        return tryGetImage("mocca-white.png");
    }

    @Key("rotate.png")
    public static Icon rotate() {
        return tryGetImage("rotate.png");
    }

    @Key("translate.png")
    public static Icon translate() {
        return tryGetImage("translate.png");
    }

    @Key("move-teach.png")
    public static Icon moveTeach() {
        return tryGetImage("move-teach.png");
    }

    @Key("locked.png")
    public static Icon locked() {
        return tryGetImage("locked.png");
    }

    @Key("dummy.png")
    public static Icon dummy() {
        return tryGetImage("dummy.png");
    }

    @Key("G5_led_yellow.png")
    public static Icon G5LedYellow() {
        return tryGetImage("G5_led_yellow.png");
    }

    @Key("mocca.png")
    public static Icon mocca() {
        return tryGetImage("mocca.png");
    }

    @Key("plane.png")
    public static Icon plane() {
        return tryGetImage("plane.png");
    }

    @Key("switchOff.png")
    public static Icon switchOff() {
        return tryGetImage("switchOff.png");
    }

    @Key("seperator_header.png")
    public static Icon seperatorHeader() {
        return tryGetImage("seperator_header.png");
    }

    @Key("G5_led_inactive.png")
    public static Icon G5LedInactive() {
        return tryGetImage("G5_led_inactive.png");
    }

    @Key("moccasplash.png")
    public static Icon moccasplash() {
        return tryGetImage("moccasplash.png");
    }

    @Key("free.png")
    public static Icon free() {
        return tryGetImage("free.png");
    }

    @Key("G5_led_green.png")
    public static Icon G5LedGreen() {
        return tryGetImage("G5_led_green.png");
    }

    @Key("freedriveArrow.png")
    public static Icon freedriveArrow() {
        return tryGetImage("freedriveArrow.png");
    }

    /**
     * Expects an icon from this class: the cast fails for anything that is not an ImageIcon. For
     * an ImageIconWrapper, getDescription gives the full path, e.g. /images/icons/rotate.png,
     * which is then resolved against the classpath and may yield null.
     */
    public static URL asResource(final Icon iconFromImageResource) {
        return ImageResource.class.getResource(((ImageIcon) iconFromImageResource).getDescription());
    }

    private static final class ImageLoader {
        /**
         * Keyed by resource name alone, not by directory, so a name already cached is returned
         * even if a later call passes another directory.
         */
        private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

        static Icon getIconImage(final String directory, final String resourceName) {
            // The wrapper is stored even when loading returned null, so a failed image stays
            // cached as an icon without an image and is not retried.
            if (!cachedIconResources.containsKey(resourceName)) {
                String fullPathToResource = directory + resourceName;
                cachedIconResources.put(resourceName, new ImageIconWrapper(fullPathToResource, ImageLoader.tryToLoadImage(fullPathToResource)));
            }
            return cachedIconResources.get(resourceName);
        }

        /**
         * Tries the classpath first, then the same string as a filesystem path. Returns null only
         * when both reads fail. Each failure is logged.
         */
        private static BufferedImage tryToLoadImage(String fullPathToResource) {
            try {
                // getResource returns null when nothing is on the classpath at that path, and
                // ImageIO.read then throws IllegalArgumentException, which is why that exception
                // is caught alongside IOException.
                return ImageIO.read(ImageLoader.class.getResource(fullPathToResource));
            } catch (IOException | IllegalArgumentException e) {
                Log.warning("Failed to load image as bundle resource", e);
            }
            try {
                return ImageIO.read(new File(fullPathToResource));
            } catch (IOException e1) {
                Log.warning("Failed to load image as file '" + fullPathToResource + "'.", e1);
            }
            return null;
        }

        private static class ImageIconWrapper extends ImageIcon {

            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                // A null image leaves the icon without an image instead of failing.
                if (image != null) {
                    setImage(image);
                }
                // Keeps the part after the last slash, so /images/icons/rotate.png gives
                // rotate.png; with no slash lastIndexOf is -1 and the whole string is kept.
                this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                this.fullName = fullPathToResource;
            }

            /**
             * Returns the full path, which is what asResource relies on.
             */
            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }
    }
}

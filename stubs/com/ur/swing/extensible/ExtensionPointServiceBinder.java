package com.ur.swing.extensible;

import com.ur.injection.Binder;

/**
 * Stands in for the host program's registry of the extension points a class offers. The
 * stand-in host lets no bundle extend another, so nothing is recorded.
 */
public final class ExtensionPointServiceBinder {
    private ExtensionPointServiceBinder() {
    }

    public static void registerExtensionPoints(Binder binder, Class<?> type) {
    }
}

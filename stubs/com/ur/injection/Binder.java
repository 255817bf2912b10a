package com.ur.injection;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.ur.monitor.Source;

/**
 * Stands in for the host program's binder: hands each binding on to Guice.
 */
public class Binder {
    private final com.google.inject.Binder binder;

    public Binder(com.google.inject.Binder binder) {
        this.binder = binder;
    }

    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
        binder.bind(type).to(implementation);
    }

    /**
     * Adds the implementation to the set that the host injects for the extension point.
     */
    public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
        Multibinder.newSetBinder(binder, extensionPoint).addBinding().to(implementation);
    }

    /**
     * Binds the type under @Source; Guice also serves @Source(X.class) keys from this binding.
     */
    public <T> void bindProvider(TypeLiteral<T> type, Class<? extends javax.inject.Provider<? extends T>> provider) {
        binder.bind(type).annotatedWith(Source.class).toProvider(provider);
    }
}

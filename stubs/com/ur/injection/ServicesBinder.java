package com.ur.injection;

/**
 * Stands in for the host program's bundle hook: the host binds a bundle's types, builds the
 * injector, then lets the bundle load.
 */
public interface ServicesBinder {
    void bind(Binder binder);

    void load(Builder builder);
}

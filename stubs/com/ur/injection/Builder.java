package com.ur.injection;

import com.google.inject.Injector;

/**
 * Stands in for the host program's builder: hands instances out of the Guice injector.
 */
public class Builder {
    private final Injector injector;

    public Builder(Injector injector) {
        this.injector = injector;
    }

    public Object get(Class<?> type) {
        return injector.getInstance(type);
    }
}

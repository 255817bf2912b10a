package com.ur.monitor;

import com.ur.lang.react.Recipe;

import javax.inject.Provider;

/**
 * Stands in for the host program's model source: provides the stream that its broadcaster feeds.
 */
public abstract class ModelSource<T> implements Provider<Recipe<T>> {
    protected final Recipe<T> broadcaster = new Recipe<>();

    @Override
    public Recipe<T> get() {
        return broadcaster;
    }
}

package com.ur.lang.react;

/**
 * Stands in for the host program's stream consumer.
 */
public interface Consumer<T> {
    void accept(T value);
}

package com.ur.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stands in for the host program's wrapper that lets an enumeration be iterated once.
 */
public class IterableEnumerationWrapper<T> implements Iterable<T> {
    private final Enumeration<T> enumeration;

    public IterableEnumerationWrapper(Enumeration<T> enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public Iterator<T> iterator() {
        return enumeration.asIterator();
    }
}

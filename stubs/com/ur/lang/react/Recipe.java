package com.ur.lang.react;

import com.ur.util.event.Subscription;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;
import javax.swing.SwingUtilities;

/**
 * Stands in for the host program's value stream: each value given to next reaches every
 * subscriber, and the last one is kept.
 */
public class Recipe<T> {
    private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();
    private volatile T last;

    public void next(T value) {
        last = value;
        subscribers.forEach(subscriber -> subscriber.accept(value));
    }

    public Subscription subscribe(Consumer<T> consumer) {
        subscribers.add(consumer);
        return () -> subscribers.remove(consumer);
    }

    /**
     * Drops a value that equals the one passed before it.
     */
    public Recipe<T> distinctUntilChanged() {
        Recipe<T> distinct = new Recipe<>();
        subscribe(value -> {
            if (!Objects.equals(value, distinct.last)) {
                distinct.next(value);
            }
        });
        return distinct;
    }

    public Recipe<T> executeOnUIThread() {
        Recipe<T> onUIThread = new Recipe<>();
        subscribe(value -> {
            if (SwingUtilities.isEventDispatchThread()) {
                onUIThread.next(value);
            } else {
                SwingUtilities.invokeLater(() -> onUIThread.next(value));
            }
        });
        return onUIThread;
    }

    /**
     * Gives the last value at the time of each call, null before the first.
     */
    public Provider<T> lastProvider() {
        return () -> last;
    }
}

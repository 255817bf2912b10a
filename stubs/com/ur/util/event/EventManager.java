package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host program's event manager: keeps listeners and hands out those of a type.
 */
public class EventManager {
    private final List<Object> listeners = new ArrayList<>();

    public <T> void addStrongListener(Class<T> type, T listener) {
        listeners.add(listener);
    }

    public <T> List<T> getListeners(Class<T> type) {
        return listeners.stream().filter(type::isInstance).map(type::cast).toList();
    }
}

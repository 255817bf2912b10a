package com.ur.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the host program's notification service: keeps registered listeners for the
 * host to notify.
 */
public final class EventNotificationService {
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();

    private EventNotificationService() {
    }

    public static void register(Object owner, Class<?> type, Object listener) {
        listeners.add(type.cast(listener));
    }

    public static <T> List<T> getListeners(Class<T> type) {
        return listeners.stream().filter(type::isInstance).map(type::cast).toList();
    }
}

package com.ur.polyscope.security.adminrootpasswordlinker.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host program's admin lock: starts locked and tells its listeners of each
 * change.
 */
public class AdminLock {
    private final List<AdminLockListener> listeners = new ArrayList<>();
    private boolean locked = true;

    public boolean isLocked() {
        return locked;
    }

    public void addListener(AdminLockListener listener) {
        listeners.add(listener);
    }

    public void lock() {
        locked = true;
        listeners.forEach(AdminLockListener::doLock);
    }

    public void unlock() {
        locked = false;
        listeners.forEach(AdminLockListener::doUnlock);
    }
}

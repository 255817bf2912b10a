package com.ur.polyscope.security.adminrootpasswordlinker.domain;

/**
 * Stands in for the host program's admin lock listener.
 */
public interface AdminLockListener {
    void doLock();

    void doUnlock();
}

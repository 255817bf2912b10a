package com.ur.util.event;

/**
 * Stands in for the host program's subscription handle.
 */
public interface Subscription {
    void dispose();
}

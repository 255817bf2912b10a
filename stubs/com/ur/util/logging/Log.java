package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stands in for the host program's log.
 */
public final class Log {
    private static final Logger LOGGER = Logger.getLogger("freedrive");

    private Log() {
    }

    public static void warning(String message, Throwable throwable) {
        LOGGER.log(Level.WARNING, message, throwable);
    }
}

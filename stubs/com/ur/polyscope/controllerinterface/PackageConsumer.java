package com.ur.polyscope.controllerinterface;

import java.io.DataInput;
import java.io.IOException;

/**
 * Stands in for the host program's consumer of a controller package.
 */
public interface PackageConsumer {
    /**
     * Reads the package from the stream and returns the bytes it took.
     */
    int consume(DataInput stream, int messageSizeInBytes) throws IOException;

    final class NumberOf {
        private NumberOf() {
        }

        public static int bytes(int count) {
            return count;
        }
    }
}

package com.ur.lang.persist;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

/**
 * Stands in for the host program's module settings: one properties file in the folder that the
 * system property settings.dir names (default: settings).
 */
public class WriteableModuleSettings {
    private final String fileName;

    public WriteableModuleSettings(String fileName) {
        this.fileName = fileName;
    }

    private File file() {
        return new File(System.getProperty("settings.dir", "settings"), fileName);
    }

    /**
     * Reads the file anew on each call; a missing file gives no properties.
     */
    public Properties properties() {
        Properties properties = new Properties();
        if (file().exists()) {
            try (Reader reader = new FileReader(file())) {
                properties.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return properties;
    }

    public void store(Properties properties) {
        file().getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file())) {
            properties.store(writer, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

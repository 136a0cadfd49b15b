package com.dortavex.BikeRaceGuru;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The app's settings: "key=value" lines in /settings.txt, which ships in the jar.
 */
public final class SettingsStore {

    private static Hashtable values = new Hashtable();

    private SettingsStore() {
    }

    /**
     * Reads the settings file; throws when it is missing.
     */
    public static void load() throws IOException {
        InputStream in = SettingsStore.class.getResourceAsStream("/settings.txt");
        if (in == null) {
            throw new IOException("/settings.txt not found");
        }
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        StringBuffer line = new StringBuffer();
        int c;
        do {
            c = reader.read();
            if (c == '\n' || c == -1) {
                String text = line.toString().trim();
                int eq = text.indexOf('=');
                if (eq > 0) {
                    values.put(text.substring(0, eq).trim(), text.substring(eq + 1).trim());
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        } while (c != -1);
        reader.close();
    }

    /**
     * The value stored under key, or null when the file lacks it.
     */
    public static String getValue(String key) {
        return (String) values.get(key);
    }
}

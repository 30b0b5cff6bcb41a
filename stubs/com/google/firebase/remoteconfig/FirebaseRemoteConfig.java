// Stand-in for Firebase Remote Config, which cannot be had here. It plays the server too: fetch
// reads the published values from the flat JSON object file named by the system property
// "remote.config.file"; without a readable file it fails, as a fetch does offline.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remote.config.file";

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private Map<String, Object> active = new HashMap<>();
    private Map<String, Object> fetched;
    private boolean fetchedActivated;
    private String fetchedFrom;
    private long fetchedAtMillis;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Values used for keys that have no activated value. */
    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /**
     * Reads the published values, unless the same file was read less than
     * cacheExpirationSeconds ago, in which case those values are kept.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(FILE_PROPERTY);
        long now = System.currentTimeMillis();
        if (fetched != null && path != null && path.equals(fetchedFrom)
                && now - fetchedAtMillis < cacheExpirationSeconds * 1000L) {
            return Tasks.forResult(null);
        }
        if (path == null) {
            return Tasks.forException(new IOException("No Remote Config source: " + FILE_PROPERTY + " is not set"));
        }
        // The file is read on the calling thread and the returned Task is already complete,
        // whereas the real library fetches over the network and completes the Task later.
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    values.put(key, json.get(key));
                }
            }
            fetched = values;
            fetchedActivated = false;
            fetchedFrom = path;
            fetchedAtMillis = now;
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the fetched values the active ones; false if there were none not yet activated. */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetchedActivated) {
            return false;
        }
        active = fetched;
        fetchedActivated = true;
        return true;
    }

    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public synchronized long getLong(String key) {
        Long value = toLong(active.get(key));
        if (value == null) {
            value = toLong(defaults.get(key));
        }
        return value == null ? 0L : value;
    }

    public synchronized boolean getBoolean(String key) {
        Boolean value = toBoolean(active.get(key));
        if (value == null) {
            value = toBoolean(defaults.get(key));
        }
        return value != null && value;
    }

    private static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? null : Long.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Accepts what the real library does: 1/true/t/yes/y/on and 0/false/f/no/n/off. */
    private static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value == null ? null : String.valueOf(value).trim().toLowerCase();
        if (text == null) {
            return null;
        }
        if (text.matches("1|true|t|yes|y|on")) {
            return true;
        }
        if (text.matches("0|false|f|no|n|off")) {
            return false;
        }
        return null;
    }
}

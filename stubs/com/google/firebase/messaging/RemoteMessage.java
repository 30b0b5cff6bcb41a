// Stand-in for Firebase Cloud Messaging's RemoteMessage, which cannot be had here: a message built
// from a Bundle, its sender under "from" and its data payload in the other string entries.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        Map<String, String> payload = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only "from" is excluded here; the real class also drops its reserved google. and
            // gcm. keys from getData.
            if (!"from".equals(key) && value instanceof String) {
                payload.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(payload);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data + "}";
    }
}

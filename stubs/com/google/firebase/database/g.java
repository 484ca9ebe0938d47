// Stand-in for the Firebase realtime database (com.google.firebase.database.g): one JSON tree kept in this process,
// objects mapped to and from it with Gson; value listeners hear, on the main thread, their path's snapshot now and after each change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class g {
    private static final g instance = new g();
    static final Gson gson = new Gson();
    private final JsonObject root = new JsonObject();
    private final List<Map.Entry<String, p>> listeners = new ArrayList<>();
    private long lastKey;

    public static g a() {
        return instance;
    }

    public d a(String path) {
        return new d(this, path);
    }

    synchronized void listen(String path, p listener) {
        listeners.add(new AbstractMap.SimpleImmutableEntry<>(path, listener));
        post(path, listener);
    }

    synchronized void unlisten(String path, p listener) {
        listeners.remove(new AbstractMap.SimpleImmutableEntry<>(path, listener));
    }

    // A null value removes the path.
    synchronized void set(String path, JsonElement value) {
        String[] names = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(parent.get(names[i]) instanceof JsonObject)) {
                parent.add(names[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(names[i]);
        }
        if (value == null) {
            // Parents emptied here stay as {}, while Firebase deletes childless nodes, so
            // snapshots of them are not null here.
            parent.remove(names[names.length - 1]);
        } else {
            parent.add(names[names.length - 1], value);
        }
        // Posts even when the value is unchanged; Firebase raises no value event then.
        for (Map.Entry<String, p> entry : listeners) {
            String heard = entry.getKey();
            if (heard.equals(path) || path.startsWith(heard + "/") || heard.startsWith(path + "/")) {
                post(heard, entry.getValue());
            }
        }
    }

    // Keys that sort in the order they were made.
    synchronized String newKey() {
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis());
        // Firebase push IDs are 20 characters; these are zero-padded millisecond counts.
        return String.format("%015d", lastKey);
    }

    private void post(String path, p listener) {
        JsonElement value = root;
        for (String name : path.split("/")) {
            value = value instanceof JsonObject ? ((JsonObject) value).get(name) : null;
        }
        a_2 snapshot = new a_2(new d(this, path), value == null ? null : value.deepCopy());
        new Handler(Looper.getMainLooper()).post(() -> listener.a(snapshot));
    }
}

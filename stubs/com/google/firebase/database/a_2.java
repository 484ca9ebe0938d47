// Stand-in for a Firebase data snapshot (com.google.firebase.database.a): the value at a reference when it was read.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2 {
    private final d reference;
    private final JsonElement value;

    a_2(d reference, JsonElement value) {
        this.reference = reference;
        this.value = value;
    }

    // The children, in the order they were added.
    public Iterable<a_2> c() {
        // Firebase orders children by priority, then key, not by when they were added.
        List<a_2> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> child : ((JsonObject) value).entrySet()) {
                children.add(new a_2(reference.a(child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    // The value as the given class, or null when there is none.
    public <T> T a(Class<T> type) {
        return value == null ? null : g.gson.fromJson(value, type);
    }

    public d a() {
        return reference;
    }
}

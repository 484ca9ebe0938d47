// Stand-in for a Firebase database reference (com.google.firebase.database.d): a path in the in-process tree of g.
package com.google.firebase.database;

public final class d {
    private final g database;
    private final String path;

    d(g database, String path) {
        this.database = database;
        this.path = path;
    }

    // The child reference.
    public d a(String name) {
        // Firebase rejects invalid child names; this stub appends any name unchecked.
        return new d(database, path + "/" + name);
    }

    // Adds a value listener.
    public void a(p listener) {
        database.listen(path, listener);
    }

    // Removes a value listener.
    public void b(p listener) {
        database.unlisten(path, listener);
    }

    // A new child under a fresh key.
    public d a() {
        return a(database.newKey());
    }

    // Sets the value.
    public void a(Object value) {
        database.set(path, g.gson.toJsonTree(value));
    }

    // Removes the value.
    public void b() {
        database.set(path, null);
    }
}

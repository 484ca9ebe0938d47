// Stand-in for the Firebase database error (com.google.firebase.database.b); the in-process database raises none.
package com.google.firebase.database;

public final class b {
    private b() {
    }
}

// Stand-in for the Firebase value listener (com.google.firebase.database.p).
package com.google.firebase.database;

public interface p {
    void a(a_2 snapshot);

    void a(b error);
}

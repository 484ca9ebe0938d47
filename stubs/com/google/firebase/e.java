// Stand-in for the Firebase interface that com.google.firebase.b.b implements (com.google.firebase.e).
package com.google.firebase;

public interface e {
    void a(int i);
}

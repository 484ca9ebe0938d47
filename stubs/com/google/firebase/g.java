// Stand-in for the Firebase base class of com.google.firebase.b.a.a_2 (com.google.firebase.g).
package com.google.firebase;

public class g {
    // The one object it is built from; the fragment passes null and nothing reads it.
    protected g(Object value) {
    }
}

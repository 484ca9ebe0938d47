// Stand-in for Play services' OnFailureListener (com.google.android.gms.b.a_2).
package com.google.android.gms.b;

public interface a_2 {
    void a(Exception exception);
}

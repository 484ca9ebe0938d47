// Stand-in for Play services' OnSuccessListener (com.google.android.gms.b.b).
package com.google.android.gms.b;

public interface b<TResult> {
    void a(TResult result);
}

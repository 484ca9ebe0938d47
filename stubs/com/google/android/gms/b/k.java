// Stand-in for Play services' internal task completion listener (com.google.android.gms.b.k).
package com.google.android.gms.b;

interface k<TResult> {
    void a(d<TResult> task);
}

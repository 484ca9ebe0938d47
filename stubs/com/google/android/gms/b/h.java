// Stand-in for Play services' failure dispatch (com.google.android.gms.b.h): the Runnable g posts.
package com.google.android.gms.b;

final class h implements Runnable {
    private final g<?> a;
    private final d<?> b;

    h(g<?> listener, d<?> task) {
        this.a = listener;
        this.b = task;
    }

    @Override
    public final void run() {
        synchronized (this.a.b) {
            if (this.a.c != null) {
                this.a.c.a(this.b.c());
            }
        }
    }
}

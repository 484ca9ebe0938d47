// Stand-in for Play services' listener queue (com.google.android.gms.b.l): each queued listener is handed the finished task once.
package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;

final class l<TResult> {
    private final Object a = new Object();
    private final Queue<k<TResult>> b = new ArrayDeque<>();

    public final void a(k<TResult> listener) {
        synchronized (this.a) {
            this.b.add(listener);
        }
    }

    /**
     * Concurrent calls may both drain the queue; Play services lets only one flush run.
     */
    public final void a(d<TResult> task) {
        while (true) {
            k<TResult> listener;
            synchronized (this.a) {
                listener = this.b.poll();
            }
            if (listener == null) {
                return;
            }
            listener.a(task);
        }
    }
}

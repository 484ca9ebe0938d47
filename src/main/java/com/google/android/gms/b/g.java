/*
 * Completion entry for a task: it does nothing when the task's a() reports success; otherwise, if
 * listener c is still set under lock b, it posts a new h built from itself and the task to its
 * executor.
 */
package com.google.android.gms.b;

import java.util.concurrent.Executor;

final class g<TResult> implements k<TResult> {
    final Object b = new Object();
    private final Executor a;
    a_2 c;

    public g(Executor executor, a_2 listener) {
        this.a = executor;
        this.c = listener;
    }

    @Override
    public final void a(d<TResult> task) {
        if (!task.a()) {
            synchronized (this.b) {
                if (this.c == null) {
                    return;
                }
            }
            this.a.execute(new h(this, task));
        }
    }
}

// Stand-in for Play services' success-listener wrapper (com.google.android.gms.b.i): reacts only when task.a() is true.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

final class i<TResult> implements k<TResult> {
    private final Executor a;
    private final b<? super TResult> b;

    public i(Executor executor, b<? super TResult> listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public final void a(d<TResult> task) {
        if (task.a()) {
            this.a.execute(() -> this.b.a(task.b()));
        }
    }
}

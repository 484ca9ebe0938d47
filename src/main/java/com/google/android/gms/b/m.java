/*
 * Task whose outcome is set once, as a result or as an exception, under lock object a. Each setter
 * first calls e() with the completion state, marks the task complete, then calls b.a(this) outside
 * the lock. Adding a listener passes a new g or i to b.a and then calls f, which repeats b.a(this)
 * only when already complete.
 */
package com.google.android.gms.b;

import java.util.concurrent.Executor;

final class m<TResult> extends d<TResult> {
    private final Object a = new Object();
    private final l<TResult> b = new l<>();
    private boolean c;
    private TResult d;
    private Exception e;

    private final void d() {
        com.google.android.gms.common.internal.m.a(this.c, "Task is not yet complete");
    }

    private final void e() {
        com.google.android.gms.common.internal.m.a(!this.c, "Task is already complete");
    }

    private final void f() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }
        this.b.a(this);
    }

    public final void a(Exception exception) {
        com.google.android.gms.common.internal.m.a(exception, "Exception must not be null");
        synchronized (this.a) {
            e();
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
    }

    public final void a(TResult tResult) {
        synchronized (this.a) {
            e();
            this.c = true;
            this.d = tResult;
        }
        this.b.a(this);
    }

    @Override
    public final d<TResult> a(Executor executor, a_2 listener) {
        this.b.a(new g(executor, listener));
        f();
        return this;
    }

    @Override
    public final d<TResult> a(Executor executor, b<? super TResult> listener) {
        this.b.a(new i(executor, listener));
        f();
        return this;
    }

    @Override
    public final boolean a() {
        boolean z;
        synchronized (this.a) {
            // Success needs both completion and no stored exception; an incomplete task reports
            // false.
            z = this.c && this.e == null;
        }
        return z;
    }

    @Override
    public final TResult b() {
        TResult tResult;
        synchronized (this.a) {
            d();
            if (this.e != null) {
                // A stored exception is rethrown wrapped in c instead of returning the result.
                throw new c(this.e);
            }
            tResult = this.d;
        }
        return tResult;
    }

    @Override
    public final Exception c() {
        Exception exception;
        synchronized (this.a) {
            // Returns null both before completion and after a successful result.
            exception = this.e;
        }
        return exception;
    }
}

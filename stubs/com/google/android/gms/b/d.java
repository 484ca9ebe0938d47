// Stand-in for Play services' Task (com.google.android.gms.b.d): the members that m overrides.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

public abstract class d<TResult> {
    /** Adds a failure listener run on the executor. */
    public abstract d<TResult> a(Executor executor, a_2 listener);

    /** Adds a success listener run on the executor. */
    public abstract d<TResult> a(Executor executor, b<? super TResult> listener);

    /** True when complete without an exception. */
    public abstract boolean a();

    /** The result; throws c wrapping the failure. */
    public abstract TResult b();

    /** The failure, or null. */
    public abstract Exception c();
}

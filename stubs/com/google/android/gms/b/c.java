// Stand-in for Play services' RuntimeExecutionException (com.google.android.gms.b.c): wraps a task's failure.
package com.google.android.gms.b;

public final class c extends RuntimeException {
    public c(Throwable cause) {
        super(cause);
    }
}

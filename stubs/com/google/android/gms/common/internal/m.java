// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal.m).
package com.google.android.gms.common.internal;

public final class m {
    private m() {
    }

    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}

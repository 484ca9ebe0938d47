/*
 * Implements e with one method that ignores its int argument.
 */
package com.google.firebase.b;

import com.google.firebase.e;

public final class b implements e {
    @Override
    public final void a(int i) {
    }
}

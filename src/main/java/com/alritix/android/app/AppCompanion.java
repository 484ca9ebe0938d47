/*
 * Declares an empty holder whose constructors set no state at all.
 */
package com.alritix.android.app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppCompanion {
    private AppCompanion() {
    }

    public AppCompanion(DefaultConstructorMarker marker) {
        this();
    }
}

/*
 * Empty companion holder with no state; the public constructor ignores its marker.
 */
package com.alritix.android.shrchiuan.main;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainMenuCompanion {

    private MainMenuCompanion() {}

    public MainMenuCompanion(DefaultConstructorMarker marker) {
        this();
    }
}

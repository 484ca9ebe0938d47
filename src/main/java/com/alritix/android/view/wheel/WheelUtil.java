/*
 * Has no members beyond two constructors, and the marker one delegates to the private one.
 */
package com.alritix.android.view.wheel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WheelUtil {
    private WheelUtil() {
    }

    public WheelUtil(DefaultConstructorMarker marker) {
        this();
    }
}

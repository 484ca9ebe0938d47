/*
 * Holds no state: getMinOffset returns WheelScroller's static minimum offset, and the marker
 * constructor just calls the private no-argument one.
 */
package com.alritix.android.view.wheel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Defaults for scrolling.
 */
public final class WheelScrollerDefaults {
    private WheelScrollerDefaults() {
    }


    public WheelScrollerDefaults(DefaultConstructorMarker marker) {
        this();
    }


    public final int getMinOffset() {
        return WheelScroller.getMinOffset();
    }
}

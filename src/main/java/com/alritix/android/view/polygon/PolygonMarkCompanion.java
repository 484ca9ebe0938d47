/*
 * Empty holder that code outside the class can create only through the marker constructor, which
 * delegates to the private one.
 */
package com.alritix.android.view.polygon;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PolygonMarkCompanion {
    private PolygonMarkCompanion() {
    }

    public PolygonMarkCompanion(DefaultConstructorMarker marker) {
        this();
    }
}

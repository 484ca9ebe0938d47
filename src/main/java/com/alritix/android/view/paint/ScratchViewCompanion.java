/*
 * Holds no state or behavior; ScratchView creates one instance through the marker constructor.
 */
package com.alritix.android.view.paint;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScratchViewCompanion
{
    private ScratchViewCompanion()
    {
    }

    public ScratchViewCompanion(DefaultConstructorMarker marker)
    {
        this();
    }
}

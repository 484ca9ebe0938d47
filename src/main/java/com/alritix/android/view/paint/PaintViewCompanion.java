/*
 * Holds no state or behavior; the public marker-taking constructor only delegates to the private
 * one.
 */
package com.alritix.android.view.paint;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaintViewCompanion
{
    private PaintViewCompanion()
    {
    }

    public PaintViewCompanion(DefaultConstructorMarker marker)
    {
        this();
    }
}

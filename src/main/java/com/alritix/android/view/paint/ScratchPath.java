/*
 * Holds one stroke as an ordered list of points with the width and color it was drawn with;
 * addPoint appends to the same list that getPoints returns, so holders of that list see each added
 * point.
 */
package com.alritix.android.view.paint;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ScratchPath {
    private final ArrayList<ScratchPoint> points = new ArrayList();
    private float strokeWidth;
    private int color;

    public final ArrayList<ScratchPoint> getPoints() {
        return this.points;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    /**
     * add point to path
     *
     * @param aPoint ScratchPoint
     */
    public final void addPoint(ScratchPoint aPoint) {
        // A null point throws here, so the list never holds null entries.
        Intrinsics.checkParameterIsNotNull(aPoint, "aPoint");
        this.points.add(aPoint);
    }
}

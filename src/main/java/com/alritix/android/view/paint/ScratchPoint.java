/*
 * Stores one mutable position and radius of a stroke point, tied for its whole life to the
 * ScratchPath passed at construction.
 */
package com.alritix.android.view.paint;

public final class ScratchPoint {

    private float x;
    private float y;
    private float radius;
    final ScratchPath path;

    public ScratchPoint(ScratchPath path) {
        this.path = path;
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }
}

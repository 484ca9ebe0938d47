/*
 * Holds the int color PolygonView paints shapes and marks with.
 */
package com.alritix.android.view.polygon;

public final class PolygonColor {
    private int value;

    /**
     * 取得顏色值
     *
     * @return int
     */
    public final int getValue() {
        return this.value;
    }
}

/*
 * Holds a polygon's title text and optional position, read by Gson. The (-1, -1) set at
 * construction marks the position as unset. PolygonView then draws the title at the polygon's
 * center, and only scales or shifts positions whose coordinates are both non-negative.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

public final class PolygonTitle {
    final PolygonShape polygon;
    @SerializedName(
            value = "title"
    )
    private String title;
    /**
     * 位置
     */
    @SerializedName(
            value = "position"
    )
    private PointF position;

    public PolygonTitle(PolygonShape polygon) {
        this.polygon = polygon;
        this.position = new PointF(-1.0F, -1.0F);
    }

    public final String getTitle() {
        return this.title;
    }

    public final PointF getPosition() {
        return this.position;
    }
}

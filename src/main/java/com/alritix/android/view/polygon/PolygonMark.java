/*
 * A labeled, colored point on a polygon, read by Gson from the title, position and color keys.
 * containsPoint hit-tests a square centered on the position. PolygonView sets the owning polygon
 * when the mark is pressed, so the release callback can pass both, and it scales and moves the
 * object returned by getPosition in place.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多边形标记類
 */
public final class PolygonMark {
    public static final PolygonMarkCompanion Companion = new PolygonMarkCompanion(null);
    /**
     * Half the side of the square hit area, so the box spans 60 units in each direction.
     */
    private static float MARK_HALF_WIDTH = 30;
    /**
     * title
     */
    @SerializedName("title")
    private String title;
    /**
     * 位置
     */
    @SerializedName("position")
    private PointF position;
    /**
     * 顏色
     */
    @SerializedName("color")
    private PolygonColor color;
    private PolygonShape polygon;

    public PolygonMark() {
        // The position starts at (0, 0), so it is non-null even when the JSON has no position key.
        this.position = new PointF();
    }

    /**
     * 取得title
     *
     * @return String
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 设置polygon
     *
     * @param polygon PolygonShape
     */
    public final void setPolygon(PolygonShape polygon) {
        this.polygon = polygon;
    }

    /**
     * 檢測標記是否被點中
     *
     * @param aPoint PointF
     * @return boolean
     */
    public final boolean containsPoint(PointF aPoint) {
        Intrinsics.checkParameterIsNotNull(aPoint, "aPoint");
        // Example: a mark at (100, 200) accepts touches with x from 70 to 130 and y from 170 to
        // 230, edges included.
        PointF leftTop = new PointF(this.position.x - MARK_HALF_WIDTH, this.position.y - MARK_HALF_WIDTH);
        PointF rightBottom = new PointF(this.position.x + MARK_HALF_WIDTH, this.position.y + MARK_HALF_WIDTH);
        return (aPoint.x >= leftTop.x) && (aPoint.x <= rightBottom.x)
                && (aPoint.y >= leftTop.y) && (aPoint.y <= rightBottom.y);
    }

    /**
     * 取得位置
     *
     * @return PointF
     */
    public final PointF getPosition() {
        return this.position;
    }

    /**
     * 取得顏色
     *
     * @return PolygonColor
     */
    public final PolygonColor getColor() {
        return this.color;
    }

    /**
     * 取得polygon
     *
     * @return PolygonShape
     */
    public final PolygonShape getPolygon() {
        return this.polygon;
    }
}

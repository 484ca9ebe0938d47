/*
 * A filled polygon read by Gson, with its vertices, fill color, optional title and marks. contains
 * first tests a point against the bounding box of the vertices, then runs an even-odd ray cast.
 * getCenter averages the vertices and is the fallback position for the title. PolygonView scales
 * and shifts the points it gets from getPoints in place.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多边形shape類
 */
public final class PolygonShape {
    @SerializedName("title_info")
    private PolygonTitle titleInfo;
    /**
     * color
     */
    @SerializedName(value = "color")
    private final PolygonColor color = new PolygonColor();
    /**
     * 座標
     */
    @SerializedName(value = "points")
    private ArrayList<PointF> points;
    /**
     * marks
     */
    @SerializedName(value = "marks")
    private ArrayList<PolygonMark> marks;

    public PolygonShape() {
        // The title keeps a reference back to this shape and starts at (-1, -1), which means it
        // has no explicit position.
        this.titleInfo = new PolygonTitle(this);
        this.points = new ArrayList<>();
        this.marks = new ArrayList<>();
    }

    /**
     * 檢測點p是否在區域內
     *
     * @param aPoint PointF
     * @return boolean
     */
    public final boolean contains(PointF aPoint) {
        Intrinsics.checkParameterIsNotNull(aPoint, "aPoint");
        // The first vertex seeds the bounding box, so contains needs at least one vertex.
        double value = Objects.requireNonNull(this.points).get(0).x;
        double minX = value;
        double maxX = value;
        value = Objects.requireNonNull(this.points).get(0).y;
        double minY = value;
        double maxY = value;
        int n = this.points != null ? this.points.size() : 0;

        for (int i = 1; i < n; i++) {
            PointF p = Objects.requireNonNull(this.points).get(i);
            minX = Math.min((double) p.x, minX);
            maxX = Math.max((double) p.x, maxX);
            minY = Math.min((double) p.y, minY);
            maxY = Math.max((double) p.y, maxY);
        }

        // A point outside the box cannot be inside the shape, so this cheap test rejects it before
        // the loop over the edges.
        if (aPoint.x < (float) minX || aPoint.x > (float) maxX
                || aPoint.y < (float) minY || aPoint.y > (float) maxY) {
            return false;
        }

        // ray casting
        boolean inside = false;
        int j = n - 1;

        // j trails i by one vertex and starts at the last one, so each pass checks the edge from
        // points[j] to points[i], and the first pass closes the ring from the last vertex to the
        // first.
        for (int i = 0; i < n; j = i++) {
            PointF current = Objects.requireNonNull(this.points).get(i);
            PointF previous = Objects.requireNonNull(this.points).get(j);
            // Only edges that straddle the horizontal line through the point count. This also
            // keeps previous.y - current.y non-zero in the division.
            if (current.y > aPoint.y != previous.y > aPoint.y
                    && aPoint.x < (previous.x - current.x) * (aPoint.y - current.y) / (previous.y - current.y)
                    + current.x) {
                // The right side of the comparison is the x where the edge crosses the horizontal
                // line through the point; each crossing to the right flips the result. Example:
                // the square (0,0),(10,0),(10,10),(0,10) with point (5,5) has two straddling
                // edges, crossing at x 0 and x 10; only 10 lies right of 5, so there is one flip
                // and the result is true.
                inside = !inside;
            }
        }

        return inside;
    }

    public final ArrayList<PointF> getPoints() {
        return this.points;
    }

    /**
     * 取得marks
     *
     * @return ArrayList<PolygonMark>
     */
    public final ArrayList<PolygonMark> getMarks() {
        return this.marks;
    }

    /**
     * 取得顯示顏色
     *
     * @return int
     */
    public final int getColorValue() {
        return this.color.getValue();
    }

    /**
     * 取得polygon中心點
     *
     * @return PointF
     */
    public final PointF getCenter() {
        // This returns the plain average of the vertices, not the area centroid. Example:
        // (0,0),(4,0),(4,2) gives (8/3, 2/3). An empty list divides 0 by 0 and gives NaN.
        int size = this.points != null ? this.points.size() : 0;
        float centerX = 0.0F;
        float centerY = 0.0F;
        Iterator<PointF> iterator = Objects.requireNonNull(this.points).iterator();

        while (iterator.hasNext()) {
            PointF point = iterator.next();
            centerX += point.x;
            centerY += point.y;
        }

        return new PointF(centerX / (float) size, centerY / (float) size);
    }

    public final PolygonTitle getTitleInfo() {
        return this.titleInfo;
    }

    /**
     * 判斷是否有marks
     *
     * @return boolean
     */
    public final boolean hasMarks() {
        boolean hasMarks = false;
        if ((this.marks != null) && !this.marks.isEmpty()) {
            hasMarks = true;
        }
        return hasMarks;
    }
}

/*
 * Custom view that draws polygon shapes given in the coordinates of a design of a fixed size, fits
 * them to the view and reports taps. setPolygons stores the shapes and the design size and resets
 * the scale. The next onLayout multiplies every vertex, explicit title position and mark in place
 * by the smaller of the width and height ratios. With centerOnLayout it then shifts everything so
 * the bounding box of the vertices is centered. onDraw fills, highlights, outlines and labels each
 * shape and draws marks as circles. onTouchEvent selects a mark or shape on press, calls the
 * listener on release and clears the selection on release or cancel.
 */
package com.alritix.android.view.polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PolygonView extends View {

    /**
     * The caller's own list: layout and translate change these shapes' points in place, so the
     * caller's objects move too.
     */
    private ArrayList<PolygonShape> polygons;
    /**
     * Shape pressed on ACTION_DOWN; it is drawn with the selected overlay and passed to
     * onPolygonClicked on ACTION_UP.
     */
    private PolygonShape selectedPolygon;

    private Paint paint;
    private Path path;
    private int strokeColor;
    private int selectedColor;

    private int originalWidth;
    private int originalHeight;
    /**
     * View-to-design size ratios last applied; 0 means none yet, so the next layout rescales.
     */
    private float scaleX;
    private float scaleY;

    private WeakReference<PolygonListener> listenerRef;
    /**
     * When true, each rescale also centers the bounding box of the vertices in the view.
     */
    private boolean centerOnLayout = true;

    private int textColor;
    private float textSize;
    /**
     * Mark pressed on ACTION_DOWN; on release it is reported instead of selectedPolygon.
     */
    private PolygonMark selectedMark;
    private int markColor;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        initialize();
    }

    private final void initialize() {
        this.polygons = new ArrayList<>();
        this.selectedPolygon = null;
        this.selectedMark = null;

        this.strokeColor = Color.DKGRAY;
        // Translucent black (alpha 0x77) painted over a selected shape's own fill to darken it; a
        // pressed mark uses the same value.
        this.selectedColor = 0x77000000;

        this.markColor = 0x77000000;
        this.textColor = Color.BLACK;
        this.textSize = 20;

        // Zero design size makes onLayout return early until setPolygons supplies a size.
        this.scaleX = this.scaleY = 0;
        this.originalWidth = this.originalHeight = 0;

        this.path = new Path();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // One paint is reused for fills, strokes and text; onDraw sets style and color before each
        // use.
        this.paint.setStrokeWidth(2.0f);
    }

    /**
     * 平移
     *
     * @param dx float
     * @param dy float
     */
    private void translate(float dx, float dy) {
        // Moves every vertex, mark and explicit title position by (dx, dy). Titles with a negative
        // coordinate are skipped, so the (-1, -1) unset marker survives. Titles of shapes without
        // vertices are not moved.
        if (this.polygons != null) {
            for (PolygonShape polygon : this.polygons) {
                // translate points
                ArrayList<PointF> points = polygon.getPoints();
                if (points != null && !points.isEmpty()) {
                    int pointCount = (polygon.getPoints() != null ? polygon.getPoints().size() : 0);
                    for (int i = 0; i < pointCount; i++) {
                        PointF point = Objects.requireNonNull(polygon.getPoints()).get(i);
                        point.x += dx;
                        point.y += dy;
                    }

                    // translate title
                    PointF titlePos = polygon.getTitleInfo().getPosition();
                    if (titlePos.x >= 0 && titlePos.y >= 0) {
                        titlePos.x += dx;
                        titlePos.y += dy;
                    }
                }

                // translate marks
                if (polygon.hasMarks()) {
                    ArrayList<PolygonMark> markList = polygon.getMarks();
                    if (markList != null) {
                        for (PolygonMark mark : markList) {
                            PointF pos = mark.getPosition();
                            pos.x += dx;
                            pos.y += dy;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a closed path through the points in order and draws it with the paint's current style
     * and color. The list must not be empty because its first point starts the path. The shared
     * path is reset on each call.
     */
    private final void drawPolygon(Canvas aCanvas, ArrayList<PointF> aPoints) {
        this.path.reset();

        PointF point = Objects.requireNonNull(aPoints).get(0);
        Intrinsics.checkExpressionValueIsNotNull(point, "aPoints!![0]");

        this.path.moveTo(point.x, point.y);

        for (int i = 1, size = aPoints.size(); i < size; i++) {
            point = aPoints.get(i);
            Intrinsics.checkExpressionValueIsNotNull(point, "aPoints[i]");

            this.path.lineTo(point.x, point.y);
        }

        this.path.close();

        aCanvas.drawPath(this.path, this.paint);
    }

    public final void setPolygonListener(PolygonListener aListener) {
        this.listenerRef = new WeakReference<>(aListener);
    }

    /**
     * Shapes (read from JSON through Gson) in the coordinates of a design of the given size; the
     * next layout scales them to the view.
     */
    public final void setPolygons(ArrayList<PolygonShape> aPolygons, int aOriginalWidth, int aOriginalHeight) {
        this.polygons = aPolygons;
        this.originalWidth = aOriginalWidth;
        this.originalHeight = aOriginalHeight;
        // Clearing the ratios makes the next onLayout rescale even if the view size is unchanged.
        this.scaleX = this.scaleY = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");

        // draw shape
        if (this.polygons != null) {
            for (PolygonShape polygon : this.polygons) {
                // draw normal
                if (polygon.getPoints() != null && !polygon.getPoints().isEmpty()) {
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(polygon.getColorValue());
                    drawPolygon(canvas, polygon.getPoints());

                    // draw selected
                    if (this.selectedPolygon != null
                            && Intrinsics.areEqual(this.selectedPolygon, polygon)) {
                        // The overlay is painted after the normal fill, so the two colors blend.
                        this.paint.setColor(this.selectedColor);
                        drawPolygon(canvas, polygon.getPoints());
                    }

                    // draw stroke
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setColor(this.strokeColor);
                    drawPolygon(canvas, polygon.getPoints());

                    // draw title
                    if (!TextUtils.isEmpty(polygon.getTitleInfo().getTitle())) {
                        PointF pos = polygon.getTitleInfo().getPosition();
                        // Both coordinates negative means no explicit position, so the title is
                        // centered on the vertex average.
                        if (pos.x < 0 && pos.y < 0) {
                            pos = polygon.getCenter();
                        }

                        // CENTER alignment puts the middle of the text on pos.x; pos.y is the text
                        // baseline.
                        this.paint.setTextAlign(Paint.Align.CENTER);
                        this.paint.setColor(this.textColor);
                        this.paint.setTextSize(textSize);
                        String title = polygon.getTitleInfo().getTitle();
                        if (title == null) {
                            title = "";
                        }

                        canvas.drawText(title, pos.x, pos.y, this.paint);
                    }
                }

                // draw mark
                if (polygon.hasMarks()) {
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setTextAlign(Paint.Align.CENTER);
                    this.paint.setTextSize(this.textSize);

                    for (PolygonMark mark : Objects.requireNonNull(polygon.getMarks())) {
                        // A pressed mark uses markColor and the others use their own color; a mark
                        // with no color throws here.
                        this.paint.setColor((this.selectedMark != null
                                && Intrinsics.areEqual(this.selectedMark, mark)) ?
                                this.markColor :
                                Objects.requireNonNull(mark.getColor()).getValue());

                        // containsPoint accepts touches up to 30 units from the center, twice this
                        // 15-unit radius, so the touch area is larger than the dot.
                        canvas.drawCircle(
                                mark.getPosition().x,
                                mark.getPosition().y,
                                15.0f,
                                this.paint);

                        if (!TextUtils.isEmpty(mark.getTitle())) {
                            // The label's baseline sits 30 units below the mark's center.
                            canvas.drawText(
                                    // title
                                    mark.getTitle(),
                                    mark.getPosition().x,
                                    mark.getPosition().y + 30,
                                    this.paint);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Without a design size there is nothing to scale against, and the ratios below would
        // divide by zero.
        if (this.originalWidth == 0 || this.originalHeight == 0) {
            return;
        }

        float currentScaleX = (float) getWidth() / this.originalWidth;
        float currentScaleY = (float) getHeight() / this.originalHeight;

        // ignore scale same
        if (currentScaleX == this.scaleX
                && currentScaleY == this.scaleY) {
            return;
        }

        this.scaleX = currentScaleX;
        this.scaleY = currentScaleY;

        // The bounds start inverted (min at the view size, max at 0) so the first vertex sets
        // them; they are tracked only when centerOnLayout is set.
        float minX = getWidth();
        float maxX = 0;
        float minY = getHeight();
        float maxY = 0;
        // The smaller ratio keeps the aspect ratio and fits the design inside the view. Example: a
        // 1000 by 500 design in a 500 by 400 view gives 0.5 and 0.8, so every coordinate is
        // halved.
        float currentScale = (this.scaleX > this.scaleY) ? this.scaleY : this.scaleX;

        // scale points
        for (PolygonShape polygon : Objects.requireNonNull(this.polygons)) {
            ArrayList<PointF> points = polygon.getPoints();
            if (points != null && !points.isEmpty()) {
                for (PointF point : Objects.requireNonNull(polygon.getPoints())) {
                    point.x *= currentScale;
                    point.y *= currentScale;

                    if (this.centerOnLayout) {
                        if (minX > point.x) {
                            minX = point.x;
                        }
                        if (maxX < point.x) {
                            maxX = point.x;
                        }

                        if (minY > point.y) {
                            minY = point.y;
                        }
                        if (maxY < point.y) {
                            maxY = point.y;
                        }
                    }
                }

                // scale title
                PointF pos = polygon.getTitleInfo().getPosition();
                if (pos.x >= 0 && pos.y >= 0) {
                    pos.x *= currentScale;
                    pos.y *= currentScale;
                }
            }

            // scale marks
            if (polygon.hasMarks()) {
                for (PolygonMark mark : Objects.requireNonNull(polygon.getMarks())) {
                    PointF pos = mark.getPosition();
                    pos.x *= currentScale;
                    pos.y *= currentScale;
                }
            }
        }

        // adjust layout center
        if (this.centerOnLayout) {
            // Only vertices set the bounds; marks and titles move with them but do not count.
            // Example: a 400 by 300 view with x from 10 to 210 and y from 20 to 120 gives dx = 200
            // - 110 = 90 and dy = 150 - 70 = 80.
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            float dx = centerX - (maxX + minX) / 2;
            float dy = centerY - (maxY + minY) / 2;
            if (dx != 0 || dy != 0) {
                translate(dx, dy);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        // Returning false leaves the touch unconsumed, so it can go to other views.
        if (!isEnabled()) {
            return false;
        }

        // With no shapes the event is still consumed.
        if (this.polygons == null || this.polygons.isEmpty()) {
            return true;
        }

        PointF touchPoint = new PointF(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                boolean clicked = false;
                for (PolygonShape polygon : Objects.requireNonNull(this.polygons)) {
                    // a polygon with marks is only selectable through its marks
                    if (polygon.hasMarks()) {
                        for (PolygonMark mark : Objects.requireNonNull(polygon.getMarks())) {
                            if (mark.containsPoint(touchPoint)) {
                                // The first mark hit wins. Its polygon is stored on it so the
                                // release callback can pass it, and returning here skips the
                                // shared redraw below.
                                this.selectedMark = mark;
                                mark.setPolygon(polygon);
                                invalidate();
                                return true;
                            }
                        }

                        continue;
                    }

                    // check whether click to a polygon
                    if (polygon.contains(touchPoint)) {
                        // Shapes are tested in list order, and the first one that contains the
                        // point is selected even if a later one overlaps it.
                        this.selectedPolygon = polygon;
                        clicked = true;
                        break;
                    }
                }

                // nothing hit, no redraw
                if (!clicked) {
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_UP:
                // callback listener
                if (this.selectedMark != null) {
                    // A pressed mark is reported in preference to a pressed shape; its polygon was
                    // set when it was pressed.
                    PolygonShape polygon = Objects.requireNonNull(this.selectedMark)
                            .getPolygon();
                    if (polygon != null) {
                        WeakReference<PolygonListener> listenerRef = this.listenerRef;
                        if (listenerRef != null) {
                            PolygonListener listener = listenerRef.get();
                            if (listener != null) {
                                listener.onMarkClicked(Objects.requireNonNull(this.selectedMark), polygon);
                            }
                        }
                    }
                } else if (this.selectedPolygon != null) {
                    WeakReference<PolygonListener> listenerRef = this.listenerRef;
                    if (listenerRef != null) {
                        PolygonListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onPolygonClicked(selectedPolygon);
                        }
                    }
                }
                // fall through

            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP reaches this code too, so every release or cancel clears both
                // selections before the redraw below.
                this.selectedPolygon = null;
                this.selectedMark = null;
                break;

            default:
                // Moves and other actions are consumed without a redraw, so a press stays selected
                // until release even if the finger leaves the shape.
                return true;
        }

        // redraw
        invalidate();
        return true;
    }
}

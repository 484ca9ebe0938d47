/*
 * Turns touch gestures into freehand strokes and keeps each stroke twice: as pixels in an
 * off-screen bitmap and as stored points that can be replayed. A down event starts a record and a
 * path. Each move of at least four pixels adds a point and extends the path with a midpoint
 * quadratic curve. An up or cancel commits the path into the bitmap and starts a fresh record with
 * the same color and width. Stored points carry the view's offset in its parent, which drawRecords
 * subtracts again when onLayout replays every record onto the bitmap. A weakly held listener hears
 * when each stroke starts and ends.
 */
package com.alritix.android.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PaintView extends View
{
    /**
     * Created once with a null marker; the companion holds no state.
     */
    public static final PaintViewCompanion Companion = new PaintViewCompanion(null);



    /**
     * Fills the bitmap when it is created, and fills the whole canvas at the start of every
     * replay.
     */
    private int backgroundColor;


    /**
     * Shared by live drawing and by replay, which sets its color, width and transfer mode for each
     * record.
     */
    private Paint paint;


    /**
     * Holds the committed strokes; it stays null until the first draw at a nonzero size, and
     * onLayout replaces it when the size changes.
     */
    private Bitmap bitmap;


    /**
     * Draws into bitmap; while it is null the stroke methods skip drawing, so strokes are still
     * recorded but not committed to the bitmap.
     */
    private Canvas canvas;


    /**
     * Every started stroke, in order; a record is appended at touch-down, and drawRecords replays
     * them all.
     */
    private ArrayList<ScratchPath> records;

    /**
     * Receives the points of the stroke in progress and is replaced by a new record after each
     * stroke finishes.
     */
    private ScratchPath currentRecord;


    /**
     * Weak, so the view does not keep the listener alive; callbacks are skipped once it is
     * collected, or if null was set.
     */
    private WeakReference<PaintListener> listener;


    /**
     * Live stroke in view-local coordinates; drawRecords also uses it as scratch and leaves it
     * reset.
     */
    private Path path;

    /**
     * Last accepted touch point in view-local coordinates; extendStroke measures the four-pixel
     * threshold from here, and finishing a stroke zeroes it.
     */
    private float lastX;


    private float lastY;


    /**
     * The view's edges in its parent, set at the first draw and updated by onLayout; left and top
     * are the offset added to stored points.
     */
    private Rect bounds;

    /**
     * Stored points are divided by scaleX and scaleY, and replay multiplies them by the smaller of
     * the two; a zero in either turns scaling off. With both at 1, as init sets them, coordinates
     * pass through unchanged.
     */
    private float scaleX;


    private float scaleY;


    /**
     * When true, each segment goes straight into the bitmap, onDraw skips the live path, and
     * finished records are stored as clearing strokes.
     */
    private boolean drawImmediately;


    /**
     * Sets up a dark gray, eight-pixel stroke with round joints and caps, and a first record with
     * the same color and width, so stored strokes match what is drawn live.
     */
    private void init()
    {
        bitmap = null;
        canvas = null;
        bounds = null;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8.0f);
        this.records = new ArrayList<>();
        this.currentRecord = new ScratchPath();
        this.currentRecord.setColor(paint.getColor());
        this.currentRecord.setStrokeWidth(paint.getStrokeWidth());
        this.path = new Path();
        this.backgroundColor = Color.WHITE;
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
    }


    private void startStroke(float x, float y, float pressure)
    {
        // The record joins the list before any points are added, so later moves extend the same
        // object that replay will read.
        this.records.add(this.currentRecord);
        ScratchPoint point = new ScratchPoint(this.currentRecord);
        point.setRadius(pressure);
        this.currentRecord.addPoint(point);
        // Stored point = (touch + bounds offset) / scale, while the path itself stays in
        // view-local coordinates.
        float pointX = x;
        float pointY = y;
        if (this.bounds != null)
        {
            pointX = this.bounds.left + x;
            pointY = this.bounds.top + y;
        }
        // Dividing by a zero scale is avoided by storing the offset coordinates unscaled.
        if ((this.scaleX == 0.0f) || (this.scaleY == 0.0f))
        {
            point.setX(pointX);
            point.setY(pointY);
        }
        else
        {
            point.setX(pointX / this.scaleX);
            point.setY(pointY / this.scaleY);
        }
        this.path.reset();
        this.path.moveTo(x, y);
        if (this.drawImmediately)
        {
            if (this.canvas != null)
            {
                this.canvas.drawPath(this.path, this.paint);
            }
        }
        this.lastX = x;
        this.lastY = y;
        // onDraw draws the live path, so the view must be invalidated even when nothing went into
        // the bitmap.
        invalidate();
        if (this.listener != null)
        {
            PaintListener paintListener = this.listener.get();
            if (paintListener != null) {
                paintListener.onPaintChanged();
            }
        }
    }


    private void finishStroke(float x, float y)
    {
        // Saved before the clearing substitution below, so the next record keeps the original
        // color and width.
        int color = this.currentRecord.getColor();
        float strokeWidth = this.currentRecord.getStrokeWidth();
        if (this.drawImmediately)
        {
            // stored as a clearing stroke when the record is replayed
            this.currentRecord.setColor(Color.TRANSPARENT);
            this.currentRecord.setStrokeWidth(42.0f);
        }
        // A one-point stroke's path holds only a moveTo and draws nothing, so it is committed as a
        // dot at the release position instead.
        int pointCount = this.currentRecord.getPoints().size();
        if (pointCount == 1)
        {
            if (this.canvas != null)
            {
                this.canvas.drawPoint(x, y, this.paint);
            }
        }
        else
        {
            if (this.canvas != null)
            {
                this.canvas.drawPath(this.path, this.paint);
            }
        }
        // Once the stroke is in the bitmap, onDraw stops drawing it as a live overlay.
        this.path.reset();

        this.currentRecord = new ScratchPath();
        this.currentRecord.setColor(color);
        this.currentRecord.setStrokeWidth(strokeWidth);
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        invalidate();
        if (this.listener != null)
        {
            PaintListener paintListener = this.listener.get();
            if (paintListener != null) {
                paintListener.onPaintFinished();
            }
        }
    }


    /**
     * Replays every record onto the given canvas after filling it with the background, as the
     * first draw does.
     */
    private void drawRecords(Canvas canvas)
    {
        // save and restore keep the caller's canvas state intact around the replay.
        canvas.save();
        // SRC mode replaces every pixel, alpha included, so the replay starts from a clean
        // background.
        canvas.drawColor(this.backgroundColor, PorterDuff.Mode.SRC);
        float scale;
        // One scale, the smaller of the two, is used for both axes; a zero in either falls back to
        // 1.
        if ((this.scaleX != 0.0f) && (this.scaleY != 0.0f))
        {
            scale = this.scaleX;
            if (scale > this.scaleY) {
                scale = this.scaleY;
            }
        }
        else
        {
            scale = 1.0f;
        }
        int recordCount = this.records.size();
        float previousX = 0.0f;
        float previousY = 0.0f;
        for (int recordIndex = 0; recordIndex < recordCount; recordIndex++)
        {
            ScratchPath record = this.records.get(recordIndex);
            if (!record.getPoints().isEmpty())
            {
                this.paint.setColor(record.getColor());
                // Transparent records replay with CLEAR, erasing what earlier records drew under
                // their path.
                if (record.getColor() == Color.TRANSPARENT)
                {
                    this.paint.setStrokeWidth(record.getStrokeWidth());
                    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                else
                {
                    this.paint.setStrokeWidth(record.getStrokeWidth());
                    this.paint.setXfermode(null);
                }
                this.path.reset();
                int pointCount = record.getPoints().size();
                boolean newSegment = true;
                for (int pointIndex = 0; pointIndex < pointCount; pointIndex++)
                {
                    ScratchPoint point = record.getPoints().get(pointIndex);
                    // a point at the origin starts a new segment
                    if ((point.getX() == 0.0f) && (point.getY() == 0.0f))
                    {
                        newSegment = true;
                    }
                    else
                    {
                        // Inverts the stored transform: with scale 1 and bounds at (20, 30), a
                        // touch at (5, 7) was stored as (25, 37) and is drawn back at (5, 7). A
                        // stored point that lands exactly on (0, 0) is never drawn.
                        float drawX = point.getX() * scale;
                        float drawY = point.getY() * scale;
                        if (this.bounds != null)
                        {
                            drawX -= this.bounds.left;
                            drawY -= this.bounds.top;
                        }
                        // A one-point record becomes a dot; longer records build the same midpoint
                        // quadratic curve that extendStroke draws live.
                        if (pointCount == 1)
                        {
                            canvas.drawPoint(drawX, drawY, this.paint);
                        }
                        else
                        {
                            if (newSegment)
                            {
                                this.path.moveTo(drawX, drawY);
                                newSegment = false;
                            }
                            else
                            {
                                this.path.quadTo(previousX, previousY, (drawX + previousX) / 2, (drawY + previousY) / 2);
                            }
                        }
                        // These carry over between records, but each record starts with newSegment
                        // true, so a moveTo always comes before they are used.
                        previousY = drawY;
                        previousX = drawX;
                    }
                }
                if (pointCount > 1)
                {
                    if (!this.path.isEmpty())
                    {
                        canvas.drawPath(this.path, this.paint);
                    }
                }
            }
        }
        this.path.reset();
        canvas.restore();
    }


    private void extendStroke(float x, float y, float pressure)
    {
        // Moves under four pixels on both axes are dropped: from a last point of (10, 10), a move
        // to (12, 13) is ignored and one to (14, 10) is accepted. The last point only advances on
        // accepted moves, so slow drags build up until they cross the threshold.
        float distanceX = Math.abs(x - this.lastX);
        float distanceY = Math.abs(y - this.lastY);
        if ((distanceX >= 4.0f) || (distanceY >= 4.0f))
        {
            ScratchPoint point = new ScratchPoint(this.currentRecord);
            point.setRadius(pressure);

            this.currentRecord.addPoint(point);
            float pointX = x;
            float pointY = y;
            if (this.bounds != null)
            {
                pointX = this.bounds.left + x;
                pointY = this.bounds.top + y;
            }
            if ((this.scaleX == 0.0f) || (this.scaleY == 0.0f))
            {
                point.setX(pointX);
                point.setY(pointY);
            }
            else
            {
                point.setX(pointX / this.scaleX);
                point.setY(pointY / this.scaleY);
            }

            // Control point at the previous touch and end at the midpoint to the new one; this
            // smooths corners and leaves the path half a segment short of the finger.
            this.path.quadTo(lastX, lastY, ((x + this.lastX) / 2.0f), ((y + this.lastY) / 2.0f));

            if (this.drawImmediately)
            {
                if (this.canvas != null)
                {
                    // Each call draws the whole path so far, not just the new segment.
                    this.canvas.drawPath(this.path, this.paint);
                }
            }
            this.lastX = x;
            this.lastY = y;
            invalidate();
        }
    }

    /**
     * Creates the bitmap lazily on the first draw with a nonzero size, fills it with the background
     * and records the bounds, so strokes are stored with the offset that a replay takes off. The
     * live path is drawn on top only when it is not already being drawn into the bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        if ((this.bitmap == null) && (getWidth() > 0) && (getHeight() > 0))
        {
            // ARGB_4444 uses 4 bits per channel, halving memory compared with ARGB_8888 at the
            // cost of color precision.
            this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            if (this.bitmap != null)
            {
                this.canvas = new Canvas(this.bitmap);
                this.canvas.drawColor(this.backgroundColor);
                this.bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
            }
        }
        if ((this.bitmap != null) && (canvas != null)) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
        }
        if (!this.drawImmediately)
        {
            if (!this.path.isEmpty())
            {
                if (canvas != null)
                {
                    canvas.drawPath(this.path, this.paint);
                }
            }
        }
    }


    /**
     * Does nothing until onDraw has created the bitmap and recorded the bounds. A zero width or
     * height keeps the bitmap, which createBitmap could not replace.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (this.bitmap != null)
        {
            int width = right - left;
            int height = bottom - top;
            Rect currentBounds = this.bounds;
            boolean sizeChanged;
            if (currentBounds == null) {
                this.bounds = new Rect(left, top, right, bottom);
                sizeChanged = true;
            }
            else
            {
                // Only the size decides; a pure move updates left and top, which shifts the offset
                // for later points, without a new bitmap.
                sizeChanged = (currentBounds.right - currentBounds.left != width) || (currentBounds.bottom - currentBounds.top != height);
                currentBounds.left = left;
                currentBounds.top = top;
                currentBounds.right = right;
                currentBounds.bottom = bottom;
            }
            sizeChanged = sizeChanged && (width > 0) && (height > 0);
            Bitmap newBitmap = null;
            if (sizeChanged)
            {
                newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                if (this.canvas != null) {
                    // The canvas is pointed at the new bitmap before the old one is recycled, so
                    // the replay never writes into a recycled bitmap.
                    this.canvas.setBitmap(newBitmap);
                }
            }
            if (this.canvas != null) {
                // Runs on every layout after the first draw, not only on size changes, rebuilding
                // the bitmap from the records.
                drawRecords(this.canvas);
            }
            // invalidate only schedules a draw, so this.bitmap is swapped below before onDraw
            // reads it.
            invalidate();
            if (sizeChanged)
            {
                try
                {
                    if (this.bitmap != null)
                    {
                        // Any error from recycling is swallowed; the old bitmap is dropped either
                        // way.
                        this.bitmap.recycle();
                    }
                }
                catch (Throwable e) {}


                this.bitmap = newBitmap;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false while disabled, or with no event, leaves the gesture unconsumed.
        if (!this.isEnabled())
        {
            return false;
        }
        if (event == null)
        {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float pressure = event.getPressure();
        // getAction is not masked, so pointer actions that carry an index fall to default and are
        // consumed without effect.
        switch (event.getAction())
        {
        default:
            break;
        case MotionEvent.ACTION_DOWN:
            startStroke(x, y, pressure);
            break;
        // A cancel is handled like a release and commits the stroke drawn so far.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            finishStroke(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            extendStroke(x, y, pressure);
        }
        return true;

    }



    /**
     * The caller must keep its own reference to the listener, because only a weak one is held
     * here.
     */
    public final void setPaintListener(PaintListener aListener)
    {
        this.listener = new WeakReference<PaintListener>(aListener);
    }

    public PaintView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

}

/*
 * Covers the view with a layer, a solid fill with an optional tiled image on top, which touches
 * erase along their path. The layer is rebuilt whenever the size changes to nonzero values. A drag
 * erases a line into the layer segment by segment with a CLEAR-mode stroke. A release resets the
 * path and starts a new ScratchTask with the current width and height. Static accessors at the end
 * expose the bitmap, pixel buffer, progress, completion flag and listener outside the class, and
 * notifyProgressOf passes the progress to the weakly held listener's onProgress.
 */
package com.alritix.android.view.paint;

import com.alritix.android.StyleIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public final class ScratchView extends View
{
    /**
     * These defaults apply when the matching XML attribute is absent.
     */
    private static float defaultStrokeWidth = 60.0f;
    private static int defaultColor = Color.LTGRAY;
    private static int defaultThreshold = 70;
    private static final int maxThreshold = 100;
    public static final ScratchViewCompanion Companion = new ScratchViewCompanion(null);

    /**
     * setThreshold keeps this value in the range 1 to maxThreshold.
     */
    private int threshold = defaultThreshold;

    /**
     * Written and read only through setCompleteOf and isCompleteOf.
     */
    private boolean complete;


    private int progress;

    /**
     * The solid color painted first when the layer is built.
     */
    private Paint fillPaint;

    /**
     * Tiled over the fill; null when no resource id was given.
     */
    private BitmapDrawable patternDrawable;
    private Paint bitmapPaint;


    private Path path;
    /**
     * A CLEAR-mode, round-capped stroke that turns layer pixels transparent.
     */
    private Paint erasePaint;
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    /**
     * The minimum move, in whole pixels on either axis, before a segment is erased.
     */
    private int touchSlop;
    private WeakReference<ScratchListener> listener;
    /**
     * Holds width * height ints, is reallocated with each layer, and is handed out by getPixelsOf.
     */
    private int[] pixels;


    /**
     * Runs on release: it clears the path and last point, then starts a progress computation.
     */
    private void resetScratch()
    {
        lastX = 0.0f;
        lastY = 0.0f;
        if (path != null)
        {
            path.reset();
        }
        computeProgress();
    }


    private void moveTo(float x, float y)
    {
        if (this.path != null)
        {
            path.reset();
            path.moveTo(x, y);
        }
        this.lastX = x;
        this.lastY = y;
    }


    private void lineTo(float x, float y)
    {
        if (this.path == null)
        {
            return;
        }
        // Distances are truncated to ints: with a slop of 8, a move from (100, 100) to (105.9,
        // 107.9) gives 5 and 7 and is ignored.
        int distanceX = (int) Math.abs(x - this.lastX);
        int distanceY = (int) Math.abs(y - this.lastY);
        if (distanceX >= this.touchSlop || distanceY >= this.touchSlop)
        {
            this.lastX = x;
            this.lastY = y;
            this.path.lineTo(x, y);
            if (this.canvas != null)
            {
                this.canvas.drawPath(this.path, this.erasePaint);
            }
            // Each segment is erased once, and the path restarts at its end, so no stretch is
            // cleared twice.
            this.path.reset();
            this.path.moveTo(this.lastX, this.lastY);
        }
    }


    private void computeProgress()
    {
        // The width and height are the task's two arguments, and a new task starts on every
        // release.
        Integer[] size = new Integer[2];
        size[0] = Integer.valueOf(getWidth());
        size[1] = Integer.valueOf(getHeight());
        new ScratchTask(this).execute(size);
    }

    private void notifyProgress()
    {
        if (this.listener != null)
        {
            ScratchListener scratchListener = this.listener.get();
            if (scratchListener != null)
            {
                scratchListener.onProgress(this.progress);
            }
        }
    }

    private void applyAttributes(TypedArray typedArray)
    {
        // Every value is read before recycle, because a recycled array can no longer be used.
        int color = typedArray.getColor(StyleIds.ScratchView_fillColor, defaultColor);
        int resId = typedArray.getResourceId(StyleIds.ScratchView_fillResource, -1);
        float strokeWidth = typedArray.getFloat(StyleIds.ScratchView_strokeWidth, defaultStrokeWidth);
        // Out-of-range values leave the default of 70 in place.
        setThreshold(typedArray.getInt(StyleIds.ScratchView_threshold, defaultThreshold));
        typedArray.recycle();

        // Each paint is created before its setter runs, because setFillColor and setStrokeWidth do
        // nothing while the paint is null.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        setFillColor(color);


        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        setPatternResource(resId);


        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);

        setStrokeWidth(strokeWidth);


        path = new Path();
        // ViewConfiguration scales the touch slop to the display density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Applies to segments erased after the call.
     */
    public final void setStrokeWidth(float width)
    {
        if (this.erasePaint != null)
        {
            this.erasePaint.setStrokeWidth(width);
        }
    }

    public final void setScratchListener(ScratchListener aListener)
    {
        this.listener = new WeakReference<ScratchListener>(aListener);
    }

    public final int getThreshold()
    {
        return this.threshold;
    }

    /**
     * Values outside 1 to 100, such as 0 or 150, are ignored and the previous threshold stays.
     */
    public final void setThreshold(int threshold)
    {
        if (threshold <= maxThreshold && threshold > 0) {
            this.threshold = threshold;
        }
    }

    /**
     * Changes only the paint; the layer shows the new color the next time a size change rebuilds
     * it.
     */
    public final void setFillColor(int color)
    {
        if (this.fillPaint != null)
        {
            fillPaint.setColor(color);
        }
    }



    /**
     * Passing -1 clears the pattern; like the fill color, the change reaches the layer only at its
     * next rebuild.
     */
    public final void setPatternResource(int resId)
    {
        if (resId == -1)
        {
            this.patternDrawable = null;
        }
        else
        {
            BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), resId));
            this.patternDrawable = drawable;
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (this.bitmap != null)
        {
            // bitmapPaint draws the layer; erased pixels are transparent and show whatever lies
            // behind the view.
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size from super.onMeasure with the size given in each spec.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    private int measureSize(int measureSpec)
    {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode)
        {
            // An UNSPECIFIED spec lands here and measures as 0, and then no layer is created.
            default:
                size = 0;
                break;
            case View.MeasureSpec.EXACTLY:
                break;
            case View.MeasureSpec.AT_MOST:
                // wrap-content takes the space offered
                break;
        }
        return (size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height keeps the old layer, which createBitmap could not replace.
        if ((w > 0) && (h > 0))
        {
            createLayer(w, h);
        }
    }

    private void createLayer(int width, int height)
    {
        // A new layer replaces the old one, so a resize restores the full cover over any erased
        // areas.
        Bitmap layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.bitmap = layerBitmap;
        if (layerBitmap != null)
        {
            Canvas layerCanvas = new Canvas(layerBitmap);
            this.canvas = layerCanvas;
            if (fillPaint != null)
            {
                Rect rect = new Rect(0, 0, width, height);
                layerCanvas.drawRect(rect, fillPaint);
                if (patternDrawable != null)
                {
                    patternDrawable.setBounds(new Rect(rect));
                    patternDrawable.draw(layerCanvas);
                }
            }
            this.pixels = new int[width * height];
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction is unmasked, so cancel and pointer actions go to super and trigger no progress
        // computation.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                resetScratch();
                break;
            case MotionEvent.ACTION_MOVE:
                lineTo(event.getX(), event.getY());
                break;
            default:
                return (super.onTouchEvent(event));
        }
        invalidate();
        return (true);
    }

    public ScratchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // applyAttributes recycles this array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.ScratchView);
        applyAttributes(typedArray);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.ScratchView, defStyleAttr, 0);
        applyAttributes(typedArray);

    }

    /**
     * getBitmapOf and getPixelsOf return the view's own objects, so callers read and write the
     * live layer and buffer.
     */
    public static final Bitmap getBitmapOf(ScratchView view)
    {
        return view.bitmap;
    }

    public static final void setProgressOf(ScratchView view, int progress)
    {
        view.progress = progress;
    }

    public static final void setCompleteOf(ScratchView view, boolean complete)
    {
        view.complete = complete;
    }

    public static final int[] getPixelsOf(ScratchView view)
    {
        return view.pixels;
    }

    /**
     * Lets outside code fire onProgress on the listener with the current progress.
     */
    public static final void notifyProgressOf(ScratchView view)
    {
        view.notifyProgress();
    }

    public static final boolean isCompleteOf(ScratchView view)
    {
        return view.complete;
    }

    public static final WeakReference<ScratchListener> getListenerOf(ScratchView view)
    {
        return view.listener;
    }

}

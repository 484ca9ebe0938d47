/*
 * Lays all dots on one strip, each dot i at i steps from the strip's start, and draws them shifted
 * left by startX, the pixel offset of the window start. Setters store their value, call
 * clampVisibleRange to bring currentPage and windowStart back into range, then re-measure and
 * redraw. selectPage does the same and, once the view has a width, animates startX from the old
 * window start to the new one. While a PagerAdapter is attached, its count replaces pageCount on
 * every clamp.
 */
package com.alritix.android.view.pageCtrl;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Dot page control. Of pageCount dots it shows a window of visibleCount, where the edgeCount dots
 * at an edge with more pages beyond it are drawn smaller; the window slides, animated, to keep the
 * selected dot inside it.
 */
public final class FlexiblePageControl extends View
{
    public static final PageControlHelper Companion = new PageControlHelper(null);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private float dotRadius;
    private float dotSpacing;
    /**
     * onMeasure sizes the view for this many dots even when there are fewer pages.
     */
    private int visibleCount = 5;
    /**
     * clampVisibleRange caps this at (visible-1)/2 so the selection always fits between the small
     * dots.
     */
    private int edgeCount = 1;
    private boolean loop;
    /**
     * First page of the visible window, and the first page before the running slide.
     */
    private int windowStart;
    private int fromStart;
    private float animationFraction;
    /**
     * Subtracted from every dot's x in onDraw; at rest it equals windowStart steps.
     */
    private float startX;
    private ValueAnimator animator;
    private PagerAdapter adapter;
    private final PageDataObserver observer = new PageDataObserver(this);


    public FlexiblePageControl(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // With a density of 2, the 4dp radius and 6dp spacing become 8px and 12px.
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        dotSpacing = 6 * density;
    }


    public FlexiblePageControl(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }


    // Kotlin default-argument constructor: bit 1 of mask means "attrs not given", bit 2
    // "defStyleAttr not given"
    public FlexiblePageControl(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker)
    {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }


    public static final void setAnimationFraction(FlexiblePageControl control, float fraction)
    {
        control.animationFraction = fraction;
    }


    public static final void setStartX(FlexiblePageControl control, float x)
    {
        control.startX = x;
    }


    public static final float getBaseOffsetOf(FlexiblePageControl control)
    {
        return control.getBaseOffset();
    }


    public static final void clampVisibleRangeOf(FlexiblePageControl control)
    {
        control.clampVisibleRange();
    }


    /**
     * requestLayout is needed as well as invalidate, because radius, spacing and visibleCount
     * change the measured size.
     */
    public static final void redrawOf(FlexiblePageControl control)
    {
        control.requestLayout();
        control.invalidate();
    }


    public static final void setSelectedPage(FlexiblePageControl control, int page)
    {
        control.selectPage(page);
    }


    private final float getStep()
    {
        // Distance between two dot centres: with 4dp radius and 6dp spacing it is 14dp.
        return dotRadius * 2 + dotSpacing;
    }


    /**
     * Strip offset of the window start, moved back towards the previous start by the animation
     * fraction (1 at the previous start, 0 at the new one).
     */
    private final float getBaseOffset()
    {
        // For example, windowStart 3, fromStart 1 and a fraction of 0.5 give 2 steps, halfway
        // between the two.
        return (windowStart + animationFraction * (fromStart - windowStart)) * getStep();
    }


    /**
     * Takes the count from the adapter when there is one, then keeps the selected page in range
     * and inside the window, clear of the small edge dots where the ends allow.
     */
    private final void clampVisibleRange()
    {
        if (adapter != null)
        {
            pageCount = adapter.getCount();
        }
        currentPage = Math.max(0, Math.min(currentPage, pageCount - 1));
        int visible = Math.min(visibleCount, pageCount);
        // With 5 visible dots, up to 2 edge dots are allowed per side; with 2 visible, none.
        int edge = Math.max(0, Math.min(edgeCount, (visible - 1) / 2));
        // Example: 10 pages, 5 visible, edge 1, windowStart 0, page 4 selected. Page 4 is past
        // 0+5-1-1=3, so windowStart becomes 4-5+1+1=1 and page 4 is the last full-size dot.
        if (currentPage < windowStart + edge)
        {
            windowStart = currentPage - edge;
        }
        else if (currentPage > windowStart + visible - 1 - edge)
        {
            windowStart = currentPage - visible + 1 + edge;
        }
        // The window never runs past either end, so near an end the selection may sit in an edge
        // slot. onDraw draws that dot full size there, because no pages lie beyond.
        windowStart = Math.max(0, Math.min(windowStart, pageCount - visible));
        // With animationFraction at 0, this puts startX at windowStart * step, the window's
        // resting offset.
        startX = getBaseOffset();
    }


    private final void selectPage(int page)
    {
        if (pageCount <= 0)
        {
            return;
        }
        // With loop on, pages past either end wrap round: -1 of 5 selects 4.
        currentPage = loop ? (page % pageCount + pageCount) % pageCount : page;
        if (animator != null)
        {
            animator.cancel();
        }
        // fromStart keeps the old window start. Zeroing the fraction makes clampVisibleRange place
        // startX at the new one.
        fromStart = windowStart;
        animationFraction = 0;
        clampVisibleRange();
        // Without a width, or when the window did not move, there is no slide; the next draw shows
        // the new position.
        if (fromStart != windowStart && getWidth() > 0)
        {
            // Whole-pixel offsets: moving the window two pages with a 14px step runs from 0 to 28
            // over 200 ms.
            int fromValue = Math.round(fromStart * getStep());
            int toValue = Math.round(windowStart * getStep());
            animator = ValueAnimator.ofInt(fromValue, toValue);
            animator.addUpdateListener(new PageAnimListener(this, fromValue, toValue));
            animator.setDuration(200);
            animator.start();
        }
        invalidate();
    }


    /**
     * Selects the page; before the first layout it is selected once the posted task runs.
     */
    public final void setCurrentPage(int page)
    {
        if (getWidth() == 0)
        {
            post(new PagePositionRunnable(this, page));
            return;
        }
        selectPage(page);
    }


    public final int getPageCount()
    {
        return pageCount;
    }


    /**
     * While an adapter is attached, the clamp below overwrites this count with the adapter's at
     * once.
     */
    public final void setPageCount(int count)
    {
        pageCount = count;
        clampVisibleRange();
        redrawOf(this);
    }


    /**
     * Follows the adapter's page count, now and on each of its changes.
     */
    public final void setAdapter(PagerAdapter aAdapter)
    {
        if (adapter != null)
        {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = aAdapter;
        if (aAdapter != null)
        {
            aAdapter.registerDataSetObserver(observer);
        }
        observer.onChanged();
    }


    public final void setDotRadius(float radius)
    {
        dotRadius = radius;
        redrawOf(this);
    }


    public final void setDotSpacing(float spacing)
    {
        dotSpacing = spacing;
        redrawOf(this);
    }


    public final void setVisibleCount(int count)
    {
        visibleCount = count;
        clampVisibleRange();
        redrawOf(this);
    }


    public final void setEdgeCount(int count)
    {
        edgeCount = count;
        clampVisibleRange();
        redrawOf(this);
    }


    /**
     * Only selectPage reads this, so nothing changes until the next page is selected.
     */
    public final void setLoop(boolean aLoop)
    {
        loop = aLoop;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // n diameters plus n-1 gaps: 5 × 14dp − 6dp = 64dp, plus padding.
        int width = Math.round(visibleCount * getStep() - dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        int visible = Math.min(visibleCount, pageCount);
        if (visible <= 0)
        {
            return;
        }
        float stripWidth = visible * getStep() - dotSpacing;
        // The strip is centred, so a view wider than measured keeps the dots in the middle.
        float left = (getWidth() - stripWidth) / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.save();
        // Dots sliding in or out during the animation are cut at the window's edges.
        canvas.clipRect(left, 0, left + stripWidth, getHeight());
        // The range reaches one page past each end of the window, since those neighbours come into
        // view during a slide.
        for (int i = Math.max(0, windowStart - 1); i <= Math.min(pageCount - 1, windowStart + visible); i++)
        {
            int fromLeft = i - windowStart;
            int fromRight = windowStart + visible - 1 - i;
            // Example: 10 pages, 5 visible, edge 1, windowStart 3. Pages 3 and 7 are small, since
            // pages lie beyond both ends; with windowStart 0, only page 4 is small.
            boolean small = (fromLeft < edgeCount && windowStart > 0)
                    || (fromRight < edgeCount && windowStart + visible < pageCount);
            paint.setColor(i == currentPage ? Color.DKGRAY : Color.LTGRAY);
            // At rest, subtracting startX puts the window's first page at the strip's left edge.
            canvas.drawCircle(left + dotRadius + i * getStep() - startX, centerY,
                    small ? dotRadius / 2 : dotRadius, paint);
        }
        canvas.restore();
    }
}

/*
 * Keeps the wheel's position as currentItem plus scrollingOffset. onMeasure and onDraw call
 * buildItems, which makes the layout's children hold items firstItem onward, covering
 * getItemsRange. onDraw then translates the canvas so currentItem lands between the two lines.
 * Scroll deltas enter through the static doScroll and go to scrollItems, which turns whole item
 * heights of offset into item changes through setCurrentItem. With no adapter or no items, the
 * wheel draws nothing and ignores selection.
 */
package com.alritix.android.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel. The adapter's item views around the current item sit in a vertical layout that
 * is drawn with the current item in the middle, moved by the scrolling offset; touch and fling go
 * through a WheelScroller, and views that leave the visible range are recycled.
 */
public final class WheelView extends View
{
    public static final WheelUtil Companion = new WheelUtil(null);

    private int currentItem;
    /**
     * Sets the measured height, and the fallback item height is the view's height divided by this
     * number.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Set from outside through setScrollingPerformed; onTouchEvent reads it on ACTION_UP to tell a
     * tap from a drag.
     */
    private boolean scrollingPerformed;
    /**
     * Pixels the items are shifted from rest: positive moves them down and brings earlier items
     * into view.
     */
    private int scrollingOffset;
    /**
     * Item index of the layout's first child.
     */
    private int firstItem;
    private LinearLayout itemsLayout;
    private WheelViewAdapter viewAdapter;
    private final ViewRecycler recycler = new ViewRecycler(this);
    private final WheelDataObserver dataObserver = new WheelDataObserver(this);
    private final WheelScroller scroller;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelClickListener> clickingListeners = new LinkedList<OnWheelClickListener>();
    private final List<OnWheelScrollingListener> scrollingListeners = new LinkedList<OnWheelScrollingListener>();


    public WheelView(Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
        scroller = new WheelScroller(aContext, new WheelScrollController(this));
        linePaint.setColor(Color.GRAY);
    }


    /**
     * These static accessors let WheelScrollController drive the scroll state from outside the
     * class.
     */
    public static final void setScrollingPerformed(WheelView wheel, boolean performed)
    {
        wheel.scrollingPerformed = performed;
    }


    public static final boolean isScrollingPerformed(WheelView wheel)
    {
        return wheel.scrollingPerformed;
    }


    public static final int getScrollingOffset(WheelView wheel)
    {
        return wheel.scrollingOffset;
    }


    public static final void setScrollingOffset(WheelView wheel, int offset)
    {
        wheel.scrollingOffset = offset;
    }


    public static final WheelScroller getScroller(WheelView wheel)
    {
        return wheel.scroller;
    }


    public static final void doScroll(WheelView wheel, int delta)
    {
        wheel.scrollItems(delta);
    }


    public final WheelViewAdapter getViewAdapter()
    {
        return viewAdapter;
    }


    public final void setViewAdapter(WheelViewAdapter aAdapter)
    {
        if (viewAdapter != null)
        {
            // The old adapter stops reporting to this wheel, and invalidateWheel(true) drops every
            // view it made.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = aAdapter;
        if (aAdapter != null)
        {
            aAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }


    public final boolean isCyclic()
    {
        return cyclic;
    }


    /**
     * A cyclic wheel follows its last item with the first one again, both ways.
     */
    public final void setCyclic(boolean aCyclic)
    {
        cyclic = aCyclic;
        // Views are refilled, not dropped: on a cyclic wheel the slots past the ends show wrapped
        // items instead of empty views.
        invalidateWheel(false);
    }


    public final int getCurrentItem()
    {
        return currentItem;
    }


    /**
     * An index out of range wraps round on a cyclic wheel (-1 of 10 is 9) and is ignored on
     * another. The changed listeners hear of each new item.
     */
    public final void setCurrentItem(int index)
    {
        int count = getItemCount();
        if (count == 0)
        {
            return;
        }
        if (index < 0 || index >= count)
        {
            if (!cyclic)
            {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem)
        {
            // The offset belonged to the old item, so it is zeroed; scrollItems saves it around
            // this call.
            scrollingOffset = 0;
            int oldItem = currentItem;
            currentItem = index;
            // Listeners run after currentItem is set, so getCurrentItem already returns the new
            // index inside onChanged.
            for (OnWheelChangedListener listener : changingListeners)
            {
                listener.onChanged(this, oldItem, index);
            }
            invalidate();
        }
    }


    public final void addChangingListener(OnWheelChangedListener aListener)
    {
        changingListeners.add(aListener);
    }


    public final void addClickingListener(OnWheelClickListener aListener)
    {
        clickingListeners.add(aListener);
    }


    public final void addScrollingListener(OnWheelScrollingListener aListener)
    {
        scrollingListeners.add(aListener);
    }


    final void notifyScrollingStarted()
    {
        for (OnWheelScrollingListener listener : scrollingListeners)
        {
            listener.onScrollingStarted(this);
        }
    }


    final void notifyScrollingFinished()
    {
        for (OnWheelScrollingListener listener : scrollingListeners)
        {
            listener.onScrollingFinished(this);
        }
    }


    /**
     * Rebuilds the items on the next draw: cleared caches drop every view, else the views shown
     * are recycled and filled again by the adapter.
     */
    public final void invalidateWheel(boolean clearCaches)
    {
        if (clearCaches)
        {
            recycler.clearViews();
            if (itemsLayout != null)
            {
                itemsLayout.removeAllViews();
            }
            // The offset is zeroed with the views, so the rebuilt wheel rests on currentItem.
            scrollingOffset = 0;
        }
        else if (itemsLayout != null)
        {
            // An empty range recycles every view in the layout.
            recycler.recycleItems(itemsLayout, firstItem, new WheelRange());
        }
        invalidate();
    }


    private final int getItemCount()
    {
        return viewAdapter != null ? viewAdapter.getItemCount() : 0;
    }


    private final int getItemHeight()
    {
        // The first child's measured height stands for every item. Before any child is measured,
        // the view's height is split among visibleItems, at least 1, so the divisions by item
        // height never divide by zero.
        if (itemsLayout != null && itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0)
        {
            return itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        return Math.max(1, getHeight() / visibleItems);
    }


    /**
     * The visible items around the current one, with those the scrolling offset brings in: an
     * offset down shows items above, an offset up items below.
     */
    private final WheelRange getItemsRange()
    {
        int itemHeight = getItemHeight();
        // Example: currentItem 10, 5 visible, 50px items. Offset 0 gives 8 to 12; offset 60 gives
        // 10-2-(1+1)=6 to 12, two extra above; offset -60 gives 8 to 14.
        int first = currentItem - visibleItems / 2 - (scrollingOffset > 0 ? scrollingOffset / itemHeight + 1 : 0);
        int last = currentItem + visibleItems / 2 + (scrollingOffset < 0 ? -scrollingOffset / itemHeight + 1 : 0);
        return new WheelRange(first, last - first + 1);
    }


    private final View getItemView(int index)
    {
        int count = getItemCount();
        if (!cyclic && (index < 0 || index >= count))
        {
            // Slots past the ends of a non-cyclic wheel get the adapter's empty view, so the range
            // stays centred on the current item.
            return viewAdapter.getEmptyView(recycler.getTrashView(), itemsLayout);
        }
        // Otherwise the index wraps: with 10 items, -1 becomes 9 and 12 becomes 2.
        return viewAdapter.getItemView((index % count + count) % count, recycler.getCachedView(), itemsLayout);
    }


    /**
     * Brings the layout to the items of the visible range, recycling the views that left it.
     */
    private final void buildItems()
    {
        // The layout is created before the count check, so onMeasure can use it after this call.
        if (itemsLayout == null)
        {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        if (getItemCount() == 0)
        {
            return;
        }
        WheelRange range = getItemsRange();
        // The recycler's result becomes firstItem; if no child is left, firstItem restarts at the
        // range's first item.
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0)
        {
            firstItem = range.getFirst();
        }
        // Views are added above until firstItem reaches the range's start, then below until the
        // last item is in. The children then hold items firstItem to range.last in order.
        while (firstItem > range.getFirst())
        {
            firstItem--;
            itemsLayout.addView(getItemView(firstItem), 0);
        }
        while (firstItem + itemsLayout.getChildCount() <= range.getLast())
        {
            itemsLayout.addView(getItemView(firstItem + itemsLayout.getChildCount()));
        }
    }


    /**
     * Moves the wheel by delta px. Each item height passed (rounded to the nearest) moves the
     * current item one back when dragged down and one on when dragged up; a wheel that is not
     * cyclic stops at its first and last item and keeps the rest as offset.
     */
    private final void scrollItems(int delta)
    {
        int itemHeight = getItemHeight();
        int count = getItemCount();
        scrollingOffset += delta;
        // Example: 50px items, currentItem 3, offset 0, delta 80. 80/50 is 1 with 30 left, more
        // than 25, so 2 items. The current item becomes 1, and the offset 80-100=-20 draws it 20px
        // above centre.
        int items = scrollingOffset / itemHeight;
        int rest = scrollingOffset % itemHeight;
        if (Math.abs(rest) > itemHeight / 2)
        {
            items += rest > 0 ? 1 : -1;
        }
        int position = currentItem - items;
        // A non-cyclic wheel stops at its ends. From item 1 with an offset of 150, a 3-item move
        // back is cut to 1, landing on item 0, and the offset keeps 100, the remaining 2 item
        // heights.
        if (cyclic && count > 0)
        {
            position = (position % count + count) % count;
        }
        else if (position < 0)
        {
            items = currentItem;
            position = 0;
        }
        else if (position >= count)
        {
            items = currentItem - count + 1;
            position = count - 1;
        }
        // setCurrentItem zeroes the offset when the item changes, so it is saved here, and the
        // moved items' height is taken from it afterwards.
        int offset = scrollingOffset;
        setCurrentItem(position);
        scrollingOffset = offset - items * itemHeight;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        buildItems();
        // Items are measured at their natural height, so getItemHeight reads the first child's
        // real size.
        itemsLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (getItemCount() == 0)
        {
            return;
        }
        buildItems();
        // Measured to the view's exact width and laid out from the top, with each child below the
        // one before.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());

        int itemHeight = getItemHeight();
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        // Example: a 250px view with 50px items gives centerTop 100. With currentItem 10 and
        // firstItem 8, the translation is 100-100=0 plus the offset, so item 10 is drawn at 100.
        canvas.translate(0, centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // lines above and below the current item
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While disabled or without an adapter, events are consumed but do nothing.
        if (!isEnabled() || viewAdapter == null)
        {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null)
        {
            // Once the finger moves, the parent may no longer take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A touch that scrolled nothing clicks the item under the finger.
        if (event.getAction() == MotionEvent.ACTION_UP && !scrollingPerformed)
        {
            int itemHeight = getItemHeight();
            int distance = (int) event.getY() - getHeight() / 2;
            // Rounds the distance from the centre to whole items. With 50px items, 30px below
            // picks the next item ((30+25)/50=1). 20px above stays on the current one
            // ((-20-25)/50=0, as int division truncates).
            int index = currentItem + (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
            int count = getItemCount();
            // On a non-cyclic wheel, taps outside the items are dropped; on a cyclic one the index
            // wraps.
            if (count > 0 && (cyclic || (index >= 0 && index < count)))
            {
                for (OnWheelClickListener listener : clickingListeners)
                {
                    listener.onItemClicked(this, (index % count + count) % count);
                }
            }
        }
        // Every event, taps included, also goes to the WheelScroller, whose result is returned.
        return scroller.onTouchEvent(event);
    }
}

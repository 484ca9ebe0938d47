/*
 * Keeps two pools of item views taken out of a WheelView's layout. Cached views are for indexes
 * inside the adapter's range, or any index on a cyclic wheel; trash views are for out-of-range
 * indexes on a non-cyclic wheel. recycleItems walks the layout's children alongside their item
 * indexes, puts each one outside the visible WheelRange into a pool and removes it from the
 * layout. getCachedView and getTrashView hand views back first-in first-out, and clearViews
 * empties both pools.
 */
package com.alritix.android.view.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public final class ViewRecycler
{
    /**
     * Created lazily by addToList, so either list may be null until a view is recycled.
     */
    private List<View> cachedViews;
    private List<View> trashViews;
    private final WheelView wheel;
    
    
    public ViewRecycler(WheelView aWheel)
    {
        wheel = aWheel;
    }
    
    
    /**
     * Takes from the head, so the oldest recycled view is reused first; returns null for a null or
     * empty list.
     */
    private final View pollView(List<View> list)
    {
        if (list != null && list.size() > 0)
        {
            View view = list.get(0);
            list.remove(0);
            return view;
        }
        
        return null;
    }
    
            
    /**
     * @desc add view into list, creating the list if needed
     */
    private final List<View> addToList(View view, List<View> list)
    {
        // The list is returned because it may have been created here, and callers must store the
        // result.
        if (list == null)
            list = new LinkedList<View>();  
        
        list.add(view);
        return list;
    }
    
    
    private final void recycleView(View view, int index)
    {
        WheelViewAdapter adapter = wheel.getViewAdapter();
        int count;
        if (adapter != null)
            count = adapter.getItemCount();
        else 
            count = 0;
        
        // With no adapter, count is 0, so every index is out of range: the view goes to trash on a
        // non-cyclic wheel and to the cache on a cyclic one.
        if ((index < 0 || index >= count) && !wheel.isCyclic())
        {
            // view is invalid 
            trashViews = addToList(view, trashViews);
        }
        else
        {
            // view is sensible
            if (index < 0 || index >= count)
            {
                // wrap the index into the adapter's range
                int position;
                // Adds count until the index is not negative, then the modulo folds it into
                // 0..count-1. With 5 items, -7 goes to -2 and then to 3, and 3 % 5 = 3; an index
                // of 12 skips the loop and gives 12 % 5 = 2.
                for (position = index; position < 0; position += count)
                {
                }

                index = position % count;
            }

            //cache view for recycle
            cachedViews = addToList(view, cachedViews);
        }
    }
    
    
    /**
     * remove all items of layout which are not in wheel range
     * 
     * @return the index of the first item left in the layout
     */
    public final int recycleItems(LinearLayout layout, int firstItemIndex, 
            WheelRange range)
    {
        // itemIndex tracks the item shown by the child at position index. The position advances
        // only when a view is kept, because removeViewAt shifts the later children down.
        final int LAYOUT_START_INDEX = 0;
        int itemIndex = firstItemIndex;
        for (int index = LAYOUT_START_INDEX; index < layout.getChildCount();)
        {
            if (range.contains(itemIndex))  
            {
                ++index;
            }  
            else 
            { 
                View view = layout.getChildAt(index);
                recycleView(view, itemIndex);
                layout.removeViewAt(index);
                // Removing the head child makes the next child the first one, so firstItemIndex
                // moves up by one; removals further in leave it unchanged.
                if (index == LAYOUT_START_INDEX)
                    firstItemIndex++;
            }
            
            ++itemIndex;
        }
        
        // For example, with children for items 10 to 14 and a range of first 12, count 3: 10 and
        // 11 are recycled, 12 to 14 stay, and 12 is returned.
        return firstItemIndex; 
    }
    
    
    public final View getCachedView()
    {
        return pollView(cachedViews);
    }

    
    public final View getTrashView()
    {
        return pollView(trashViews);
    }

    
    /**
     * Empties both pools but keeps the list objects for reuse.
     */
    public final void clearViews()
    {
        List<View> list = cachedViews;
        if (list != null)
            list.clear();

        list = trashViews;
        if (list != null)
            list.clear();
    }
}

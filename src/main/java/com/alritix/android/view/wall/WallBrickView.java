/*
 * A RelativeLayout that stores a brick size in rows and columns. The size is read from styled
 * attributes when the view is inflated from XML, set to 1 by 1 by the context-only constructor,
 * and can be changed later through setBrickSize. Here the counts are only stored and reported, not
 * used for layout or measuring.
 */
package com.alritix.android.view.wall;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alritix.android.StyleIds;

public class WallBrickView extends RelativeLayout
{
    private int brickColumns;
    private int brickRows;
    
    
    public WallBrickView(Context aContext, AttributeSet attrs)
    {
        super(aContext, attrs);
        
        applyAttributes(aContext, attrs);
    }
    
    
    public WallBrickView(Context aContext, AttributeSet attrs, int aDefStyleAttr)
    {
        super(aContext, attrs, aDefStyleAttr);
        
        applyAttributes(aContext, attrs);
    }
    
    
    public WallBrickView(Context aContext)
    {
        super(aContext);
        
        brickColumns = 1;
        brickRows = 1;
    }

    
    private final void applyAttributes(Context context, AttributeSet aAttrSet)
    {
        TypedArray t = context.obtainStyledAttributes(aAttrSet, StyleIds.WallBrickView);
        // Missing rows or columns attributes default to 1. setBrickSize takes rows first, then
        // columns.
        setBrickSize(t.getInteger(StyleIds.WallBrickView_rows, 1), 
                t.getInteger(StyleIds.WallBrickView_columns, 1));
        // Recycled once both values are read, so the array must not be used after this.
        t.recycle();
    }

    
    /**
     * No range check is made: zero or negative counts are stored as given.
     */
    public final void setBrickSize(int aRows, int aColumns)
    {
        brickRows = aRows; 
        brickColumns = aColumns;
    }
    
    
    public final int getBrickRows()
    {
        return brickRows;
    }
    
    
    public final int getBrickColumns()
    {
        return brickColumns;
    }
}

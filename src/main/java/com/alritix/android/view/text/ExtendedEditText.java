/*
 * An EditText whose maximum input length comes from a styled attribute, read in either
 * layout-inflation constructor, or from setMaxLength at runtime. Each change installs a length
 * filter and records the value.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alritix.android.StyleIds;

public final class ExtendedEditText extends EditText
{
    private int maxLength;
    
    
    public ExtendedEditText(Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
        
        applyAttributes(aContext, aAttrSet);
    }


    public ExtendedEditText(Context aContext, AttributeSet aAttrSet, int aDefStyleAttr)
    {
        super(aContext, aAttrSet, aDefStyleAttr);
        
        applyAttributes(aContext, aAttrSet);
    }


    private final void applyAttributes(Context context, AttributeSet aAttrSet) 
    {
        // Reads maxLength from the attribute set, using 9999 when it is absent. The TypedArray is
        // recycled right after this single read, so it must not be used afterwards.
        TypedArray t = context.obtainStyledAttributes(aAttrSet, StyleIds.ExtendedEditText);
        setMaxLength(t.getInteger(StyleIds.ExtendedEditText_maxLength, 9999));
        t.recycle();
    }
    
    
    public final void setMaxLength(int aMaxLength) 
    {
        // setFilters replaces the whole filter array, so any other InputFilter set earlier on this
        // field is dropped.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(aMaxLength) });
        maxLength = aMaxLength;
    }
}

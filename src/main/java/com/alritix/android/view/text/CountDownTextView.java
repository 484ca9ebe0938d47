/*
 * Wraps TextView with a two-argument constructor that hands context and attributes straight to the
 * superclass; format starts as "%s".
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class CountDownTextView extends TextView
{
    private String format = "%s";
    
    
    public CountDownTextView(Context aContext, AttributeSet aAttrs)
    {
        super(aContext, aAttrs);
    }
}

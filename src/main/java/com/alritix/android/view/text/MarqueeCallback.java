/*
 * Callback a MarqueeTextView fires after each full scroll pass, passing its current text.
 */
package com.alritix.android.view.text;

public interface MarqueeCallback
{
    public void onCycleComplete(String content, MarqueeTextView sender);
}

/*
 * Posted by MarqueeTextView.startScrolling, it sets the view's start position, limit and offset
 * from the measured text length and the view width for the current direction. It then marks the
 * view running and invalidates it, so onDraw starts moving the offset.
 */
package com.alritix.android.view.text;

final class MarqueeScrollRunnable implements Runnable
{
    final MarqueeTextView view;
    
    
    MarqueeScrollRunnable(MarqueeTextView aView)
    {
        view = aView;
        
    }
    
    
    @Override
    public final void run()
    {
        float xWidth = view.getWidth();
        switch (view.getDirection()) 
        {
            case LeftToRight:
                MarqueeTextView.setStartPosition(view, 0);  
                // Text starts just off the left edge at x = -textLength, and the offset falls
                // until it is below -limit, which puts x past the larger of text length and width.
                MarqueeTextView.setLimit(view, MarqueeTextView.getTextLength(view) > xWidth ?
                        MarqueeTextView.getTextLength(view) : xWidth);
                MarqueeTextView.setOffset(view, MarqueeTextView.getTextLength(view));
                break;
                
            case RightToLeft:
                // With 300 px of text in a 200 px view: start 500, limit 800, offset 300, so the
                // first draw puts the text at x = 200, the right edge, and the pass ends at x =
                // -300, fully off the left.
                MarqueeTextView.setStartPosition(view, MarqueeTextView.getTextLength(view) + xWidth);
                MarqueeTextView.setLimit(view, xWidth + MarqueeTextView.getTextLength(view) * 2);
                MarqueeTextView.setOffset(view, MarqueeTextView.getTextLength(view));
                break;
        }
        MarqueeTextView.setRunning(view, true);
        view.invalidate();
    }
}

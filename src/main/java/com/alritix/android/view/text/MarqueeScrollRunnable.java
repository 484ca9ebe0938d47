package com.alritix.android.view.text;

/**
 * Runs once after the post delay. It sets start position, limit and offset from the current width
 * and text length, then starts the frame loop.
 */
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
        MarqueeTextView marquee;
        float xWidth = view.getWidth();
        MarqueeDirection direction = view.getDirection();
        switch (direction) 
        {
            case LeftToRight:
                MarqueeTextView.setStartPosition(view, 0);  
                marquee = view;
                MarqueeTextView.setLimit(marquee, MarqueeTextView.getTextLength(marquee) > xWidth ?
                        MarqueeTextView.getTextLength(view) : xWidth);
                marquee = view;
                MarqueeTextView.setOffset(marquee, MarqueeTextView.getTextLength(marquee));
                break;
                
            case RightToLeft:
                marquee = view;
                // Width 300, text 200: start 500, offset 200, limit 700, so x moves from 300 to
                // below -200.
                MarqueeTextView.setStartPosition(marquee, MarqueeTextView.getTextLength(marquee) + xWidth);
                marquee = view;
                MarqueeTextView.setLimit(marquee, xWidth + MarqueeTextView.getTextLength(marquee) * 2);
                marquee = view;
                MarqueeTextView.setOffset(marquee, MarqueeTextView.getTextLength(marquee));
                break;
        }
        MarqueeTextView.setRunning(view, true);
        view.invalidate();
    }
}

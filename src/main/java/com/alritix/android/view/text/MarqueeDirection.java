/*
 * Has just two values, so a switch on it covers both.
 */
package com.alritix.android.view.text;

/**
 * Direction in which MarqueeTextView moves its text; the view starts with RightToLeft.
 */
public enum MarqueeDirection
{
    LeftToRight,
    RightToLeft
}

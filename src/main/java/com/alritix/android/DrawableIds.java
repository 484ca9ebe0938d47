/*
 * Holds fixed integer ids for an image view, a title view and a subtitle view.
 */
package com.alritix.android;

public final class DrawableIds {
    public static final int imageView = 2131230835;
    public static final int titleView = 2131230940;
    public static final int subtitleView = 2131230946;
}

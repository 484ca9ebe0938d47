/*
 * Holds a row's title, subtitle and image views so they can be kept alongside the row; each getter
 * returns null until its setter has been called.
 */
package com.alritix.android.view.item;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView imageView;

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    public final TextView getSubtitleView() {
        return this.subtitleView;
    }
}

package com.alritix.android.view.pageCtrl

import android.animation.ValueAnimator

/**
 * Feeds the animated value, as a fraction between the two values, into the page control and redraws it.
 */
internal class PageAnimListener(private val control: FlexiblePageControl, private val fromValue: Int, private val toValue: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Fraction runs from 1 at fromValue to 0 at toValue: from 100, to 40, value 70 gives 0.5.
        // Equal ends divide by 1, which gives 0.
        FlexiblePageControl.setAnimationFraction(this.control, (value - this.toValue)* 1.0f / (if (this.fromValue == this.toValue) 1 else this.fromValue - this.toValue))
        FlexiblePageControl.setStartX(this.control, FlexiblePageControl.getBaseOffsetOf(this.control))
        this.control.invalidate()
    }
}

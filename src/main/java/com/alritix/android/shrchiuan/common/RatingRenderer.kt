/*
 * Writes the rating's enum name into the text view and, only when an image view is passed, sets
 * the drawable for that rating. The when is an expression, so it must name every MovieRating
 * constant, and a new rating needs its own drawable here.
 */
package com.alritix.android.shrchiuan.common

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alritix.android.shrchiuan.R
import com.alritix.android.shrchiuan.data.MovieRating

/**
 * Shows a movie rating: its name as text and, when an image view is given, its mark.
 */
object RatingRenderer {
    fun render(aRating: MovieRating, aContext: Context, aTextView: TextView, aImageView: ImageView?) {
        aTextView.text = aRating.name
        aImageView?.setImageDrawable(aContext.getDrawable(when (aRating) {
            MovieRating.G -> R.drawable.rating_g
            MovieRating.PG6 -> R.drawable.rating_pg6
            MovieRating.PG12 -> R.drawable.rating_pg12
            MovieRating.PG15 -> R.drawable.rating_pg15
            MovieRating.R -> R.drawable.rating_r
        }))
    }
}

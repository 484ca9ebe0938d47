/*
 * Builds a one-by-one wall brick that shows a movie's hall, its optional rating, its name and its
 * timetable, and wires click handlers onto the SMS image and onto the whole brick. The selection
 * listener is held only through a weak reference.
 */
package com.alritix.android.shrchiuan.main

import android.content.Context
import android.view.LayoutInflater
import com.alritix.android.shrchiuan.R
import com.alritix.android.shrchiuan.binding.MovieBrickBinding
import com.alritix.android.shrchiuan.common.RatingRenderer
import com.alritix.android.shrchiuan.data.MovieInfo
import com.alritix.android.view.wall.WallBrickView
import java.lang.ref.WeakReference

class MovieBrickView(context: Context,
                     private val movie: MovieInfo,
                     listener: MovieSelectionListener) : WallBrickView(context) {

    /**
     * The brick does not keep the listener reachable, so anyone reading this reference must handle
     * get() returning null.
     */
    val listenerRef: WeakReference<MovieSelectionListener>
    val movieInfo get() = movie

    init {
        setBrickSize(1, 1)
        listenerRef = WeakReference(listener)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing attachToRoot as true makes the inflated layout a child of this brick.
        val binding = MovieBrickBinding.inflate(inflater, this, true)

        binding.textHall.text = context.getString(R.string.HALL, movie.hall)

        movie.rating?.let {
            RatingRenderer.render(it, context, binding.textRating, binding.imageRating)
        }

        binding.textName.text = movie.name

        // stays null when there is no timetable at all
        var timetable: String? = null
        movie.timeTable?.let { times ->
            timetable = ""
            // For example, times ["10:00", "13:30"] give "\t\t10:00\t\t13:30", while an empty list
            // gives an empty string rather than null.
            times.forEach { time -> timetable += "\t\t$time" }
        }
        binding.textTimetable.text = timetable

        binding.imageSms.setOnClickListener(MovieClickListener(this))

        setOnClickListener(MovieViewClickListener(this, binding))
    }
}

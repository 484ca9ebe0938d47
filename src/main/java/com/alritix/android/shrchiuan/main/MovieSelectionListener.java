/*
 * Callbacks for a movie tile: one for a plain click, and one that also receives a view.
 */
package com.alritix.android.shrchiuan.main;

import android.view.View;

import com.alritix.android.shrchiuan.data.MovieInfo;

public interface MovieSelectionListener {
   void onMovieClick(MovieInfo movie);

   void onMovieViewClick(MovieInfo movie, View view);
}

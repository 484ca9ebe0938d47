/*
 * Forwards a click to the holder's selection listener as onMovieViewClick, passing the current
 * movie together with the binding's name text view rather than the clicked view. The click is
 * dropped when the listener reference yields null.
 */
package com.alritix.android.shrchiuan.main;

import android.view.View;

import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.binding.MovieBrickBinding;

final class MovieViewClickListener implements View.OnClickListener {
   final MovieBrickView holder;
   final MovieBrickBinding viewHolder;

   MovieViewClickListener(MovieBrickView holder, MovieBrickBinding viewHolder) {
      this.holder = holder;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onClick(View view) {
      MovieSelectionListener listener = this.holder.getListenerRef().get();
      if (listener != null) {
         MovieInfo movie = this.holder.getMovieInfo();
         listener.onMovieViewClick(movie, this.viewHolder.textName);
      }

   }
}

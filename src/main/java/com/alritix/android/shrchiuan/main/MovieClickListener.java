/*
 * Forwards a click on a movie view to the selection listener read from the holder's reference at
 * click time, passing the holder's current movie; a null listener makes the click a no-op.
 */
package com.alritix.android.shrchiuan.main;

import android.view.View;

final class MovieClickListener implements View.OnClickListener {
   final MovieBrickView holder;

   MovieClickListener(MovieBrickView holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      MovieSelectionListener listener = this.holder.getListenerRef().get();
      if (listener != null) {
         listener.onMovieClick(this.holder.getMovieInfo());
      }

   }
}

/*
 * Runnable that shows the activity's keyboard height provider and then registers the activity as
 * its listener. The provider is fetched again for each step, and a step is skipped when the
 * activity has no provider.
 */
package com.alritix.android.shrchiuan.board;

import com.alritix.android.shrchiuan.listener.KeyboardHeightProvider;

final class ListenerRunnable implements Runnable {
   final BoardMessageActivity activity;

   ListenerRunnable(BoardMessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      KeyboardHeightProvider provider = BoardMessageActivity.getKeyboardProvider(this.activity);
      if (provider != null) {
         provider.show();
      }

      KeyboardHeightProvider keyboardProvider = BoardMessageActivity.getKeyboardProvider(this.activity);
      if (keyboardProvider != null) {
         keyboardProvider.setListener(this.activity);
      }

   }
}

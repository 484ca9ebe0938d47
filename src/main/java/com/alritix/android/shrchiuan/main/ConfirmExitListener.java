package com.alritix.android.shrchiuan.main;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument dialog callback for the activity. It dismisses the dialog on every button.
 */
final class ConfirmExitListener extends Lambda implements Function2 {
   final MainMenuActivity activity;

   ConfirmExitListener(MainMenuActivity activity) {
      super(2);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object dialog, Object which) {
      onClick((DialogInterface)dialog, ((Number)which).intValue());
      return Unit.INSTANCE;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // Only the positive button starts a search (with the loading indicator); any other button just
      // closes the dialog.
      if (which == DialogInterface.BUTTON_POSITIVE) {
         MainMenuActivity.searchMovies(this.activity, true);
      }

      if (dialog != null) {
         dialog.dismiss();
      }

   }
}

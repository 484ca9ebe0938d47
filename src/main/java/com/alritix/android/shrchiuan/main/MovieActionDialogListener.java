/*
 * Adapts a two-argument function call into a click handler for a movie action dialog, passing the
 * activity and movie captured at construction to the MainMenuActivity helper chosen by the clicked
 * item index.
 */
package com.alritix.android.shrchiuan.main;

import android.content.DialogInterface;

import com.alritix.android.shrchiuan.data.MovieInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MovieActionDialogListener extends Lambda implements Function2 {
   final MainMenuActivity activity;
   final MovieInfo movieInfo;

   MovieActionDialogListener(MainMenuActivity activity, MovieInfo movieInfo) {
      super(2);
      this.activity = activity;
      this.movieInfo = movieInfo;
   }

   @Override
   public Object invoke(Object dialog, Object which) {
      // The index arrives boxed as a Number and is unboxed to an int here; an argument of any
      // other type would throw ClassCastException.
      onClick((DialogInterface)dialog, ((Number)which).intValue());
      return Unit.INSTANCE;
   }

   /**
    * Item 0 calls sendSms and item 1 calls openLineChat; other indices do nothing. The dialog is not
    * dismissed here.
    */
   public final void onClick(DialogInterface dialog, int which) {
      if (which != 0) {
         if (which == 1) {
            MainMenuActivity.openLineChat(this.activity, this.movieInfo);
         }
      } else {
         MainMenuActivity.sendSms(this.activity, this.movieInfo);
      }

   }
}

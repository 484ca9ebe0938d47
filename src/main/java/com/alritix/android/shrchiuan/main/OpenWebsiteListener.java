/*
 * Handles a dialog button press: the positive button opens a fixed website address through
 * AppUtils. The dialog is then dismissed whichever button was pressed. The activity captured at
 * construction is the context used to open the link.
 */
package com.alritix.android.shrchiuan.main;

import android.content.DialogInterface;

import com.alritix.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class OpenWebsiteListener extends Lambda implements Function2 {
   final MainMenuActivity activity;

   OpenWebsiteListener(MainMenuActivity activity) {
      super(2);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object dialog, Object which) {
      onClick((DialogInterface)dialog, ((Number)which).intValue());
      return Unit.INSTANCE;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
         AppUtils.INSTANCE.openUrl(this.activity, "http://www.theater.example/");
      }

      if (dialog != null) {
         dialog.dismiss();
      }

   }
}

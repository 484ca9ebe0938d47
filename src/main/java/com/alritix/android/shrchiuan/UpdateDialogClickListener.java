/*
 * Handles clicks on the update prompt as a two-argument Kotlin function of dialog and button. The
 * positive button opens this app's market page by package name, and every click then dismisses the
 * dialog when one is given.
 */
package com.alritix.android.shrchiuan;

import android.app.Activity;
import android.content.DialogInterface;

import com.alritix.android.app.AppPaths;
import com.alritix.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class UpdateDialogClickListener extends Lambda implements Function2 {
   final Activity activity;
   final ShrChiuanApplication app;

   UpdateDialogClickListener(Activity activity, ShrChiuanApplication app) {
      // Arity 2 matches the dialog and button arguments that invoke receives.
      super(2);
      this.activity = activity;
      this.app = app;
   }

   @Override
   public Object invoke(Object dialog, Object which) {
      // which must be a Number, and dialog must be a DialogInterface or null; otherwise these
      // casts throw ClassCastException.
      this.onClick((DialogInterface)dialog, ((Number)which).intValue());
      return Unit.INSTANCE;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if(which == DialogInterface.BUTTON_POSITIVE) {
         AppUtils.INSTANCE.openAppInMarket(this.activity, AppPaths.INSTANCE.getPackageName(this.app));
      }

      if(dialog != null) {
         dialog.dismiss();
      }

   }
}

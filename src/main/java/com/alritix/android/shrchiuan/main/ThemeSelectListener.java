/*
 * Applies a theme chosen from a dialog: index 0 selects Light, index 1 selects Dark, and any other
 * index maps to Unknown. Only when that mode differs from the stored setting is it saved and
 * exported through the activity. In that case the menu activity is also finished and started
 * again. The dialog is dismissed in every case.
 */
package com.alritix.android.shrchiuan.main;

import android.content.DialogInterface;

import com.alritix.android.utils.ContextExtensionsKt;
import com.alritix.android.shrchiuan.data.ConfigureSetting;
import com.alritix.android.shrchiuan.data.ThemeMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ThemeSelectListener extends Lambda implements Function2 {
   final MainMenuActivity activity;

   ThemeSelectListener(MainMenuActivity activity) {
      super(2);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object dialog, Object which) {
      onClick((DialogInterface)dialog, ((Number)which).intValue());
      return Unit.INSTANCE;
   }

   public final void onClick(DialogInterface dialog, int which) {
      ThemeMode mode = ThemeMode.Unknown;
      if (which != 0) {
         if (which == 1) {
            mode = ThemeMode.Dark;
         }
      } else {
         mode = ThemeMode.Light;
      }

      ConfigureSetting current = ConfigureSetting.Companion.getInstance();
      // A missing ConfigureSetting counts as a different mode; the saving steps then skip
      // themselves, but the activity still restarts.
      if ((current != null ? current.getTheme() : null) != mode) {
         ConfigureSetting setting = ConfigureSetting.Companion.getInstance();
         if (setting != null) {
            setting.setTheme(mode);
         }

         setting = ConfigureSetting.Companion.getInstance();
         if (setting != null) {
            setting.export(this.activity);
         }

         // restart the menu so the new theme takes effect
         this.activity.finish();
         ContextExtensionsKt.startActivity(this.activity, MainMenuActivity.class);
      }

      if (dialog != null) {
         dialog.dismiss();
      }

   }
}

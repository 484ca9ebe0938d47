/*
 * Static helpers that read a colour resource through ContextCompat, and start an activity by class
 * with a plain explicit Intent carrying no flags or extras.
 */
package com.alritix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class ContextExtensionsKt {
   public static final int getColor(Context context, int colorResId) {
      return ContextCompat.getColor(context, colorResId);
   }

   public static final void startActivity(Context context, Class<? extends Activity> clazz) {
      context.startActivity(new Intent(context, clazz));
   }
}

/*
 * Process-wide holder of the theme preference, persisted in the default SharedPreferences under
 * the key THEME. Companion.initial creates the single instance once, and its constructor loads the
 * stored theme. getInstance returns that instance, or null before initial and after release.
 * Callers change the theme with setTheme and persist it with export.
 */
package com.alritix.android.shrchiuan.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ConfigureSetting {
   /**
    * Shared single instance; it is null until Companion.initial runs and again after release.
    */
   static ConfigureSetting instance;
   public static final ConfigureSetting.Companion Companion = new ConfigureSetting.Companion(null);
   private ThemeMode theme;
   private static String THEME_KEY = "THEME";

   public final void export(Context aContext) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(aContext).edit();
      // Stores the theme's int code (Light 1, Dark 2, Unknown -1). A null theme would throw
      // NullPointerException here.
      editor.putInt(THEME_KEY, this.theme.getValue());
      // commit writes synchronously, so the value is stored by the time export returns.
      editor.commit();
   }

   /**
    * The companion's instance, for Kotlin callers, which reach the nested Companion class rather
    * than the field of that name.
    */
   public static final ConfigureSetting getInstance() {
      return Companion.getInstance();
   }

   public final ThemeMode getTheme() {
      return this.theme;
   }

   public final void setTheme(ThemeMode theme) {
      this.theme = theme;
   }

   public final void import_(Context aContext) {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(aContext);
      // When nothing is stored, the lookup falls back to Light's code 1. A stored code that
      // matches no mode, such as 7, parses to Unknown.
      int themeValue = sp.getInt(THEME_KEY, ThemeMode.Light.getValue());
      this.theme = com.alritix.android.shrchiuan.data.ThemeMode.Companion.parse(themeValue);
   }

   final void doRelease() {
   }

   private ConfigureSetting(Context aContext) {
      super();
      this.theme = ThemeMode.Light;
      // Reads the saved theme during construction, so a fresh instance reflects the stored
      // preference rather than the Light set just above.
      this.import_(aContext);
   }

   public ConfigureSetting(Context context, DefaultConstructorMarker marker) {
      this(context);
   }

   public static final class Companion {
      public final ConfigureSetting getInstance() {
         return ConfigureSetting.instance;
      }

      private final void setInstance(ConfigureSetting setting) {
         ConfigureSetting.instance = setting;
      }

      public final void initial(Context context) {
         // Only the first call creates the instance. Later calls keep it and ignore their context
         // until release clears it.
         if (this.getInstance() == null) {
            this.setInstance(new ConfigureSetting(context, null));
         }

      }

      /**
       * After release, the next initial builds a new instance and reloads the theme from
       * preferences.
       */
      public final void release() {
         ConfigureSetting setting = this.getInstance();
         if (setting != null) {
            setting.doRelease();
         }

         this.setInstance(null);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

/*
 * Theme choices with the int codes that ConfigureSetting persists: Light 1, Dark 2 and Unknown -1.
 * Companion.parse scans the constants in declaration order and returns the first whose code
 * matches. It returns Unknown for any unmatched code, such as 0.
 */
package com.alritix.android.shrchiuan.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ThemeMode {
   Unknown(-1),
   Light(1),
   Dark(2);

   public static final ThemeMode.Companion Companion = new ThemeMode.Companion(null);
   private int value;

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   private ThemeMode(int value) {
      this.value = value;
   }

   public static final class Companion {
      // unknown values fall back to Unknown
      public final ThemeMode parse(int value) {
         for (ThemeMode mode : ThemeMode.values()) {
            if (mode.getValue() == value) {
               return mode;
            }
         }

         return ThemeMode.Unknown;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

package com.alritix.android.shrchiuan.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Audience rating stored in JSON as a numeric code from 1 for G to 5 for R.
 */
public enum MovieRating {
   G((short)1),
   PG6((short)2),
   PG12((short)3),
   PG15((short)4),
   R((short)5);

   public static final MovieRating.Companion Companion = new MovieRating.Companion(null);
   /**
    * One code per constant, shared by every user; setCode changes it everywhere, including in
    * parse matching.
    */
   private short _value;

   /**
    * The companion's parse, for Kotlin callers, which reach the nested Companion class rather than
    * the field of that name.
    */
   public static final MovieRating parse(int value) {
      return Companion.parse((short)value);
   }

   public final void setCode(short value) {
      this._value = value;
   }

   public final int value() {
      return this._value;
   }

   public final short getCode() {
      return this._value;
   }

   private MovieRating(short _value) {
      this._value = _value;
   }

   public static final class Companion {
      // unknown values fall back to G
      public final MovieRating parse(short value) {
         for (MovieRating rating : MovieRating.values()) {
            if (rating.value() == value) {
               return rating;
            }
         }

         return MovieRating.G;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

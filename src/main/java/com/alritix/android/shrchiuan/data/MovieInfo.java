/*
 * Gson-mapped summary of one movie showing: id, hall, name, rating and a list of show times. The
 * rating is a MovieRating enum, which MovieQuerier parses from its numeric code with
 * MovieRatingParserSerializer.
 */
package com.alritix.android.shrchiuan.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class MovieInfo {
   @SerializedName("id")
   private String id;
   @SerializedName("hall")
   private String hall;
   @SerializedName("name")
   private String name;
   @SerializedName("rating")
   private MovieRating rating;
   /**
    * The JSON key is plural (timeTables) while the Java field is singular.
    */
   @SerializedName("timeTables")
   private List<String> timeTable;

   public final String getId() {
      return this.id;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final String getHall() {
      return this.hall;
   }

   public final void setHall(String hall) {
      this.hall = hall;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final MovieRating getRating() {
      return this.rating;
   }

   public final void setRating(MovieRating rating) {
      this.rating = rating;
   }

   public final List<String> getTimeTable() {
      return this.timeTable;
   }

   public final void setTimeTable(List<String> timeTable) {
      this.timeTable = timeTable;
   }

   public MovieInfo(MovieInfo aMovie) {
      super();
      this.id = aMovie.id;
      this.hall = aMovie.hall;
      this.name = aMovie.name;
      this.rating = aMovie.rating;
      // The time list is copied into a new ArrayList, so changing one instance's list leaves the
      // other unchanged. A null list becomes an empty one. The rating constant is shared.
      this.timeTable = aMovie.timeTable != null ? new ArrayList(aMovie.timeTable) : new ArrayList();
   }

   public MovieInfo() {
   }
}

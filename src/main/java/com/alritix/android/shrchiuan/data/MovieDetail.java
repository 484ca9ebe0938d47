/*
 * Gson-mapped model of one movie's detail record, filled by MovieQuerier.queryDetail. Each field
 * is bound to a JSON key through @SerializedName, and two keys differ from their field names:
 * intro maps to introduction and trailer maps to trailerUrl. Keys missing from the JSON leave
 * their fields null. Every field is a String, so a JSON number arrives as its text. A copy
 * constructor duplicates another instance field by field.
 */
package com.alritix.android.shrchiuan.data;

import com.google.gson.annotations.SerializedName;

public final class MovieDetail {
   @SerializedName("id")
   private String id;
   @SerializedName("name")
   private String name;
   @SerializedName("length")
   private String length;
   @SerializedName("type")
   private String type;
   @SerializedName("director")
   private String director;
   @SerializedName("actor")
   private String actor;
   @SerializedName("publisher")
   private String publisher;
   /**
    * Because the annotation fixes the JSON key, renaming this Java field does not affect parsing.
    */
   @SerializedName("intro")
   private String introduction;
   @SerializedName("pictureUrl")
   private String pictureUrl;
   @SerializedName("trailer")
   private String trailerUrl;

   public final String getId() {
      return this.id;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getLength() {
      return this.length;
   }

   public final void setLength(String length) {
      this.length = length;
   }

   public final String getType() {
      return this.type;
   }

   public final void setType(String type) {
      this.type = type;
   }

   public final String getDirector() {
      return this.director;
   }

   public final void setDirector(String director) {
      this.director = director;
   }

   public final String getActor() {
      return this.actor;
   }

   public final void setActor(String actor) {
      this.actor = actor;
   }

   public final String getPublisher() {
      return this.publisher;
   }

   public final void setPublisher(String publisher) {
      this.publisher = publisher;
   }

   public final String getIntroduction() {
      return this.introduction;
   }

   public final void setIntroduction(String introduction) {
      this.introduction = introduction;
   }

   public final String getPictureUrl() {
      return this.pictureUrl;
   }

   public final void setPictureUrl(String pictureUrl) {
      this.pictureUrl = pictureUrl;
   }

   public final String getTrailerUrl() {
      return this.trailerUrl;
   }

   public final void setTrailerUrl(String trailerUrl) {
      this.trailerUrl = trailerUrl;
   }

   /**
    * Field-by-field copy. All fields are immutable Strings, so the copy shares no mutable state
    * with aDetail. A null aDetail throws NullPointerException.
    */
   public MovieDetail(MovieDetail aDetail) {
      super();
      this.id = aDetail.id;
      this.name = aDetail.name;
      this.length = aDetail.length;
      this.type = aDetail.type;
      this.director = aDetail.director;
      this.actor = aDetail.actor;
      this.publisher = aDetail.publisher;
      this.introduction = aDetail.introduction;
      this.pictureUrl = aDetail.pictureUrl;
      this.trailerUrl = aDetail.trailerUrl;
   }

   /**
    * Leaves every field null; Gson can create instances through this constructor before it fills
    * the fields.
    */
   public MovieDetail() {
   }
}

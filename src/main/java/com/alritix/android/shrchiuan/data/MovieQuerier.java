/*
 * Fetches movie data over HTTP and parses the JSON with Gson. queryMovies reads the list endpoint
 * into MovieInfo objects and registers MovieRatingParserSerializer for ratings. queryDetail reads
 * one MovieDetail by appending the id as a query parameter. Both go through loadHtml, which
 * downloads the body and decodes it as UTF-8. An empty or missing body makes either method return
 * null, and download or parse exceptions reach the caller.
 */
package com.alritix.android.shrchiuan.data;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alritix.download.HttpDownloader;
import com.alritix.json.GsonProvider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class MovieQuerier {
   // Defaults of the settings shrchiuan.query.url and shrchiuan.detail.url (system properties).
   private static String QUERY_URL = "https://script.google.com/macros/s/YOUR_QUERY_SCRIPT_ID/exec";
   private static String DETAIL_URL = "https://script.google.com/macros/s/YOUR_DETAIL_SCRIPT_ID/exec";
   public static final MovieQuerier.Companion Companion = new MovieQuerier.Companion(null);

   public final List<MovieInfo> queryMovies() throws Exception {
      List movies = null;
      String html = this.loadHtml(System.getProperty("shrchiuan.query.url", QUERY_URL));
      if (html != null) {
         // The anonymous TypeToken subclass keeps the generic ArrayList<MovieInfo> type at
         // runtime, so Gson builds MovieInfo elements rather than maps.
         TypeToken<ArrayList<MovieInfo>> type = new TypeToken<ArrayList<MovieInfo>>() {
         };
         // ratings arrive as numbers and need their own adapter
         movies = GsonProvider.INSTANCE.fromJson(html, type, (Function1<GsonBuilder, Unit>) builder -> {
            builder.registerTypeAdapter(MovieRating.class, new MovieRatingParserSerializer());
            return Unit.INSTANCE;
         });
      }

      return movies;
   }

   public final MovieDetail queryDetail(String id) throws Exception {
      MovieDetail detail = null;
      // The id is appended as given, so id 12 gives the detail URL followed by ?id=12, and a null
      // id gives ?id=null.
      String html = this.loadHtml(System.getProperty("shrchiuan.detail.url", DETAIL_URL) + "?id=" + id);
      CharSequence content = html;
      if (content == null || content.length() == 0) {
         return detail;
      }

      // no configurator: the default Gson
      detail = GsonProvider.INSTANCE.fromJson(html, MovieDetail.class, null);
      return detail;
   }

   private final String loadHtml(String url) throws Exception {
      Pair<Integer, byte[]> response = (new HttpDownloader()).fetchBytes(url);
      String charsetName = "UTF-8";
      byte[] bytes = response.getSecond();
      String html = null;
      // A null or zero-length body yields null, which both query methods turn into a null result.
      if (bytes != null) {
         if (bytes.length != 0) {
            html = new String(bytes, Charset.forName(charsetName));
         }
      }

      return html;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

/*
 * Holds the movie list and its update time as two BehaviorSubjects, seeded from MovieStore at
 * construction so subscribers get the cached values at once. refreshMovies runs MovieListSource
 * off the main thread, and MovieListObserver pushes the results into those subjects through the
 * static accessors. fetchMovieDetail answers from the cache or, when allowed, through
 * MovieDetailSource. The other methods read MovieStore directly to build a per-hall screening text
 * and to judge whether the cache is older than a day.
 */
package com.alritix.android.shrchiuan.main;

import android.content.Context;

import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.util.DateFormats;
import com.alritix.util.DateFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MovieRepository {
   private final BehaviorSubject<List<MovieInfo>> moviesSubject;
   private final BehaviorSubject<String> updatedTimeSubject;

   public MovieRepository() {
      this.moviesSubject = BehaviorSubject.create();
      this.updatedTimeSubject = BehaviorSubject.create();
      // Only a stored non-null list seeds the subjects; otherwise both stay empty until the first
      // successful refresh.
      MovieStore store = MovieStore.Companion.getInstance();
      if (store != null) {
         List<MovieInfo> movies = store.getMovies();
         if (movies != null) {
            this.moviesSubject.onNext(movies);
            BehaviorSubject<String> timeSubject = this.updatedTimeSubject;
            store = MovieStore.Companion.getInstance();
            String updatedTime;
            if (store != null) {
               updatedTime = store.getUpdatedTime();
            } else {
               updatedTime = null;
            }

            if (updatedTime == null) {
               updatedTime = "";
            }

            timeSubject.onNext(updatedTime);
         }
      }

   }

   public static final BehaviorSubject getMoviesSubject(MovieRepository repository) {
      return repository.moviesSubject;
   }

   public static final BehaviorSubject getUpdatedTimeSubject(MovieRepository repository) {
      return repository.updatedTimeSubject;
   }

   /**
    * Returns the subject itself, so a subscriber first receives the latest list and then every
    * later refresh.
    */
   public final Observable<List<MovieInfo>> getMovies() {
      return this.moviesSubject;
   }

   /**
    * Builds the hall header and then, for each stored movie in aMovie's hall, its name followed by
    * each showtime on its own line. For example, one movie with times 10:00 and 12:30 gives the
    * header, then "\nName\n10:00\n12:30". A missing or empty store gives an empty string with no
    * header.
    */
   public final String buildScreeningMessage(MovieInfo aMovie, Context context) {
      StringBuilder message = new StringBuilder();
      MovieStore store = MovieStore.Companion.getInstance();
      List<MovieInfo> movies;
      if (store != null) {
         movies = store.getMovies();
      } else {
         movies = null;
      }

      if (movies != null && !movies.isEmpty()) {
         String hall = aMovie.getHall();
         message.append(context.getString(R.string.HALL, new Object[]{hall == null ? "" : hall}));
         Iterator<MovieInfo> iterator = movies.iterator();

         // list every movie shown in the same hall with its time table
         while(iterator.hasNext()) {
            MovieInfo info = iterator.next();
            // Halls are compared case-sensitively, and two null halls also count as equal.
            if (StringsKt.equals(info.getHall(), aMovie.getHall(), false)) {
               message.append("\n");
               message.append(info.getName());
               String times;
               if (info.getTimeTable() != null) {
                  Iterator timeIterator = ((Iterable)info.getTimeTable()).iterator();
                  times = "";

                  while(timeIterator.hasNext()) {
                     times = times + "\n" + (String)timeIterator.next();
                  }
               } else {
                  times = "";
               }

               message.append(times);
            }
         }
      }

      return message.toString();
   }

   /**
    * retry(2) resubscribes up to twice, so a failing query runs three times before the completion
    * receives the error.
    */
   public final void refreshMovies(Function3<? super Boolean, ? super Integer, ? super Throwable, Unit> completion) {
      // query on the io thread, retry up to twice, deliver on the main thread
      Observable.create(MovieListSource.INSTANCE).subscribeOn(Schedulers.io()).retry(2L).observeOn(AndroidSchedulers.mainThread()).subscribe(new MovieListObserver(this, completion));
   }

   /**
    * A cached detail is delivered synchronously through onGot. Otherwise the network is used only
    * when allowConnect returns true; when it returns false, neither callback is called.
    */
   public final void fetchMovieDetail(String movieId, Function0<Boolean> allowConnect, Function1<? super MovieDetail, Unit> onGot, Function1<? super Throwable, Unit> onFailed) {
      MovieStore store = MovieStore.Companion.getInstance();
      MovieDetail detail;
      if (store != null) {
         detail = store.getDetail(movieId);
      } else {
         detail = null;
      }

      if (detail != null) {
         onGot.invoke(detail);
      } else {
         if (allowConnect.invoke()) {
            // As in refreshMovies, this runs on the io scheduler with up to three attempts and
            // delivers its callbacks on the main thread.
            Observable.create(new MovieDetailSource(movieId)).subscribeOn(Schedulers.io()).retry(2L).observeOn(AndroidSchedulers.mainThread()).subscribe(new MovieDetailObserver(onGot, onFailed));
         }
      }

   }

   public final Observable<String> getUpdatedTime() {
      return this.updatedTimeSubject;
   }

   /**
    * Returns false only when a non-empty stored time lies within 86,400,000 ms (24 hours) of now,
    * in either direction. A missing store, an empty time or a thrown exception yields true. A
    * parse result of null becomes time 0, which is far outside the window, so the cache counts as
    * expired.
    */
   public final boolean isCacheExpired() {
      boolean expired = false;

      try {
         String updatedTime;
         MovieStore store = MovieStore.Companion.getInstance();
         if (store != null) {
            updatedTime = store.getUpdatedTime();
         } else {
            updatedTime = null;
         }

         if (updatedTime != null && updatedTime.length() != 0) {
            Date date = DateFormatter.INSTANCE.parse(updatedTime, DateFormats.DATETIME_COMPLETE);
            long time;
            if (date != null) {
               time = date.getTime();
            } else {
               time = 0L;
            }

            // cached data stays valid for one day
            if (Math.abs((new Date()).getTime() - time) < 86400000L) {
               return expired;
            }
         }
      } catch (Exception e) {
      }

      return true;
   }
}

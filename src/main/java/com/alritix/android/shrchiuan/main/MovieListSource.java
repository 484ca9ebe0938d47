/*
 * Loads the movie list for one subscription. Each blank title is filled from the movie's detail,
 * taken from MovieStore when cached or otherwise queried and then cached. The finished list is
 * then stored and emitted, and a null list from the query becomes an error instead. The shared
 * INSTANCE holds no state, so one source serves every refresh.
 */
package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieQuerier;
import com.alritix.android.shrchiuan.data.MovieStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

final class MovieListSource implements ObservableOnSubscribe<List<MovieInfo>> {
   public static final MovieListSource INSTANCE = new MovieListSource();

   @Override
   public final void subscribe(ObservableEmitter<List<MovieInfo>> emitter) throws Exception {
      MovieQuerier querier = new MovieQuerier();
      List<MovieInfo> movies = querier.queryMovies();
      if (movies != null) {
         Iterator<MovieInfo> iterator = movies.iterator();

         while(iterator.hasNext()) {
            MovieInfo movie = iterator.next();
            CharSequence name = movie.getName();
            // an empty name is filled in from the movie's detail
            if (name != null && name.length() == 0) {
               String id = movie.getId();
               if (id != null) {
                  MovieStore store = MovieStore.Companion.getInstance();
                  MovieDetail detail;
                  if (store != null) {
                     detail = store.getDetail(id);
                  } else {
                     detail = null;
                  }

                  // Only a cache miss triggers a detail query, so titles that are already cached
                  // cost no request.
                  if (detail == null) {
                     detail = querier.queryDetail(id);
                     if (detail != null) {
                        MovieStore detailStore = MovieStore.Companion.getInstance();
                        if (detailStore != null) {
                           detailStore.storeDetail(detail);
                        }
                     }
                  }

                  String detailName;
                  if (detail != null) {
                     detailName = detail.getName();
                  } else {
                     detailName = null;
                  }

                  // Only a non-null empty name reaches this point, and a null name is left as it
                  // is. When no detail is found the name is set to null, so such a title ends up
                  // null rather than empty.
                  movie.setName(detailName);
               }
            }
         }

         MovieStore store = MovieStore.Companion.getInstance();
         if (store != null) {
            store.storeMovies(movies);
         }

         emitter.onNext(movies);
      } else {
         String message = "Query Movie List Exception";
         emitter.onError(new Exception(message));
      }

      emitter.onComplete();
   }
}

/*
 * Produces one movie detail per subscription. After a 300 ms pause it queries the detail by id,
 * caches it in MovieStore when a store exists, and emits it; a null query result is emitted as an
 * error instead.
 */
package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieQuerier;
import com.alritix.android.shrchiuan.data.MovieStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class MovieDetailSource implements ObservableOnSubscribe<MovieDetail> {
   final String movieId;

   MovieDetailSource(String movieId) {
      this.movieId = movieId;
   }

   @Override
   public final void subscribe(ObservableEmitter<MovieDetail> emitter) throws Exception {
      Thread.sleep(300L);
      MovieQuerier querier = new MovieQuerier();
      MovieDetail detail = querier.queryDetail(this.movieId);
      if (detail != null) {
         MovieStore store = MovieStore.Companion.getInstance();
         if (store != null) {
            store.storeDetail(detail);
         }

         emitter.onNext(detail);
      } else {
         String message = "Query Movie Detail Exception";
         emitter.onError(new Exception(message));
      }

      // After onError the emitter is already terminated, so this call only completes the success
      // path.
      emitter.onComplete();
   }
}

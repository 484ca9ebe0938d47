/*
 * Receives the refreshed movie list and publishes it into the repository's two subjects: the list
 * itself, and the store's updated time. The completion callback then gets (true, list size, null)
 * on success, or (false, -1, error) after the error has been logged.
 */
package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.functions.Function3;

import java.util.List;

public final class MovieListObserver implements Observer {
   final Function3 completion;
   final MovieRepository repository;

   MovieListObserver(MovieRepository repository, Function3 completion) {
      this.repository = repository;
      this.completion = completion;
   }

   @Override
   public void onSubscribe(Disposable disposable) {
   }

   @Override
   public void onError(Throwable error) {
      AppUtils.INSTANCE.logException(error, MovieRepository.class);
      this.completion.invoke(false, -1, error);
   }

   @Override
   public void onComplete() {
   }

   public void onNext(List<MovieInfo> movies) {
      MovieRepository.getMoviesSubject(this.repository).onNext(movies);
      BehaviorSubject timeSubject = MovieRepository.getUpdatedTimeSubject(this.repository);
      MovieStore store = MovieStore.Companion.getInstance();
      String updatedTime;
      if (store != null) {
         updatedTime = store.getUpdatedTime();
      } else {
         updatedTime = null;
      }

      // RxJava 2 subjects reject null values, so a missing time is pushed as an empty string.
      if (updatedTime == null) {
         updatedTime = "";
      }

      timeSubject.onNext(updatedTime);
      this.completion.invoke(true, movies.size(), null);
   }

   @Override
   public void onNext(Object movies) {
      onNext((List)movies);
   }
}

/*
 * Bridges an RxJava detail stream to two callbacks. Each emitted MovieDetail goes to onGot, and an
 * error is logged under MovieRepository before it goes to onFailed. Subscription and completion
 * are ignored, so the Disposable is not kept.
 */
package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

public final class MovieDetailObserver implements Observer {
   final Function1 onFailed;
   final Function1 onGot;

   MovieDetailObserver(Function1 onGot, Function1 onFailed) {
      this.onGot = onGot;
      this.onFailed = onFailed;
   }

   public void onNext(MovieDetail detail) {
      this.onGot.invoke(detail);
   }

   @Override
   public void onSubscribe(Disposable disposable) {
   }

   @Override
   public void onError(Throwable error) {
      AppUtils.INSTANCE.logException(error, MovieRepository.class);
      this.onFailed.invoke(error);
   }

   @Override
   public void onNext(Object detail) {
      onNext((MovieDetail)detail);
   }

   @Override
   public void onComplete() {
   }
}

/*
 * RxJava consumer that hands each emitted MovieDetail to MovieDetailActivity.showDetail, together
 * with the activity and MovieInfo fixed at construction.
 */
package com.alritix.android.shrchiuan.detail;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;

import io.reactivex.functions.Consumer;

final class MovieDetailConsumer implements Consumer<MovieDetail> {
    final MovieDetailActivity activity;
    final MovieInfo info;

    MovieDetailConsumer(MovieDetailActivity activity, MovieInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void accept(MovieDetail it) {
        // Every emission reuses the same captured activity and movie.
        MovieDetailActivity.showDetail(activity, info, it);
    }
}

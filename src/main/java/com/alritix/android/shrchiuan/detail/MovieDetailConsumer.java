package com.alritix.android.shrchiuan.detail;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;

/**
 * Forwards each MovieDetail it receives to the activity, together with the MovieInfo captured at
 * construction.
 */
final class MovieDetailConsumer<T> implements io.a.d.d<MovieDetail> {
    final MovieDetailActivity activity;
    final MovieInfo info;

    MovieDetailConsumer(MovieDetailActivity activity, MovieInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void a(MovieDetail it) throws Throwable {
        MovieDetailActivity.showDetail(activity, info, it);
    }
}

package com.alritix.android.shrchiuan.main;

import a.f.a.b;
import a.f.b.k;
import a.n;

import android.content.Context;

import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.detail.MovieDetailActivity;

final class OpenDetailAction extends k implements b {
    final MainMenuActivity activity;
    final MovieInfo info;

    OpenDetailAction(MainMenuActivity activity, MovieInfo info) {
        super(1);
        this.activity = activity;
        this.info = info;
    }


    @Override
    public Object invoke(Object o) {
        openDetail((MovieDetail) o);

        return n.a;
    }

    /**
     * Dismisses the loading indicator, then opens the detail screen for the captured MovieInfo;
     * the loaded detail is not passed on, only the movie.
     */
    public final void openDetail(MovieDetail it) {
            LoadingIndicator indicator = LoadingIndicator.Companion.getInstance();
            if (indicator != null) {
                indicator.dismiss();
            }

            // No activity options are passed.
            MovieDetailActivity.Companion.start((Context) activity, info, null);
    }
}

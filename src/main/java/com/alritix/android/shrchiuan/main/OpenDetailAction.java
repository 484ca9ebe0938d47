/*
 * Success callback handed to fetchMovieDetail: it hides the loading indicator that
 * StartSearchFunction may have shown and opens the detail screen for the clicked movie.
 */
package com.alritix.android.shrchiuan.main;


import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.detail.MovieDetailLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OpenDetailAction extends Lambda implements Function1 {
    final MainMenuActivity activity;
    final MovieInfo info;

    OpenDetailAction(MainMenuActivity activity, MovieInfo info) {
        super(1);
        this.activity = activity;
        this.info = info;
    }


    @Override
    public Object invoke(Object detail) {
        openDetail((MovieDetail) detail);

        return Unit.INSTANCE;
    }

    /**
     * The fetched detail is not used; only the MovieInfo captured at click time reaches the
     * launcher.
     */
    public final void openDetail(MovieDetail it) {
            LoadingIndicator indicator = LoadingIndicator.Companion.getInstance();
            if (indicator != null) {
                indicator.hide();
            }

            // Options are passed as null, so startActivity runs without extra options.
            new MovieDetailLauncher(null).start(activity, info, null);
    }
}

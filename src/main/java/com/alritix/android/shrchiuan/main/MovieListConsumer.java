package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.data.MovieInfo;

import java.util.List;

final class MovieListConsumer<T> implements io.a.d.d {
    final MainMenuActivity activity;

    MovieListConsumer(MainMenuActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(Object it) {
        // The cast is unchecked; a value that is not a List of MovieInfo fails here.
        renderList((List<MovieInfo>) it);
    }

    public final void renderList(List<MovieInfo> it) {
        MainMenuActivity.access$renderMovies(activity, it);
    }
}

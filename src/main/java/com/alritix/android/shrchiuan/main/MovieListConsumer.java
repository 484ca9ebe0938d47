/*
 * Forwards each emitted movie list to MainMenuActivity.renderMovies, which rebuilds the movie
 * wall.
 */
package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.data.MovieInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

final class MovieListConsumer<T> implements Consumer {
    final MainMenuActivity activity;

    MovieListConsumer(MainMenuActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Object it) {
        // The raw Consumer receives Object, so the item is cast unchecked to List<MovieInfo>.
        renderList((List<MovieInfo>) it);
    }

    public final void renderList(List<MovieInfo> it) {
        MainMenuActivity.renderMovies(activity, it);
    }
}

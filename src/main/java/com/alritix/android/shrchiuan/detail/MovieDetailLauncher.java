/*
 * Opens MovieDetailActivity for a movie through an explicit intent that carries only the movie's
 * id, forwarding an optional options bundle to startActivity.
 */
package com.alritix.android.shrchiuan.detail;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alritix.android.shrchiuan.data.MovieInfo;

public final class MovieDetailLauncher {

    private MovieDetailLauncher() {}

    public MovieDetailLauncher(DefaultConstructorMarker marker) {
        this();
    }

    // default-argument bridge: bit 4 of the mask means "no options bundle"
    public static void startWithDefaults(MovieDetailLauncher launcher, Context context, MovieInfo movie, Bundle bundle, int mask, Object marker) {
        // Example: a mask of 4 passes null options even when bundle is set, while a mask of 0
        // passes bundle as given; marker is ignored.
        launcher.start(context, movie, (mask & 4) != 0 ? null : bundle);
    }

    public final void start(Context context, MovieInfo movie, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, MovieDetailActivity.class);
        Bundle extras = new Bundle();
        // Only the id goes into the extras, under MovieDetailActivity's movie key.
        extras.putString(MovieDetailActivity.getMovieKey(), movie.getId());
        intent.putExtras(extras);
        context.startActivity(intent, bundle);
    }
}

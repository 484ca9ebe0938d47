/*
 * Opens BoardMessageActivity for one movie: start puts the movie's id into an extras Bundle under
 * the activity's movie key and launches the activity from the given context.
 */
package com.alritix.android.shrchiuan.board;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alritix.android.shrchiuan.data.MovieInfo;

public final class BoardMessageLauncher {
    private BoardMessageLauncher() {

    }

    /**
     * Public constructor that takes a marker and only delegates to the private one.
     */
    public BoardMessageLauncher(DefaultConstructorMarker marker) {
        this();
    }

    public final void start(Context aContext, MovieInfo aMovie) {
        Intent intent = new Intent();
        intent.setClass(aContext, BoardMessageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(BoardMessageActivity.getMovieKey(), aMovie.getId());

        intent.putExtras(bundle);

        aContext.startActivity(intent);
    }
}

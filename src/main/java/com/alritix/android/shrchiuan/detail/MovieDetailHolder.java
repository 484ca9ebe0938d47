package com.alritix.android.shrchiuan.detail;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieStore;

import io.a.c_2;
import io.a.i.a_2;

public final class MovieDetailHolder {
    private final a_2<MovieDetail> subject = a_2.d();
    private final MovieInfo movie;

    /**
     * Looks up a cached detail for the movie's id in MovieStore; if the id, the store or the
     * cached entry is null, nothing is passed to subject.
     */
    public MovieDetailHolder(MovieInfo movie) {
        this.movie = movie;
        String id = movie.getId();
        if (id != null) {
            MovieStore store = MovieStore.Companion.getInstance();
            if (store != null) {
                MovieDetail detail = store.getDetail(id);
                if (detail != null) {
                    subject.a_(detail);
                }
            }
        }
    }

    public final MovieInfo getMovie() {
        return movie;
    }

    public final MovieDetail getDetail() {
        return subject.e();
    }

    public final c_2<MovieDetail> getDetailObservable() {
        return subject;
    }
}

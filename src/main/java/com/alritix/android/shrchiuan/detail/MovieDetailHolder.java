/*
 * Holds a movie and a BehaviorSubject of its detail. The constructor seeds the subject from the
 * MovieStore cache only when the movie has an id, the store instance exists and a detail is cached
 * for that id. getDetail reads the subject's latest value. getDetailObservable exposes the same
 * subject, so a new subscriber receives that value at once.
 */
package com.alritix.android.shrchiuan.detail;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieStore;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class MovieDetailHolder {
    private final BehaviorSubject<MovieDetail> subject = BehaviorSubject.create();
    private final MovieInfo movie;

    public MovieDetailHolder(MovieInfo movie) {
        this.movie = movie;
        String id = movie.getId();
        if (id != null) {
            MovieStore store = MovieStore.Companion.getInstance();
            if (store != null) {
                MovieDetail detail = store.getDetail(id);
                if (detail != null) {
                    subject.onNext(detail);
                }
            }
        }
    }

    public final MovieInfo getMovie() {
        return movie;
    }

    public final MovieDetail getDetail() {
        // Null until a detail has been emitted.
        return subject.getValue();
    }

    public final Observable<MovieDetail> getDetailObservable() {
        return subject;
    }
}

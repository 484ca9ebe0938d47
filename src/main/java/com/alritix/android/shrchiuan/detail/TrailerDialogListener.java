package com.alritix.android.shrchiuan.detail;

import a.f.a.m;
import a.f.b.k;
import a.n;

import android.content.Context;
import android.content.DialogInterface;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.util.AppUtils;

final class TrailerDialogListener extends k implements m {
    final MovieDetailActivity activity;

    TrailerDialogListener(MovieDetailActivity activity) {
        super(2);
        this.activity = activity;
    }

    /**
     * The second argument must be a Number, otherwise the cast throws before onClick runs.
     */
    @Override
    public Object a(Object o, Object o1) {
        onClick((DialogInterface) o, ((Number) o1).intValue());

        return n.a;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button skips opening and only dismisses
        // the dialog.
        if (i == -1) {
            MovieDetailHolder holder = MovieDetailActivity.access$getPresenter$p(activity);
            MovieDetail detail;
            String trailerUrl;
            // With no holder, or no detail loaded yet, openUrl is called with a null URL.
            if (holder != null && (detail = holder.getDetail()) != null) {
                trailerUrl = detail.getTrailerUrl();
            } else {
                trailerUrl = null;
            }
            AppUtils.INSTANCE.openUrl((Context) activity, trailerUrl);
        }

        // 取消視窗
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}

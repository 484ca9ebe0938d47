/*
 * Click handler for the trailer dialog: on the positive button it opens the trailer URL of the
 * detail held by the activity's holder, and for every button it then dismisses the dialog.
 */
package com.alritix.android.shrchiuan.detail;

import android.content.DialogInterface;

import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class TrailerDialogListener extends Lambda implements Function2 {
    final MovieDetailActivity activity;

    TrailerDialogListener(MovieDetailActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        // which arrives boxed, so it is cast to Number and unboxed to the button constant.
        onClick((DialogInterface) dialog, ((Number) which).intValue());

        return Unit.INSTANCE;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any button other than the positive one skips opening and only dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MovieDetailHolder holder = MovieDetailActivity.getDetailHolder(activity);
            MovieDetail detail;
            String trailerUrl;
            // If the holder is missing or its detail is not loaded yet, openUrl is still called,
            // with a null URL.
            if (holder != null && (detail = holder.getDetail()) != null) {
                trailerUrl = detail.getTrailerUrl();
            } else {
                trailerUrl = null;
            }
            AppUtils.INSTANCE.openUrl(activity, trailerUrl);
        }

        // 取消視窗
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}

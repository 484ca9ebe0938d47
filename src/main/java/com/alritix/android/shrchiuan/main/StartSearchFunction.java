/*
 * Pre-fetch hook for fetchMovieDetail: with a network it shows the searching indicator and returns
 * true, and offline it returns false without showing anything.
 */
package com.alritix.android.shrchiuan.main;


import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.util.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StartSearchFunction extends Lambda implements Function0 {
    final MainMenuActivity activity;

    StartSearchFunction(MainMenuActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The boolean is boxed, since invoke returns Object.
        return startSearchIfAllowed();
    }

    public final boolean startSearchIfAllowed() {
        if (AppUtils.INSTANCE.isNetworkAvailable(activity)) {
            LoadingIndicator indicator = LoadingIndicator.Companion.getInstance();
            // A missing indicator does not change the result; true is still returned.
            if (indicator != null) {
                indicator.show(activity.getString(R.string.SEARCHING), activity);
            }

            return true;
        }

        return false;
    }
}

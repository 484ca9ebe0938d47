package com.alritix.android.shrchiuan.main;

import android.view.View;

final class UpdateTimeConsumer<T> implements io.a.d.d<String> {

    final MainMenuActivity activity;

    UpdateTimeConsumer(MainMenuActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void a(String it) {
            // A null or empty time hides the title but keeps its space; the text is set either
            // way.
            MainMenuActivity.access$getBinding$p(activity).textUpdateTimeTitle.setVisibility(it == null || it.length() == 0 ?
                    View.INVISIBLE : View.VISIBLE);
            MainMenuActivity.access$getBinding$p(activity).textUpdateTime.setText(it);
    }
}

/*
 * Shows the repository's update time, and makes its title label visible only when that text is
 * non-empty.
 */
package com.alritix.android.shrchiuan.main;

import android.view.View;

import io.reactivex.functions.Consumer;

final class UpdateTimeConsumer<T> implements Consumer<String> {

    final MainMenuActivity activity;

    UpdateTimeConsumer(MainMenuActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(String it) {
            // Example: an empty string hides the title, while any other text shows it.
            MainMenuActivity.getBinding(activity).textUpdateTimeTitle.setVisibility(it == null || it.length() == 0 ?
                    View.INVISIBLE : View.VISIBLE);
            MainMenuActivity.getBinding(activity).textUpdateTime.setText(it);
    }
}

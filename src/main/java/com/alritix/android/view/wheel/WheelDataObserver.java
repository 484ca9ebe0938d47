/*
 * Forwards adapter notifications to its wheel: a data change calls invalidateWheel(false), and an
 * invalidation calls invalidateWheel(true).
 */
package com.alritix.android.view.wheel;

import android.database.DataSetObserver;

final class WheelDataObserver extends DataSetObserver {
    final WheelView wheel;


    WheelDataObserver(WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    @Override
    public void onChanged() {
        wheel.invalidateWheel(false);
    }


    @Override
    public void onInvalidated() {
        wheel.invalidateWheel(true);
    }
}

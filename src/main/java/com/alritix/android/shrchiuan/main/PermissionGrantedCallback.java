/*
 * Callback for the storage permission request made in createContentView: a grant initializes the
 * application's storage, and a denial does nothing.
 */
package com.alritix.android.shrchiuan.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PermissionGrantedCallback extends Lambda implements Function1 {
    final MainMenuActivity activity;

    PermissionGrantedCallback(MainMenuActivity activity) {
        super(1);
        this.activity = activity;
    }


    @Override
    public Object invoke(Object granted) {
        // Unboxing the Boolean throws NullPointerException if null is passed.
        onPermission((Boolean) granted);

        return Unit.INSTANCE;
    }

    public final void onPermission(boolean granted) {
        if (granted) {
            MainMenuActivity.getShrChiuanApplication(activity).initStorage();
        }
    }
}

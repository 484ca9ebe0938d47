package com.alritix.android.shrchiuan.main;

import a.f.a.b;
import a.f.b.k;
import a.n;

final class PermissionGrantedCallback extends k implements b {
    final MainMenuActivity activity;

    PermissionGrantedCallback(MainMenuActivity activity) {
        super(1);
        this.activity = activity;
    }


    @Override
    public Object invoke(Object o) {
        // A null argument throws on unboxing into onPermission's boolean.
        onPermission((Boolean) o);

        return n.a;
    }

    /**
     * Storage is initialised only when the permission was granted; a denial does nothing.
     */
    public final void onPermission(boolean granted) {
        if (granted) {
            MainMenuActivity.access$getShrChiuanApplication(activity).initStorage();
        }
    }
}

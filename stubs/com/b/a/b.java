// Stand-in for the runtime-permission requester (com.b.a.b): answers whether every asked permission is granted, from the platform's permission state.
package com.b.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public final class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only checks current grants; the real requester prompts for missing ones.
     */
    public Observable<Boolean> b(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return Observable.just(granted);
    }
}

/*
 * Binder stub registered under the IObjectWrapper descriptor. a() returns null for a null binder,
 * the local object when the binder lives in this process, and otherwise a c proxy around it.
 */
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.lj;

public class b extends lj implements a_2 {
    public b() {
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static a_2 a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return queryLocalInterface instanceof a_2 ? (a_2) queryLocalInterface : new c(iBinder);
    }
}

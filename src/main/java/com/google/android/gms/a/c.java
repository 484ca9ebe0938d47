/*
 * Wraps a remote IBinder, passing it with the IObjectWrapper descriptor to its superclass.
 */
package com.google.android.gms.a;

import android.os.IBinder;

import com.google.android.gms.internal.li;

public final class c extends li implements a_2 {
    c(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}

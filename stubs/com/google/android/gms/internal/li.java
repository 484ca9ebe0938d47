// Stand-in for Play services' binder proxy base (com.google.android.gms.internal.li): wraps a remote IBinder.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

public class li implements IInterface {
    private final IBinder a;

    // The descriptor would name the interface in transactions; no fragment makes one.
    protected li(IBinder remote, String descriptor) {
        this.a = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }
}

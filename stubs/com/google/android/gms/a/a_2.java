// Stand-in for Play services' IObjectWrapper binder interface (com.google.android.gms.a.a_2).
package com.google.android.gms.a;

import android.os.IInterface;

public interface a_2 extends IInterface {
}

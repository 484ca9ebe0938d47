/*
 * Tells whether the calling thread is the Android main thread.
 */
package com.alritix.worker;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Looper;

public final class MainThreadChecker
{
    private MainThreadChecker() {}
    
    public MainThreadChecker(DefaultConstructorMarker marker)
    {
        this();
    }
    
    public final boolean isMainThread() 
    {
        // Threads without a Looper get null from myLooper, which never equals the main Looper.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
}

/*
 * Declares the name and start and stop hooks an application supplies.
 */
package com.alritix.android.app;

public interface AppCallbacks {
    String getAppName();

    void onStart();

    void onStop();
}

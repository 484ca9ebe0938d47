/*
 * Receives notice when an AppApplication's UI goes to background or foreground.
 */
package com.alritix.android.app;

public interface AppListener {
    void onBackground(AppApplication appApplication);

    void onForeground(AppApplication appApplication);
}

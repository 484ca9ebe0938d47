/*
 * Abstracts anything that can hand back the Activity currently in use.
 */
package com.alritix.android.app;

import android.app.Activity;

public interface ActivityProvider {
    Activity getCurrentActivity();
}

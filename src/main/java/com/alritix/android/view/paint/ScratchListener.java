/*
 * Receives scratch progress as an int, and a completion call that carries a view.
 */
package com.alritix.android.view.paint;

import android.view.View;

public abstract interface ScratchListener
{
    public abstract void onProgress(int progress);

    public abstract void onComplete(View view);
}

/*
 * Forwards every global layout pass of the observed view tree to
 * KeyboardHeightProvider.onLayoutChanged, passing the provider given at construction.
 */
package com.alritix.android.shrchiuan.listener;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final KeyboardHeightProvider owner;
    
    GlobalLayoutListener(KeyboardHeightProvider owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onGlobalLayout()
    {
        KeyboardHeightProvider.onLayoutChanged(owner);
    }
}

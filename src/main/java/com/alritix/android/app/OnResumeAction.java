/*
 * Function object that AppApplication hands to its listener list on returning to the foreground;
 * invoke casts each element to AppListener, calls onForeground with the captured application and
 * returns Unit.
 */
package com.alritix.android.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OnResumeAction extends Lambda implements Function1 {
    final AppApplication application;

    OnResumeAction(AppApplication appApplication) {
        super(1);
        this.application = appApplication;
    }

    public final void invokeListener(AppListener appListener) {
        Intrinsics.checkParameterIsNotNull(appListener, "aReference");
        appListener.onForeground(this.application);
    }

    @Override
    public Object invoke(Object listener) {
        invokeListener((AppListener) listener);
        return Unit.INSTANCE;
    }
}

/*
 * Owns the lifecycle of the single ActivityStack instance. ensureStack creates it only when
 * absent, getStack may return null before that, and releaseStack empties the current stack before
 * dropping it, so a later ensureStack starts fresh.
 */
package com.alritix.android.app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityStackManager {
    private ActivityStackManager() {
    }

    public ActivityStackManager(DefaultConstructorMarker marker) {
        this();
    }

    private final void setStack(ActivityStack activityStack) {
        ActivityStack.setInstance(activityStack);
    }

    public final ActivityStack getStack() {
        return ActivityStack.getInstance();
    }

    public final void ensureStack() {
        if (getStack() == null) {
            setStack(new ActivityStack(null));
        }
    }

    public final void releaseStack() {
        ActivityStack stack = getStack();
        if (stack != null) {
            ActivityStack.clearStack(stack);
        }
        setStack(null);
    }
}

/*
 * Keeps a process-wide stack of activity providers held through weak references, so entries do not
 * keep their activities alive. The static instance is reached through ActivityStackManager, which
 * creates and clears it. pushActivity appends to the top, getTopActivity reads the last entry, and
 * removeActivity drops the first live entry equal to its argument.
 */
package com.alritix.android.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStack {
    public static final ActivityStackManager companion = new ActivityStackManager(null);
    private static ActivityStack instance;
    /**
     * Ordered oldest to newest, with the last element as the top. Entries whose referent was
     * collected are never removed one by one, only all together by clearActivities.
     */
    private ArrayList<WeakReference<ActivityProvider>> activities;

    private ActivityStack() {
        this.activities = new ArrayList<>();
    }

    public ActivityStack(DefaultConstructorMarker marker) {
        this();
    }

    public static final ActivityStack getInstance() {
        return instance;
    }

    public static final void setInstance(ActivityStack activityStack) {
        instance = activityStack;
    }

    public static final void clearStack(ActivityStack activityStack) {
        activityStack.clearActivities();
    }

    private final void clearActivities() {
        this.activities.clear();
    }

    public final ActivityProvider getTopActivity() {
        ActivityProvider activityProvider = null;
        WeakReference weakReference = null;
        if (!this.activities.isEmpty()) {
            ArrayList<WeakReference<ActivityProvider>> arrayList = this.activities;
            weakReference = arrayList.get(arrayList.size() - 1);
        }
        // Returns null both for an empty stack and when the top referent was collected; it does
        // not fall back to an older live entry.
        return weakReference != null ? (ActivityProvider) weakReference.get() : activityProvider;
    }

    public final void pushActivity(ActivityProvider activityProvider) {
        Intrinsics.checkParameterIsNotNull(activityProvider, "aActivity");
        this.activities.add(new WeakReference<>(activityProvider));
    }

    public final void removeActivity(ActivityProvider activityProvider) {
        Intrinsics.checkParameterIsNotNull(activityProvider, "aActivity");
        for (WeakReference<ActivityProvider> weakReference : this.activities) {
            if (weakReference.get() != null && Intrinsics.areEqual(weakReference.get(), activityProvider)) {
                // Returning right after the removal keeps the for-each iterator from advancing
                // over the modified list.
                this.activities.remove(weakReference);
                return;
            }
        }
    }
}

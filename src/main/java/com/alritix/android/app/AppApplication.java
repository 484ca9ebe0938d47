/*
 * Base Application that tracks whether the app's UI is in the background and passes each change on
 * to registered AppListener objects. onCreate publishes the instance, creates the listener list,
 * registers itself for activity lifecycle callbacks, sets up the process guard and storage, then
 * calls the subclass's onStart. onTrimMemory with TRIM_MEMORY_UI_HIDDEN sets the background flag
 * and notifies listeners through OnTrimAction; the next onActivityResumed clears the flag and
 * notifies them through OnResumeAction. onTerminate calls onStop and discards the list.
 */
package com.alritix.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

import com.alritix.util.AppUtils;
import com.alritix.util.ListenerList;

public abstract class AppApplication extends Application implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, AppCallbacks {
    public static final AppCompanion companion = new AppCompanion(null);
    private static AppApplication instance = null;
    /**
     * Set only by onTrimMemory; it makes onActivityResumed take the foreground path once per
     * background episode rather than on every resume.
     */
    private boolean inBackground;
    private ListenerList<AppListener> listeners;

    protected void initStorage() {
        try {
            // Failures while clearing temporary files or starting the logger are swallowed, so
            // startup continues.
            AppPaths.INSTANCE.clearStorage();
            AppUtils.INSTANCE.initLogger();
        } catch (Exception unused) {
        }
    }

    public final void addListener(AppListener appListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(appListener, "aListener");
        ListenerList listenerList = this.listeners;
        // The list is null before onCreate and after onTerminate, so listeners added then are
        // silently dropped.
        if (listenerList != null) {
            listenerList.add(appListener);
        }
    }

    protected void onEnterBackground() {
    }

    public final void removeListener(AppListener appListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(appListener, "aListener");
        ListenerList listenerList = this.listeners;
        if (listenerList != null) {
            listenerList.remove(appListener);
        }
    }

    protected void onEnterForeground() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.inBackground) {
            this.inBackground = false;
            onEnterForeground();
            AppApplication appApplication = this;
            ListenerList listenerList = this.listeners;
            if (listenerList != null) {
                listenerList.forEachListener(new OnResumeAction(appApplication));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.listeners = new ListenerList<>();
        // Registering itself is what routes activity resumes into onActivityResumed.
        registerActivityLifecycleCallbacks(this);
        // The guard must exist before initStorage, because AppPaths resolves the app name and
        // files directory through it.
        ProcessKillGuard.manager.initGuard(this);
        initStorage();
        onStart();
    }

    @Override
    public void onTerminate() {
        onStop();
        instance = null;
        ListenerList listenerList = this.listeners;
        if (listenerList != null) {
            listenerList.clear();
        }
        this.listeners = (ListenerList) null;
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The app's UI went to the background.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            this.inBackground = true;
            onEnterBackground();
            AppApplication appApplication = this;
            ListenerList listenerList = this.listeners;
            if (listenerList != null) {
                listenerList.forEachListener(new OnTrimAction(appApplication));
            }
        }
    }
}

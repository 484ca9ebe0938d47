/*
 * Holds a weak reference to the AppApplication for process-wide lookups and, when stopped, calls
 * the app's onStop and can schedule the process's own kill. The single static instance is managed
 * by ProcessKillGuardManager. getCallbacks and getApplication read the same referent and return
 * null once it is collected or the guard has been stopped.
 */
package com.alritix.android.app;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProcessKillGuard {
    public static final ProcessKillGuardManager manager = new ProcessKillGuardManager(null);
    private static ProcessKillGuard instance;
    /**
     * Set to null by stopProcess, which makes later stops do nothing and both getters return null.
     */
    private WeakReference<AppApplication> application;

    private ProcessKillGuard(AppApplication appApplication) {
        this.application = new WeakReference<>(appApplication);
    }

    public ProcessKillGuard(AppApplication appApplication, DefaultConstructorMarker marker) {
        this(appApplication);
    }

    public static final ProcessKillGuard getInstance() {
        return instance;
    }

    public static final void setInstance(ProcessKillGuard processKillGuard) {
        instance = processKillGuard;
    }

    public static final void stopGuard(ProcessKillGuard processKillGuard, boolean killProcess) {
        processKillGuard.stopProcess(killProcess);
    }

    private final void stopProcess(boolean killProcess) {
        WeakReference weakReference = this.application;
        if (weakReference != null) {
            AppApplication appApplication = null;
            try {
                if (weakReference != null) {
                    appApplication = (AppApplication) weakReference.get();
                }
                if (appApplication != null) {
                    // Errors thrown by the application's onStop are swallowed, so the kill and the
                    // clearing below still run.
                    appApplication.onStop();
                }
            } catch (Throwable unused) {
            }
            if (killProcess) {
                // ProcessKillerThread sleeps one second on its own thread before killing the
                // process, so this call returns at once.
                new ProcessKillerThread().start();
            }
            this.application = null;
        }
    }

    public final AppCallbacks getCallbacks() {
        AppApplication appApplication = null;
        WeakReference weakReference = this.application;
        if (weakReference != null) {
            appApplication = (AppApplication) weakReference.get();
        }
        return appApplication;
    }

    public final AppApplication getApplication() {
        AppApplication appApplication = null;
        WeakReference weakReference = this.application;
        return weakReference != null ? (AppApplication) weakReference.get() : appApplication;
    }
}

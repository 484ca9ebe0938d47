/*
 * Creates, looks up and releases the single ProcessKillGuard kept in its static field.
 * AppApplication.onCreate calls initGuard and AppPaths reads the guard through getGuard;
 * releaseGuard stops the current guard and then clears it.
 */
package com.alritix.android.app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProcessKillGuardManager {
    private ProcessKillGuardManager() {
    }

    public ProcessKillGuardManager(DefaultConstructorMarker marker) {
        this();
    }

    public final ProcessKillGuard getGuard() {
        return ProcessKillGuard.getInstance();
    }

    public final void initGuard(AppApplication appApplication) {
        Intrinsics.checkParameterIsNotNull(appApplication, "aApplication");
        // An existing guard is kept, so a second application passed in is ignored.
        if (getGuard() == null) {
            setGuard(new ProcessKillGuard(appApplication, null));
        }
    }

    public final void setGuard(ProcessKillGuard processKillGuard) {
        ProcessKillGuard.setInstance(processKillGuard);
    }

    /**
     * When killProcess is true, the process is killed about one second later. The guard is cleared either
     * way.
     */
    public final void releaseGuard(boolean killProcess) {
        ProcessKillGuard guard = getGuard();
        if (guard != null) {
            ProcessKillGuard.stopGuard(guard, killProcess);
        }
        setGuard((ProcessKillGuard) null);
        // This only requests a garbage collection; the runtime may ignore it.
        System.gc();
    }
}

package com.alritix.android.app;

// Waits a second, then kills the app's own process.
public final class ProcessKillerThread extends Thread {
    ProcessKillerThread() {
    }

    @Override
    public void run() {
        // Any error, including an interrupt during the sleep, skips the kill.
        try {
            sleep(1000L);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable unused) {
        }
    }
}

/*
 * Singleton for app-level paths and small lookups. The app name and internal files directory come
 * from the current ProcessKillGuard's application, falling back to "unknown" and an empty string
 * when none is reachable. Storage is rooted at a folder named after the app on mounted external
 * storage, otherwise at the internal files directory; the Storage and temp subfolders are created
 * on demand whenever their paths are asked for.
 */
package com.alritix.android.app;

import android.content.Context;
import android.content.res.Resources;

import com.alritix.util.FileUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class AppPaths {
    public static final AppPaths INSTANCE = new AppPaths();

    private AppPaths() {
    }

    public final String getAppName() {
        ProcessKillGuard guard = ProcessKillGuard.manager.getGuard();
        if (guard != null) {
            AppCallbacks callbacks = guard.getCallbacks();
            if (callbacks != null) {
                String appName = callbacks.getAppName();
                if (appName != null) {
                    return appName;
                }
            }
        }
        return "unknown";
    }

    public final int dpToPx(Context context, float dp) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Adds 0.5 before the int cast to round to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, cast to 26. For negative dp the cast truncates toward zero instead.
        return (int) ((dp * resources.getDisplayMetrics().density) + 0.5f);
    }

    public final String getFilesPath() {
        ProcessKillGuard guard = ProcessKillGuard.manager.getGuard();
        if (guard != null) {
            AppApplication application = guard.getApplication();
            if (application != null) {
                File filesDir = application.getFilesDir();
                if (filesDir != null) {
                    String absolutePath = filesDir.getAbsolutePath();
                    if (absolutePath != null) {
                        return absolutePath;
                    }
                }
            }
        }
        // An empty result means no guard, application or files directory; getTempDir then builds a
        // path starting at the filesystem root, such as "/temp".
        return "";
    }

    public final String getPackageName(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "aContext");
        String packageName = context.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "aContext.packageName");
        return packageName;
    }

    public final String getVersionName(Context context) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "aContext");
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Intrinsics.checkExpressionValueIsNotNull(versionName, "aContext.packageManager.\u2026ckageName, 0).versionName");
            return versionName;
        } catch (Throwable throwable) {
            // Any failure, including an unknown package name, is rethrown unchanged rather than
            // wrapped, although this method declares no checked exception.
            throw sneakyThrow(throwable);
        }
    }

    public final String getDataDir() {
        return getStoragePath(getAppName());
    }

    public final String getStoragePath(String storageName) {
        String path;
        File file;
        Intrinsics.checkParameterIsNotNull(storageName, "aStorageName");
        // When mounted, the result is the external root, a separator and storageName, such as
        // root/MyApp; the folder is created if missing, and the path is returned whether or not
        // mkdirs succeeds.
        if (FileUtils.INSTANCE.isExternalStorageMounted()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(FileUtils.INSTANCE.getExternalStoragePath());
            stringBuilder.append(File.separator);
            stringBuilder.append(storageName);
            path = stringBuilder.toString();
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            // This branch creates no folder and ignores storageName, so every storage name maps to
            // the same files directory.
            path = getFilesPath();
        }
        return path;
    }

    public final String getStorageDir() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getDataDir());
        stringBuilder.append(File.separator);
        stringBuilder.append("Storage");
        String path = stringBuilder.toString();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public final String getTempDir() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getDataDir());
        stringBuilder.append(File.separator);
        stringBuilder.append("temp");
        String path = stringBuilder.toString();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public final void clearStorage() {
        clearTempFiles();
    }

    public final void clearTempFiles() {
        try {
            File[] files = new File(getTempDir()).listFiles();
            // listFiles returns null when temp cannot be listed; the NullPointerException this
            // raises is swallowed by the catch, like any other error.
            if (files.length > 0) {
                for (File file : files) {
                    Intrinsics.checkExpressionValueIsNotNull(file, "file");
                    // Only regular files are deleted; subfolders and their contents stay.
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so no check happens and the throwable leaves as it
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }
}

/*
 * Singleton built around one hard-coded app package name. shareText sends plain text straight to
 * that package with an ACTION_SEND intent, and isLineInstalled checks whether that package is
 * present.
 */
package com.alritix.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

public final class ShareHelper {
    public static final ShareHelper INSTANCE;

    private ShareHelper() {
    }

    static {
        INSTANCE = new ShareHelper();
    }

    public final void shareText(Context context, String text) {
        Intrinsics.checkParameterIsNotNull(context, "aContext");
        Intrinsics.checkParameterIsNotNull(text, "aText");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setPackage("jp.naver.line.android");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        // If no activity in that package handles the intent, startActivity throws
        // ActivityNotFoundException, so checking isLineInstalled first avoids that.
        context.startActivity(intent);
    }

    public final boolean isLineInstalled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "aContext");
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        // Scans the installed application list in order, stopping at the first matching package
        // name.
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            if (Intrinsics.areEqual(applicationInfo.packageName, "jp.naver.line.android")) {
                installed = true;
                break;
            }
        }
        return installed;
    }
}

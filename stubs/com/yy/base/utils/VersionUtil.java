/*
 * Stand-in replacement for the app base library's version helper: reads the app's package info.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
    private final String versionName;

    private VersionUtil(String versionName) {
        this.versionName = versionName == null ? "" : versionName;
    }

    public static VersionUtil getLocalVer(Context context) {
        PackageInfo info = getPackageInfo(context);
        return new VersionUtil(info == null ? null : info.versionName);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * "1.2.3.4567-SNAPSHOT" gives "1.2.3": the suffix and the build number are dropped.
     */
    public String getVersionNameWithoutSnapshotAndBuild() {
        String[] parts = versionName.split("-")[0].split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length && i < 3; i++) {
            sb.append(i == 0 ? "" : ".").append(parts[i]);
        }
        return sb.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Stand-in replacement for the app base library's meta-data reader.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaDataUtil {

    /**
     * The meta-data SvnBuildVersion of the app's manifest, or "" when it has none.
     */
    public static String getSvnBuildVersion(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get("SvnBuildVersion");
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

/*
 * Stand-in replacement for the app base library's runtime context: the host app fills these
 * fields when it starts.
 */
package com.yy.base.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class RuntimeContext {
    public static Context sApplicationContext;
    /** 机型档次, 由宿主设置; 0 为未知 */
    public static int sPhoneType;

    /**
     * A local build is a debuggable one.
     */
    public static boolean isLocalBuild() {
        return sApplicationContext != null
                && (sApplicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

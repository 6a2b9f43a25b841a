/*
 * Stand-in replacement for the app base library's logger: formats the message and writes it to
 * android.util.Log.
 */
package com.yy.base.logger;

import android.util.Log;

public class MLog {
    private static final String TAG = "MLog";

    /**
     * True while the log level is below info, that is while debug logs of the tag MLog are
     * loggable (setprop log.tag.MLog DEBUG).
     */
    public static boolean isLogLevelBlowInfo() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void verbose(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}

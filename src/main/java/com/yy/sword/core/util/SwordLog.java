/*
 * A static logging front that forwards each level call, plus printErrStackTrace, to one
 * process-wide SwordLogImp. setLogImp swaps the implementation, and every call is silently dropped
 * while it is null.
 */
package com.yy.sword.core.util;

/**
 * Sword的日志入口, 交给Sword.setLogIml设置的实现; 未设置时不打印
 */
public class SwordLog {
    private static SwordLogImp sLogImp;

    public interface SwordLogImp {
        void v(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... obj);
    }

    public static void setLogImp(SwordLogImp imp) {
        sLogImp = imp;
    }

    public static void v(String tag, String msg, Object... obj) {
        // Because of the null check, logging is optional: setting the implementation back to null
        // turns all output off again.
        if (sLogImp != null) {
            sLogImp.v(tag, msg, obj);
        }
    }

    public static void i(String tag, String msg, Object... obj) {
        if (sLogImp != null) {
            sLogImp.i(tag, msg, obj);
        }
    }

    public static void w(String tag, String msg, Object... obj) {
        if (sLogImp != null) {
            sLogImp.w(tag, msg, obj);
        }
    }

    public static void d(String tag, String msg, Object... obj) {
        if (sLogImp != null) {
            sLogImp.d(tag, msg, obj);
        }
    }

    public static void e(String tag, String msg, Object... obj) {
        if (sLogImp != null) {
            sLogImp.e(tag, msg, obj);
        }
    }

    /**
     * format and obj pass through unchanged, so the implementation decides how a null format is
     * handled.
     */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        if (sLogImp != null) {
            sLogImp.printErrStackTrace(tag, tr, format, obj);
        }
    }
}

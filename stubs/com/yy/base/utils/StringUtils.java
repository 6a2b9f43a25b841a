/*
 * Stand-in replacement for the app base library's string helper.
 */
package com.yy.base.utils;

public class StringUtils {
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}

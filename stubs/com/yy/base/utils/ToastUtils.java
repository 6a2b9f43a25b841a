/*
 * Stand-in replacement for the app base library's toast helper.
 */
package com.yy.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}

/*
 * Prints each plugin lifecycle step at info level and each reported issue at warn level through
 * SwordLog, naming the plugin by its simple class name. Nothing appears until a SwordLog
 * implementation is set.
 */
package com.yy.sword.core.plugin;

import android.content.Context;

import com.yy.sword.core.report.Issue;
import com.yy.sword.core.util.SwordLog;

/**
 * 打印插件事件的监听器
 */
public class LogPluginListener implements PluginListener {
    private static final String TAG = "Sword.PluginListener";
    /**
     * The context argument is ignored, and the listener keeps no state.
     */
    public LogPluginListener(Context context) {
    }

    @Override
    public void onInit(Plugin plugin) {
        SwordLog.i(TAG, "%s init", plugin.getClass().getSimpleName());
    }

    @Override
    public void onStart(Plugin plugin) {
        SwordLog.i(TAG, "%s start", plugin.getClass().getSimpleName());
    }

    @Override
    public void onStop(Plugin plugin) {
        SwordLog.i(TAG, "%s stop", plugin.getClass().getSimpleName());
    }

    @Override
    public void onDestroy(Plugin plugin) {
        SwordLog.i(TAG, "%s destroy", plugin.getClass().getSimpleName());
    }

    @Override
    public void onReportIssue(Plugin plugin, Issue issue) {
        SwordLog.w(TAG, "%s report issue, type: %s, tag: %s, key: %s, desc: %s",
                plugin.getClass().getSimpleName(), issue.getType(), issue.getTag(), issue.getKey(), issue.getDesc());
    }
}

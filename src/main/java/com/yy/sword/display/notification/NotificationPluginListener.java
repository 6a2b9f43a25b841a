/*
 * Forwards every plugin lifecycle event to a LogPluginListener and, while DisplayHelper reports
 * the issue page as shown, also drives a LocalNotificationListener. With the page shown, init
 * installs the notification, destroy uninstalls it and clears IssuesMap, and each reported issue
 * that carries notification content is stored in IssuesMap and posted as a notification. The
 * display flag is read again on every callback rather than remembered from init.
 */
package com.yy.sword.display.notification;

import android.content.Context;

import com.yy.sword.core.plugin.LogPluginListener;
import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.core.plugin.PluginListener;
import com.yy.sword.core.report.Issue;
import com.yy.sword.display.DisplayHelper;
import com.yy.sword.display.issueDisplay.IssuesMap;

/**
 * 启动服务的插件监听器
 */

public class NotificationPluginListener implements PluginListener {
    private final Context context;
    private NotificationListener mNotification;

    private LogPluginListener logPluginListener;

    public NotificationPluginListener(Context context) {
        this.context = context;
        logPluginListener = new LogPluginListener(context);

        mNotification = new LocalNotificationListener();
    }

    @Override
    public void onInit(Plugin plugin) {
        logPluginListener.onInit(plugin);

        if (DisplayHelper.isShowIssueActivity()) {
            mNotification.onInstalled(context);
        }
    }

    @Override
    public void onStart(Plugin plugin) {
        logPluginListener.onStart(plugin);
    }

    @Override
    public void onStop(Plugin plugin) {
        logPluginListener.onStop(plugin);
    }

    @Override
    public void onDestroy(Plugin plugin) {
        logPluginListener.onDestroy(plugin);

        if(DisplayHelper.isShowIssueActivity()) {
            mNotification.onUninstalled();
            IssuesMap.clear();
        }
    }

    @Override
    public void onReportIssue(Plugin plugin, Issue issue) {
        logPluginListener.onReportIssue(plugin,issue);

        // Issues without notification content are only logged, so they never enter IssuesMap and
        // the issue list holds only issues that produced a notification.
        if (DisplayHelper.isShowIssueActivity() && issue.getNotificationContent() != null) {
            IssuesMap.put(issue);
            // The current time in milliseconds is used as the notification sequence, so two issues
            // reported in the same millisecond get the same value.
            mNotification.onNotificationReceive(System.currentTimeMillis(), issue.getNotificationContent());
        }
    }
}

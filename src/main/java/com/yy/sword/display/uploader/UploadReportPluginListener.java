/*
 * Wraps a NotificationPluginListener, which itself wraps the log listener, and adds uploading.
 * Every lifecycle event goes to the inner listener first. Each reported issue is logged and shown
 * as a notification before it is handed to the IssueUploader with the plugin's debug, bug-report
 * and WX-report flags.
 */
package com.yy.sword.display.uploader;

import android.content.Context;

import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.core.plugin.PluginConfig;
import com.yy.sword.core.plugin.PluginListener;
import com.yy.sword.core.report.Issue;
import com.yy.sword.core.report.IssueUploader;
import com.yy.sword.display.issueDisplay.IssuesMap;
import com.yy.sword.display.notification.NotificationPluginListener;

/**
 * 上报bug数据的插件监听器
 */

public class UploadReportPluginListener implements PluginListener {

    private final Context context;
    private NotificationPluginListener notificationPluginListener;
    private IssueUploader issueUploader;

    public UploadReportPluginListener(Context context, IssueUploader issueUploader) {
        this.context = context;
        notificationPluginListener = new NotificationPluginListener(context);
        this.issueUploader = issueUploader;
    }

    @Override
    public void onInit(Plugin plugin) {
        notificationPluginListener.onInit(plugin);
    }

    @Override
    public void onStart(Plugin plugin) {
        notificationPluginListener.onStart(plugin);
    }

    @Override
    public void onStop(Plugin plugin) {
        notificationPluginListener.onStop(plugin);
    }

    @Override
    public void onDestroy(Plugin plugin) {
        notificationPluginListener.onDestroy(plugin);
        // Clears IssuesMap whatever the display flag is, while the inner listener clears it only
        // when the issue page is shown.
        IssuesMap.clear();
    }

    @Override
    public void onReportIssue(Plugin plugin, Issue issue) {
        notificationPluginListener.onReportIssue(plugin,issue);

        PluginConfig config = plugin.getConfig();
        // The flags are read from the config for each issue, so changes made in the plugin panel
        // check boxes apply to the next issue.
        issueUploader.notifyIssue(issue, config.isDebug(), config.isBugReport(), config.isWXReport());
    }
}

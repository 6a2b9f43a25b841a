/*
 * The callbacks Plugin drives: one per lifecycle step, plus onReportIssue for detected issues.
 */
package com.yy.sword.core.plugin;

import com.yy.sword.core.report.Issue;

/**
 * 插件生命周期与问题上报的监听器
 */
public interface PluginListener {
    void onInit(Plugin plugin);

    void onStart(Plugin plugin);

    void onStop(Plugin plugin);

    void onDestroy(Plugin plugin);

    void onReportIssue(Plugin plugin, Issue issue);
}

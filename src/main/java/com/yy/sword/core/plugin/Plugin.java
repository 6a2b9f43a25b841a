/*
 * Tracks one plugin's lifecycle in an int status and reports each step to the listener that init
 * supplies. init must run before start, stop, destroy or onDetectIssue, since each of them calls
 * that listener.
 */
package com.yy.sword.core.plugin;

import android.app.Application;

import com.yy.sword.core.report.Issue;

/**
 * 监控插件: 每一步生命周期与检测到的问题都交给PluginListener
 */
public class Plugin {
    public static final int STATUS_INIT = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_DESTROYED = 4;

    private final PluginConfig config;
    private PluginListener listener;
    private int status;

    public Plugin(PluginConfig config) {
        this.config = config;
    }

    public void init(Application application, PluginListener listener) {
        this.listener = listener;
        status = STATUS_INIT;
        listener.onInit(this);
    }

    public void start() {
        // Only a repeated start is ignored; a start from any other status, including DESTROYED,
        // moves to STARTED and reports onStart.
        if (status == STATUS_STARTED) {
            return;
        }
        status = STATUS_STARTED;
        listener.onStart(this);
    }

    public void stop() {
        // Stop acts only from STARTED, so it does nothing before start and after an earlier stop.
        if (status != STATUS_STARTED) {
            return;
        }
        status = STATUS_STOPPED;
        listener.onStop(this);
    }

    public void destroy() {
        // Stopping first means a started plugin reports onStop and then onDestroy, while any other
        // state reports only onDestroy.
        stop();
        status = STATUS_DESTROYED;
        listener.onDestroy(this);
    }

    /**
     * 上报插件检测到的问题
     */
    public void onDetectIssue(Issue issue) {
        listener.onReportIssue(this, issue);
    }

    public int getStatus() {
        return status;
    }

    public PluginConfig getConfig() {
        return config;
    }
}

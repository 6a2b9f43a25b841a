/*
 * Installs the Sword monitoring setup for an Android app and controls how its issue display is
 * exposed. install builds four kits, registers their plugins with Sword, routes reported issues to
 * BugReporter, bridges Sword's logging onto MLog, hides the issue launcher entry, and then starts
 * the IO plugin. The static APPLICATION and kits fields are filled only by install, so
 * showToolPanel and any reader of kits depend on install having run first. setShowIssueActivity,
 * stop and destroy all go through Sword.with(), which needs Sword.init to have happened.
 */
package com.yy.sword.display;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.yy.base.logger.MLog;
import com.yy.base.utils.DontProguardClass;
import com.yy.sword.core.Sword;
import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.core.report.Issue;
import com.yy.sword.core.report.IssueUploader;
import com.yy.sword.core.util.SwordLog;
import com.yy.sword.display.issueDisplay.IssuesMap;
import com.yy.sword.display.kits.IOKit;
import com.yy.sword.display.kits.LeakKit;
import com.yy.sword.display.kits.MethodTimingKit;
import com.yy.sword.display.kits.StrictModeKit;
import com.yy.sword.display.notification.LocalNotificationListenerService;
import com.yy.sword.display.plugin.PluginsActivity;
import com.yy.sword.display.uploader.BugReporter;
import com.yy.sword.display.uploader.UploadReportPluginListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@DontProguardClass
public class DisplayHelper {
    private static final String TAG = "DisplayHelper";
    /**
     * Null until install runs. It then holds the leak, strict-mode, method-timing and IO kits, in
     * that order.
     */
    public static List<AbsPluginSwitchKit> kits;

    /**
     * Assigned near the end of install. showToolPanel starts its activity from this context, so
     * calling it before install fails.
     */
    private static Application APPLICATION;
    /// 是否自动上报bug
    private static boolean reportBug;
    /// 是否显示IssueLauncherActivity入口
    private static boolean showIssueActivity;


    public static boolean isReportBug() {
        return reportBug;
    }

    public static void setReportBug(boolean reportBug) {
        DisplayHelper.reportBug = reportBug;
    }

    public static boolean isShowIssueActivity() {
        return showIssueActivity;
    }

    /**
     * Showing the entry only re-enables the launcher component. Hiding it also stops the local
     * notification listener service and empties IssuesMap, so every collected issue is dropped.
     * The icon toggle reads Sword.with().getApplication(), so Sword must already be initialised.
     */
    public static void setShowIssueActivity(boolean showIssueActivity) {
        DisplayHelper.showIssueActivity = showIssueActivity;
        if (showIssueActivity) {
            showDisplayActivityLauncherIcon(true);
        } else {
            showDisplayActivityLauncherIcon(false);
            LocalNotificationListenerService.stop();
            IssuesMap.clear();
        }
    }

    /**
     * Enables or disables the launcher activity by its class name. DONT_KILL_APP keeps the app's
     * process running while the component state changes.
     */
    private static void showDisplayActivityLauncherIcon(boolean needShow) {
        ComponentName componentName = new ComponentName(Sword.with().getApplication(), "com.sword.internal.activity.IssueLauncherActivity");
        int enableState = needShow ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        Sword.with().getApplication().getPackageManager().setComponentEnabledSetting(componentName, enableState, PackageManager.DONT_KILL_APP);
    }

    /**
     * 启动
     */
    public static void install(Application app) {
        LeakKit leakKit = new LeakKit();
        MethodTimingKit methodTimingKit = new MethodTimingKit();
        StrictModeKit strictModeKit = new StrictModeKit();
        IOKit ioKit = new IOKit();

        // The kits are kept in this list for DisplayHelper.kits, and the plugin each one returns
        // goes into the set handed to Sword.
        List<AbsPluginSwitchKit> kits = new ArrayList<AbsPluginSwitchKit>(10);
        kits.add(leakKit);
        kits.add(strictModeKit);
        kits.add(methodTimingKit);
        kits.add(ioKit);

        HashSet<Plugin> plugins = new HashSet<Plugin>(10);
        plugins.add(leakKit.getPlugin());
        plugins.add(strictModeKit.getPlugin());
        plugins.add(methodTimingKit.getPlugin());
        plugins.add(ioKit.getPlugin());

        Sword.Builder builder = new Sword.Builder(app);
        // 添加插件上报监听器, 根据uploadIssue判断是否需要上报
        builder.pluginListener(new UploadReportPluginListener(app, new IssueUploader() {
            @Override
            public void notifyIssue(Issue issue, boolean isDebug, boolean uploadIssue, boolean uploadByWX) {
                // An issue goes to BugReporter only when the listener passes uploadIssue as true.
                // isDebug and uploadByWX are forwarded unchanged.
                if (uploadIssue) {
                    BugReporter.reportIssue(issue, uploadByWX, isDebug);
                }
            }
        }));


        builder.plugins(plugins);
        // Sword has to be initialised here, before setShowIssueActivity further down, because that
        // call reaches the application through Sword.with().
        Sword.init(builder.build());



        Sword.setLogIml(new SwordLog.SwordLogImp() {
            @Override
            public void v(String tag, String msg, Object... obj) {
                MLog.verbose(tag, msg, obj);
            }

            @Override
            public void i(String tag, String msg, Object... obj) {
                // Info messages are forwarded only when MLog.isLogLevelBlowInfo() returns true.
                // The other levels are always forwarded.
                if (MLog.isLogLevelBlowInfo()) {
                    MLog.info(tag, msg, obj);
                }
            }

            @Override
            public void w(String tag, String msg, Object... obj) {
                MLog.warn(tag, msg, obj);
            }

            @Override
            public void d(String tag, String msg, Object... obj) {
                MLog.debug(tag, msg, obj);
            }

            @Override
            public void e(String tag, String msg, Object... obj) {
                MLog.error(tag, msg, obj);
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
                // The format is applied only when arguments are given, and a null format becomes
                // an empty message. For example, format "fail %s" with obj {"x"} logs "fail x"
                // followed by two spaces and the stack trace of tr.
                String log = (obj != null && obj.length != 0) ? String.format(format, obj) : format;
                if (log == null) {
                    log = "";
                }
                log = log + "  " + Log.getStackTraceString(tr);
                MLog.error(tag, log);
            }
        });


        // 设置Activity显示
        setShowIssueActivity(false);

        // This runs after setShowIssueActivity(false), so every install starts with the entry icon
        // hidden, the notification service stopped and IssuesMap empty.
        APPLICATION = app;
        DisplayHelper.kits = kits;

        // IO插件默认运行
        ioKit.getPlugin().start();
    }


    public static void showToolPanel() {
        Intent intent = new Intent(APPLICATION, PluginsActivity.class);
        // The activity is started from the Application context rather than an Activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APPLICATION.startActivity(intent);
    }

    /**
     * 停用监测插件
     */
    public static void stop() {
        // Only stops the registered plugins. destroy is the call that releases them.
        Sword.with().stopAllPlugins();
    }


    /**
     * 释放资源
     */
    public static void destroy() {
        Sword.with().destroyAllPlugins();
    }
}

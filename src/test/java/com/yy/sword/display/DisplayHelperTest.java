/*
 * Runs against the installed library and checks install, the log bridge, the issue entry, stop and
 * destroy, and the report flag. Tests reach the display side through DisplayHelper.kits and report
 * issues through the fourth kit's plugin. They observe the results through the PackageManager
 * launcher state, IssuesMap, the notification manager and ShadowLog. issue and notifications are
 * shared with IssueDisplayTest.
 */
package com.yy.sword.display;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.yy.sword.core.report.Issue;
import com.yy.sword.core.report.NotificationContent;
import com.yy.sword.core.util.SwordLog;
import com.yy.sword.display.issueDisplay.IssuesMap;
import com.yy.sword.display.kits.IOKit;
import com.yy.sword.display.kits.LeakKit;
import com.yy.sword.display.kits.MethodTimingKit;
import com.yy.sword.display.kits.StrictModeKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Install, the log bridge, the issue entry, stop and destroy, and the report flag; the app under
 * test is ExampleApplication, which installs the library as a host does.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The launcher that setShowIssueActivity enables or disables, addressed by class name string.
     */
    private final ComponentName launcher = new ComponentName(app, "com.sword.internal.activity.IssueLauncherActivity");

    static Issue issue(String type, String time) {
        // The content is JSON with a time and a two-line stack, so the display code can parse both
        // fields. The notification content is set because issues without it are not collected.
        Issue issue = new Issue(type, "tag-" + type, "key-" + type, "desc " + time, "{\"time\":\"" + time + "\",\"stack\":\"a\\nb\"}");
        issue.setNotificationContent(new NotificationContent("title " + type, "text " + time));
        return issue;
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void installBuildsKitsAndStartsOnlyIo() {
        // Expected install state: four kits in a fixed order, only the fourth (IOKit) started, and
        // the issue launcher disabled.
        List<AbsPluginSwitchKit> kits = DisplayHelper.kits;
        assertEquals(LeakKit.class, kits.get(0).getClass());
        assertEquals(StrictModeKit.class, kits.get(1).getClass());
        assertEquals(MethodTimingKit.class, kits.get(2).getClass());
        assertEquals(IOKit.class, kits.get(3).getClass());
        // Status 2 is Plugin.STATUS_STARTED; the first three plugins must be in any other state.
        for (int i = 0; i < 3; i++) {
            assertTrue(kits.get(i).getPlugin().getStatus() != 2);
        }
        assertEquals(2, kits.get(3).getPlugin().getStatus());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
        assertFalse(DisplayHelper.isShowIssueActivity());
    }

    @Test
    public void swordLogReachesMLog() {
        SwordLog.v("T", "v %s", 1);
        SwordLog.d("T", "d %s", 2);
        SwordLog.w("T", "w %s", 3);
        SwordLog.e("T", "e %s", 4);
        // This info call comes before MLog is made loggable and must not appear, which shows info
        // output waits on that setting while verbose, debug, warn and error do not.
        SwordLog.i("T", "hidden");
        ShadowLog.setLoggable("MLog", Log.DEBUG);
        SwordLog.i("T", "i %s", 5);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // Expected types and messages in call order, with the %s arguments formatted in.
        int[] types = {Log.VERBOSE, Log.DEBUG, Log.WARN, Log.ERROR, Log.INFO};
        String[] messages = {"v 1", "d 2", "w 3", "e 4", "i 5"};
        assertEquals(5, logs.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(types[i], logs.get(i).type);
            assertEquals(messages[i], logs.get(i).msg);
        }
    }

    @Test
    public void printErrStackTraceLogsMessageAndStack() {
        RuntimeException error = new RuntimeException("boom");
        SwordLog.printErrStackTrace("E", error, "fail %s", "x");
        SwordLog.printErrStackTrace("E", error, null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("E");
        // The output is the formatted message, two spaces, then the stack trace; with a null
        // format, only the two spaces and the trace remain.
        assertEquals("fail x  " + Log.getStackTraceString(error), logs.get(0).msg);
        assertEquals("  " + Log.getStackTraceString(error), logs.get(1).msg);
    }

    @Test
    public void issueEntryShowsAndHides() {
        // Enabling the entry turns the launcher on, and a reported issue with notification content
        // then produces one notification.
        DisplayHelper.setShowIssueActivity(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
        DisplayHelper.kits.get(3).getPlugin().onDetectIssue(issue("A", "1"));
        assertEquals(1, shadowOf(notifications(app)).size());

        // Hiding the entry must undo all of it: launcher disabled, collected issues cleared,
        // notification cancelled and the notification service stopped.
        DisplayHelper.setShowIssueActivity(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
        assertEquals(0, IssuesMap.getIssueCategoryCount());
        assertEquals(0, shadowOf(notifications(app)).size());
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void stopAndDestroyEndEveryPlugin() {
        // After stop, no kit's plugin may be left started.
        DisplayHelper.stop();
        for (AbsPluginSwitchKit kit : DisplayHelper.kits) {
            assertTrue(kit.getPlugin().getStatus() != 2);
        }

        // Re-enable the entry and collect one issue, so destroy has something to clear.
        DisplayHelper.setShowIssueActivity(true);
        DisplayHelper.kits.get(3).getPlugin().onDetectIssue(issue("A", "1"));
        DisplayHelper.destroy();
        assertEquals(0, IssuesMap.getIssueCategoryCount());
        assertEquals(0, shadowOf(notifications(app)).size());
    }

    @Test
    public void reportFlagIsKept() {
        // The report flag is a stored setting that reads back whatever was last set.
        DisplayHelper.setReportBug(true);
        assertTrue(DisplayHelper.isReportBug());
        DisplayHelper.setReportBug(false);
        assertFalse(DisplayHelper.isReportBug());
    }
}

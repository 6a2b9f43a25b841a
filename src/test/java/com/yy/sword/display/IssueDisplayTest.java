/*
 * Reports issues through the fourth kit's plugin after @Before has enabled the issue entry. The
 * tests then check how IssuesMap stores them and the notification that opens the category screen.
 * They also check the category and list screens built on that data, and ParseIssueUtil's HTML and
 * plain-text output.
 */
package com.yy.sword.display;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.core.report.Issue;
import com.yy.sword.core.report.NotificationContent;
import com.yy.sword.display.issueDisplay.IssuesCategoryActivity;
import com.yy.sword.display.issueDisplay.IssuesListActivity;
import com.yy.sword.display.issueDisplay.IssuesMap;
import com.yy.sword.display.issueDisplay.ParseIssueUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.yy.sword.display.DisplayHelperTest.issue;
import static com.yy.sword.display.DisplayHelperTest.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue collection, the notification, the category and list screens, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDisplayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Plugin io;

    @Before
    public void showEntry() {
        // Kit 3 is the IO kit, whose plugin is used to report every issue here.
        io = DisplayHelper.kits.get(3).getPlugin();
        DisplayHelper.setShowIssueActivity(true);
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void reportedIssueIsCollectedAndNotified() throws Exception {
        Issue issue = issue("A", "1");
        io.onDetectIssue(issue);
        // The map keeps the same Issue object that was reported.
        assertSame(issue, IssuesMap.get("A").get(0));
        Notification notification = shadowOf(notifications(app)).getAllNotifications().get(0);
        assertEquals("title A", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IssuesCategoryActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void issueIsNotCollectedWithoutEntryOrNotificationContent() {
        // The first issue has no NotificationContent, and the second arrives after the entry is
        // hidden; neither may be stored or notified.
        io.onDetectIssue(new Issue("A", "t", "k", "d", "{}"));
        DisplayHelper.setShowIssueActivity(false);
        io.onDetectIssue(issue("B", "1"));
        assertEquals(0, IssuesMap.getIssueCategoryCount());
        assertEquals(0, shadowOf(notifications(app)).size());
    }

    @Test
    public void issuesMapKeepsNewestFirstAndFirstSeenCategories() {
        // The reports run A1, B2, A3. Categories keep first-seen order, so A is at 0 and B at 1.
        // Within a category the newest issue comes first, so A's first issue has desc 3 and A
        // holds 2.
        io.onDetectIssue(issue("A", "1"));
        io.onDetectIssue(issue("B", "2"));
        io.onDetectIssue(issue("A", "3"));
        assertEquals("B", IssuesMap.getFirstIssueInCategory(1).getType());
        assertEquals("desc 3", IssuesMap.getFirstIssueInCategory(0).getDesc());
        assertEquals(2, IssuesMap.getCategoryIssuesCount("A"));
        IssuesMap.clear();
        assertEquals(0, IssuesMap.getIssueCategoryCount());
    }

    @Test
    public void categoryScreenShowsNewestIssuePerTypeAndOpensList() {
        // Times are epoch milliseconds as strings: 0, a non-number, and 86400000, one day after
        // the epoch. C's content is not JSON. Three types give three rows, with A first as the
        // first seen.
        io.onDetectIssue(issue("A", "0"));
        io.onDetectIssue(issue("B", "abc"));
        io.onDetectIssue(issue("A", "86400000"));
        Issue plain = new Issue("C", "t", "k", "d", "not json");
        plain.setNotificationContent(new NotificationContent("c", "c"));
        io.onDetectIssue(plain);
        IssuesCategoryActivity screen = Robolectric.buildActivity(IssuesCategoryActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        assertEquals(3, rows.getChildCount());
        View a = rows.getChildAt(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
        // Row A shows its newest issue: the time in the Chinese pattern, its tag, its desc as
        // content, and a count of 2.
        assertEquals("最后时间: " + sdf.format(new Date(86400000L)), text(a, R.id.time_text));
        assertEquals("tag-A", text(a, R.id.tag_text));
        assertEquals("desc 86400000", text(a, R.id.content_text));
        assertEquals("2", text(a, R.id.count_text));
        // a time that is not a number falls back to now
        assertTrue(text(rows.getChildAt(1), R.id.time_text).startsWith("最后时间: " + new SimpleDateFormat("yyyy年").format(new Date())));

        // Tapping a category row starts the list screen with the type in the issue_type extra.
        a.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(IssuesListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("A", list.getStringExtra("issue_type"));
        // A type whose only issue has non-JSON content still lists one row.
        Intent plainList = new Intent(app, IssuesListActivity.class).putExtra("issue_type", "C");
        assertEquals(1, Robolectric.buildActivity(IssuesListActivity.class, plainList).setup().get().<RecyclerView>findViewById(R.id.recycler_view).getChildCount());
    }

    @Test
    public void listScreenCountsDownAndExpandsRows() {
        // Five A issues with times 1 to 5; the list shows them newest first, numbered 5 down to 1.
        for (int i = 1; i <= 5; i++) {
            io.onDetectIssue(issue("A", String.valueOf(i)));
        }
        Intent intent = new Intent(app, IssuesListActivity.class).putExtra("issue_type", "A");
        RecyclerView rows = Robolectric.buildActivity(IssuesListActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        assertEquals(5, rows.getChildCount());
        // Index colours by position: red, green and blue for the three newest, gray for the rest.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.GRAY, Color.GRAY};
        for (int i = 0; i < 5; i++) {
            TextView index = rows.getChildAt(i).findViewById(R.id.item_index);
            assertEquals(String.valueOf(5 - i), index.getText().toString());
            assertEquals(colors[i], index.getCurrentTextColor());
        }
        View newest = rows.getChildAt(0);
        View older = rows.getChildAt(1);
        // Only the newest row starts expanded, with its unfold icon hidden, and its content
        // includes the parsed time field.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.item_content).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.icon_unfold).getVisibility());
        assertTrue(text(newest, R.id.item_content).contains("time: : 5"));
        assertEquals(View.GONE, older.findViewById(R.id.item_content).getVisibility());

        // Each tap toggles only its own row: the older one opens, and the newest closes and shows
        // its unfold icon again.
        older.performClick();
        assertEquals(View.VISIBLE, older.findViewById(R.id.item_content).getVisibility());
        newest.performClick();
        assertEquals(View.GONE, newest.findViewById(R.id.item_content).getVisibility());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.icon_unfold).getVisibility());
    }

    @Test
    public void parseIssueWritesHtmlOrPlainText() {
        Issue issue = issue("A", "7");
        // With false as the second argument the output is HTML: header lines joined by <br />,
        // then each content field as a bold coloured name, with newlines in values turned into <br
        // />. With true the output starts straight at the Content block.
        String html = ParseIssueUtil.parseIssue(issue, false);
        assertTrue(html.startsWith("tag : tag-A<br /> type : A<br /> key : key-A<br /> "));
        assertTrue(html.contains("<b>stack:</b></font>  : <br />a<br />b<br />"));
        assertTrue(ParseIssueUtil.parseIssue(issue, true).startsWith("<font color= \"#FFCC32\"><b>Content :</b></font> "));

        // The three-argument form with false gives plain text: name : value lines with newlines
        // kept. Non-JSON content is printed raw after a tab.
        String plain = ParseIssueUtil.parseIssue(issue, false, false);
        assertTrue(plain.startsWith("tag : tag-A\ntype : A\nkey : key-A\n"));
        assertTrue(plain.contains("time : 7\n"));
        assertTrue(plain.contains("\nstack : a\nb\n"));
        assertEquals("\tContent : not json\n", ParseIssueUtil.parseIssue(new Issue("A", "t", "k", "d", "not json"), true, false));
    }
}

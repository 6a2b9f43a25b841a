/*
 * Tests bug uploads end to end against a MockWebServer. Before each test, the server is given one
 * JSON reply, started, and the sword.bug.api system property is pointed at its upload path; only
 * then are issues fed to kit plugins by index. Each test reads the multipart body the server
 * recorded. After each test the property is cleared and the server shut down, and each test
 * instance has its own server.
 */
package com.yy.sword.display.uploader;

import com.yy.sword.core.report.BugReportIssue;
import com.yy.sword.core.report.Issue;
import com.yy.sword.display.DisplayHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Bug upload from a plugin's reported issue, through the IssueUploader that install sets up, to a
 * local server that the sword.bug.api setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class BugReporterTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Only one reply is queued, matching the single upload each test expects; SWORD-1 is the
        // key the uploader gets back.
        server.enqueue(new MockResponse().setBody("{\"key\":\"SWORD-1\"}"));
        server.start();
        // url() reports the port the started server bound, so the property is set after start().
        System.setProperty("sword.bug.api", server.url("/api/issue/upload").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("sword.bug.api");
        server.shutdown();
    }

    private static BugReportIssue bug(String desc, boolean uploadLog) {
        // Every issue shares key K1, so tests find the summary as description plus key, for
        // example slow read:K1. The last argument decides whether a log zip is attached.
        return new BugReportIssue("IO", "main-io", "K1", desc, "{\"time\":\"1\"}", "me", "you", uploadLog);
    }

    private String nextBody() throws InterruptedException {
        // If nothing arrives within 20 seconds this is null and getPath throws, failing the test.
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        assertEquals("/api/issue/upload", request.getPath());
        return request.getBody().readUtf8();
    }

    @Test
    public void bugReportIssueIsUploadedWithFieldsAndLogZip() throws Exception {
        // Index 3 is the IO kit, whose config has bug reporting on.
        DisplayHelper.kits.get(3).getPlugin().onDetectIssue(bug("slow read", true));
        String body = nextBody();
        // These are the multipart form field names the upload body must carry.
        String[] fields = {"wx_report", "type", "tag", "key", "summary", "description", "reporter", "assignee", "customfields_data"};
        for (String field : fields) {
            assertTrue(field, body.contains("name=\"" + field + "\""));
        }
        assertTrue(body.contains("slow read:K1"));
        assertTrue(body.contains("\"customfield_11101\":{\"name\":"));
        assertTrue(body.contains("name=\"log_file\"; filename=\"log_file.zip\""));
        // Zip entries keep their names in plain text, so the file-descriptor dump's name, fds_
        // plus a time, shows up in the raw body.
        assertTrue(body.contains("fds_"));
    }

    @Test
    public void onlyBugReportIssuesWithBugReportOnAreUploaded() throws Exception {
        // the leak kit's config has bugReport off; the IO kit's has it on
        DisplayHelper.kits.get(0).getPlugin().onDetectIssue(bug("leak", false));
        // A plain Issue, not a BugReportIssue, is expected to send nothing even from the IO kit.
        DisplayHelper.kits.get(3).getPlugin().onDetectIssue(new Issue("IO", "t", "k", "plain", "{}"));
        DisplayHelper.kits.get(3).getPlugin().onDetectIssue(bug("io", false));
        // The one recorded request must be the last issue's, since the two before it are expected
        // to send nothing.
        String body = nextBody();
        assertTrue(body.contains("io:K1"));
        assertFalse(body.contains("log_file"));
        // A second request within one second would mean a skipped issue was uploaded after all.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}

/*
 * An Issue that also carries a reporter, an assignee and whether logs should be uploaded with it.
 * Issue itself handles the base fields, including parsing the content as JSON.
 */
package com.yy.sword.core.report;

/**
 * 需要上报为bug的问题
 */
public class BugReportIssue extends Issue {
    private final String reporter;
    private final String assignee;
    private final boolean uploadLog;

    public BugReportIssue(String type, String tag, String key, String desc, String content,
                          String reporter, String assignee, boolean uploadLog) {
        super(type, tag, key, desc, content);
        this.reporter = reporter;
        this.assignee = assignee;
        this.uploadLog = uploadLog;
    }

    public boolean isUploadLog() {
        return uploadLog;
    }

    public String getReporter() {
        return reporter;
    }

    public String getAssignee() {
        return assignee;
    }
}

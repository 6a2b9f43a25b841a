/*
 * Sends an issue on, with flags for debug mode, issue upload and WX upload.
 */
package com.yy.sword.core.report;

/**
 * 问题上报
 */
public interface IssueUploader {
    void notifyIssue(Issue issue, boolean isDebug, boolean uploadIssue, boolean uploadByWX);
}

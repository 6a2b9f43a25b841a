/*
 * Turns an Issue into readable text, either as HTML for Html.fromHtml or as plain lines. An
 * optional header with tag, type and key comes first. Then each key of the content JSON is written
 * as its own line. If the issue has no content JSON, its raw content string is used instead.
 */
package com.yy.sword.display.issueDisplay;

import android.text.TextUtils;

import com.yy.sword.core.report.Issue;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 解析Issue内容
 */
public class ParseIssueUtil {
    /**
     * The two-argument form always produces HTML.
     */
    public static String parseIssue(Issue issue, boolean onlyShowContent) {
        return parseIssue(issue, onlyShowContent, true);
    }

    public static String parseIssue(Issue issue, boolean onlyShowContent, boolean htmlFormat) {
        StringBuilder sb = new StringBuilder();
        // onlyShowContent skips the tag, type and key header, as IssuesListActivity does when it
        // expands a row.
        if (!onlyShowContent) {
            if (htmlFormat) {
                sb.append("tag").append(" : ").append(issue.getTag()).append("<br /> ");
                sb.append("type").append(" : ").append(issue.getType()).append("<br /> ");
                sb.append("key").append(" : ").append(issue.getKey()).append("<br /> ");
            } else {
                sb.append("tag").append(" : ").append(issue.getTag()).append("\n");
                sb.append("type").append(" : ").append(issue.getType()).append("\n");
                sb.append("key").append(" : ").append(issue.getKey()).append("\n");
            }
        }

        if (htmlFormat) {
            sb.append("<font color= \"#FFCC32\"><b>Content :</b></font> ").append("<br /> ");
        }

        // When there is no parsed content object, the raw content string is written as a single
        // Content line.
        if (issue.getContent() != null) {
            sb = parseJsonObj(sb, issue.getContent(), htmlFormat);
        } else {
            sb.append("\t").append("Content").append(" : ").append(issue.getContentStr()).append("\n");
        }


        return sb.toString();
    }

    /**
     * Each key is written with its optString value. For example, in HTML mode the key stack with
     * value "a\nb" becomes an indented bold "stack:", then " : <br />a<br />b<br />". In plain
     * mode, trace and stack entries get an extra line break before them.
     */
    private static StringBuilder parseJsonObj(StringBuilder sb, JSONObject obj, boolean htmlFormat) {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = obj.optString(key);
            if (htmlFormat) {
                // Html.fromHtml does not keep raw newlines, so they become <br /> tags to preserve
                // the line breaks of multi-line values such as stack traces.
                value = TextUtils.htmlEncode(value).replace("\n", "<br />");

                if (key.equalsIgnoreCase("trace") || key.equalsIgnoreCase("stack")) {
                    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;")
                            .append("<font color= \"#FFCC32\"><b>" + key + ":</b></font> ")
                            .append(" : <br />").append(value).append("<br />");
                } else {
                    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;")
                            .append("<font color= \"#FFCC32\"><b>" + key + ":</b></font> ")
                            .append(" : ").append(value).append("<br />");
                }
            } else {
                if (key.equalsIgnoreCase("trace") || key.equalsIgnoreCase("stack")) {
                    sb.append("\n").append(key).append(" : ").append(value).append("\n");
                } else {
                    sb.append(key).append(" : ").append(value).append("\n");
                }
            }

        }

        return sb;
    }
}

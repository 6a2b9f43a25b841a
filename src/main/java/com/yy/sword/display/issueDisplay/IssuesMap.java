/*
 * Static in-memory store of issues, grouped by type. Each type's list holds its newest issue
 * first. A separate insertion-ordered key set gives categories a stable position for the category
 * screen.
 */
package com.yy.sword.display.issueDisplay;

import com.yy.sword.core.report.Issue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IssuesMap {
    private static final ConcurrentHashMap<String, List<Issue>> issues = new ConcurrentHashMap<String, List<Issue>>();

    /**
     * Records types in the order they were first put, which is the row order used by
     * getFirstIssueInCategory.
     */
    private static Set<String> keySet = new LinkedHashSet<>();
    private static List<String> keyList;


    public static synchronized void put(Issue issue) {
        List<Issue> issueList = issues.get(issue.getType());
        if (issueList == null) {
            issueList = Collections.synchronizedList(new ArrayList<Issue>());
        }
        // Inserting at index 0 keeps each list newest first. Both list screens rely on this
        // ordering.
        issueList.add(0, issue);

        issues.put(issue.getType(), issueList);
        keySet.add(issue.getType());
    }

    public static List<Issue> get(String category) {
        return issues.get(category);
    }

    /**
     * 分类问题个数
     */
    public static int getIssueCategoryCount() {
        return issues.size();
    }

    /**
     * 当前分类下的问题个数
     */
    public static int getCategoryIssuesCount(String category) {
        List<Issue> issueList = issues.get(category);
        return issueList.size();
    }

    /**
     * 获取指定位置的Category中的第一个Issue
     */
    public static synchronized Issue getFirstIssueInCategory(int position) {
        // Rebuilt from keySet on every call, so position indexes categories by first appearance.
        // For example, after putting types A, B, A, position 1 is B.
        keyList = new ArrayList<>(keySet);
        List<Issue> issueList = issues.get(keyList.get(position));
        return issueList.get(0);
    }


    /**
     * Clears the key list as well, so no stale category order survives a reset.
     */
    public static synchronized void clear() {
        if (issues != null) {
            issues.clear();
        }
        if (keySet != null) {
            keySet.clear();
        }
        if (keyList != null) {
            keyList.clear();
        }
    }
}

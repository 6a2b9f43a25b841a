package com.yy.sword.core.report;

import org.json.JSONObject;

/**
 * 插件检测到的问题
 */
public class Issue {
    private final String type;
    private final String tag;
    private final String key;
    private final String desc;
    private final String contentStr;
    private final JSONObject content;
    private NotificationContent notificationContent;

    /**
     * content is parsed as JSON; when it is not JSON, getContent is null and getContentStr keeps
     * the raw string.
     */
    public Issue(String type, String tag, String key, String desc, String content) {
        this.type = type;
        this.tag = tag;
        this.key = key;
        this.desc = desc;
        this.contentStr = content;
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (Exception e) {
            // not JSON: only the raw string is kept
        }
        this.content = json;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public JSONObject getContent() {
        return content;
    }

    public String getContentStr() {
        return contentStr;
    }

    public NotificationContent getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(NotificationContent notificationContent) {
        this.notificationContent = notificationContent;
    }
}

/*
 * An immutable title and text pair for a notification, attached to an Issue through
 * setNotificationContent.
 */
package com.yy.sword.core.report;

/**
 * 通知栏显示的内容
 */
public class NotificationContent {
    private final String title;
    private final String text;

    public NotificationContent(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}

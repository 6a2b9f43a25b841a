package com.yy.sword.display.notification;

import android.content.Context;

import com.yy.sword.core.report.NotificationContent;

/**
 * 通知栏服务状态接口
 */
public interface NotificationListener {

    /**
     * 安装成功
     * @param ctx
     */
    void onInstalled(Context ctx);

    /**
     * 卸载成功
     */

    void onUninstalled();

    /**
     * 收到新的通知
     * @param sequence
     * @param content
     */

    void onNotificationReceive(long sequence, NotificationContent content);
}

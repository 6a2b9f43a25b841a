/*
 * Turns reported issues into a single system notification. onInstalled starts
 * LocalNotificationListenerService, onNotificationReceive posts or replaces the notification under
 * that service's fixed id, and onUninstalled removes it and stops the service. The context comes
 * from Sword.with(), so Sword.init must have run before a notification arrives.
 */
package com.yy.sword.display.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yy.sword.core.Sword;
import com.yy.sword.core.report.NotificationContent;
import com.yy.sword.display.issueDisplay.IssuesCategoryActivity;

/**
 * 本地通知栏: 新问题显示为通知, 点击打开问题分类页
 */
public class LocalNotificationListener implements NotificationListener {
    private static final String CHANNEL_ID = "sword_issue";

    @Override
    public void onInstalled(Context ctx) {
        ctx.startService(new Intent(ctx, LocalNotificationListenerService.class));
    }

    @Override
    public void onUninstalled() {
        LocalNotificationListenerService.stop();
    }

    @Override
    public void onNotificationReceive(long sequence, NotificationContent content) {
        Context ctx = Sword.with().getApplication();
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a channel must exist before notify. Creating it again with the same id
            // does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Sword", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(ctx, IssuesCategoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id makes each new issue replace the previous notification instead of stacking.
        // sequence is shown as the notification's time.
        manager.notify(LocalNotificationListenerService.NOTIFICATION_ID, new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(content.getTitle())
                .setContentText(content.getText())
                .setWhen(sequence)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}

package com.yy.sword.display.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.yy.sword.core.Sword;

/**
 * 问题通知服务: 运行期间保持通知栏入口
 */
public class LocalNotificationListenerService extends Service {
    static final int NOTIFICATION_ID = 0x5304;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removes the issue notification and ends the service; both are harmless when neither is there.
     */
    public static void stop() {
        Context context = Sword.with().getApplication();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        context.stopService(new Intent(context, LocalNotificationListenerService.class));
    }
}

/*
 * Creates a low-importance notification channel in the constructor and builds notifications posted
 * to that channel, so getAndroidChannelNotification targets a channel created beforehand.
 * NotificationChannel exists only from Android 8.0 (API 26), and @TargetApi adds no runtime check,
 * so callers must check the version before constructing this class.
 */
package com.sytador.sharelib.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Android 8.0 以上的通知需要渠道
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {
    public static final String ANDROID_CHANNEL_ID = "com.sytador.location";
    public static final String ANDROID_CHANNEL_NAME = "后台定位";

    public NotificationUtils(Context base) {
        super(base);
        NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    public Notification.Builder getAndroidChannelNotification(String title, String text) {
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
    }
}

/* Stand-in for the push SDK's message handler: shows notifications, drops custom messages. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    static final String CHANNEL_ID = "upush_default";

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.notify(msg.getMsgId().hashCode(), getNotification(context, msg));
    }

    /**
     * This stub builds every notification from title and text alone on one fixed channel, ignoring
     * builderId, images and sound, which the SDK's default notification can use.
     */
    public Notification getNotification(Context context, UMessage msg) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(getSmallIconId(context, msg))
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setContentIntent(getClickPendingIntent(context, msg))
                .setDeleteIntent(getDismissPendingIntent(context, msg))
                .setAutoCancel(true)
                .build();
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        return broadcast(context, msg, PushAgent.ACTION_CLICK);
    }

    public PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        return broadcast(context, msg, PushAgent.ACTION_DISMISS);
    }

    private PendingIntent broadcast(Context context, UMessage msg, String action) {
        Intent intent = new Intent(context.getPackageName() + action).setPackage(context.getPackageName())
                .putExtra(UMessage.EXTRA, msg.getRaw().toJSONString());
        return PendingIntent.getBroadcast(context, msg.getMsgId().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

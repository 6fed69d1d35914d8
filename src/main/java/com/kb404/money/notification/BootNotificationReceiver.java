package com.kb404.money.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.kb404.money.R;
import com.kb404.money.ui.ExportActivity;

import util.Analytics;

/**
 * The backup reminder alarm (action bootBackupBroadcastNotification) posts the reminder notification,
 * which opens the export screen, and schedules the next one; after a reboot (BOOT_COMPLETED) the alarm is
 * set again, since alarms do not survive a reboot.
 */
public final class BootNotificationReceiver extends BroadcastReceiver {
    /**
     * On API 26 and later the notification is posted to this channel.
     */
    public static final String CHANNEL_ID = "backup";
    /**
     * Serves as both the notification id and the PendingIntent request code. Each new reminder
     * replaces the last one, and the intent is updated in place.
     */
    public static final int NOTIFICATION_ID = 2435;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("MoneyTag", "BootNotificationReceiver: " + action);
        // Only these two actions are handled; any other action is logged and ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Analytics.restoreAlarm(context);
        } else if (Analytics.ACTION.equals(action)) {
            showReminder(context);
            // Posting first and then scheduling chains the reminders: every alarm sets the next
            // one.
            Analytics.scheduleBackup(context, "notification");
        }
    }

    public static void showReminder(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on. Creating a channel that already exists keeps the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.backup_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, ExportActivity.class);
        // The activity is started from outside any activity, so it needs a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.backup_reminder_title))
                .setContentText(context.getString(R.string.backup_reminder_text))
                .setContentIntent(content)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

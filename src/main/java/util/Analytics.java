package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.kb404.money.notification.BootNotificationReceiver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import csv.DateFormats;

/**
 * The backup reminder. scheduleBackup stores the date of the next reminder (pref backupNextDate) and sets
 * the alarm that BootNotificationReceiver turns into a notification. The interval is pref
 * backupNotificationFreq: 1 every two days, 2 every week, 0 no reminder. Main calls it when no date is
 * stored yet, export and import after a backup (the next reminder moves on), settings when the interval
 * changes.
 */
public final class Analytics {
    /**
     * Intents with the same action and request code resolve to one PendingIntent, so each new
     * alarm replaces the previous one rather than adding a second.
     */
    public static final String ACTION = "bootBackupBroadcastNotification";
    public static final int REQUEST_CODE = 2435;

    private Analytics() {
    }

    public static void scheduleBackup(Context context, String from) {
        SharedPreferences prefs = context.getSharedPreferences("money_settings", Context.MODE_PRIVATE);
        int days;
        // The default 2 (weekly) applies when the pref was never set. 0, or any other value, turns
        // the reminder off without touching the stored date or alarm.
        switch (prefs.getInt("backupNotificationFreq", 2)) {
            case 1:
                days = 2;
                break;
            case 2:
                days = 7;
                break;
            default:
                Log.d("MoneyTag", "Backup notification is off (" + from + ")");
                return;
        }
        Calendar next = Calendar.getInstance();
        // DAY_OF_MONTH carries over month ends: a weekly reminder set on the 28th of a 30-day
        // month falls on the 5th.
        next.add(Calendar.DAY_OF_MONTH, days);
        // The date is stored so restoreAlarm can set the alarm again after a reboot.
        prefs.edit().putString("backupNextDate", DateFormats.dateFormat.format(next.getTime())).apply();
        setAlarm(context, next.getTimeInMillis());
        Log.d("MoneyTag", "Backup notification scheduled from " + from + " in " + days + " days");
    }

    /** Sets the alarm again at the stored date (after a reboot); schedules anew when no date is stored. */
    public static void restoreAlarm(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("money_settings", Context.MODE_PRIVATE);
        String stored = prefs.getString("backupNextDate", "");
        // With reminders off, neither the stored date nor an alarm is used.
        if (prefs.getInt("backupNotificationFreq", 2) == 0) {
            return;
        }
        Date date = null;
        try {
            if (stored != null && !stored.isEmpty()) {
                date = DateFormats.dateFormat.parse(stored);
            }
        } catch (ParseException e) {
            Log.e("MoneyTag", "Bad backupNextDate " + stored);
        }
        // If no date is stored or it does not parse, a full interval starts from now.
        if (date == null) {
            scheduleBackup(context, "boot");
        } else {
            // A date already past sets the alarm for now, so a reminder missed while the device
            // was off fires at once.
            setAlarm(context, Math.max(date.getTime(), System.currentTimeMillis()));
        }
    }

    public static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, BootNotificationReceiver.class);
        intent.setAction(ACTION);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setAlarm(Context context, long atMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent(context));
    }
}

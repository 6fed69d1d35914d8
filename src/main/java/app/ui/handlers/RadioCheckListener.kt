/*
 * Turns radio-button choices on the settings and export screens into stored preferences or a
 * filtered operation list. The constructor's caseIndex picks the group: 0 and 1 write wallet
 * counts, 2 the encoding, 3 the backup notification frequency and its alarm, and any other value
 * filters the export screen's operations. For cases 0 to 3 host must be a SettingsActivity, and
 * otherwise an ExportActivity, or the cast throws ClassCastException. Each preference write uses
 * apply, so it is queued and returns at once.
 */
package app.ui.handlers

import util.Analytics
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.kb404.money.R
import com.kb404.money.notification.BootNotificationReceiver
import com.kb404.money.ui.ExportActivity
import com.kb404.money.ui.SettingsActivity
import app.money.dao.OperationCsvRow
import java.util.Calendar

// Shared radio handler for the settings and export screens; caseIndex selects the group.
public class RadioCheckListener(
    val caseIndex: Int,
    val host: AppCompatActivity,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (caseIndex) {
            0 -> {
                val activity = host as SettingsActivity
                // Each button stores its own count. There is no 5, and an id not listed leaves
                // mainWalletCount unchanged; for example, mainWalletCount6 stores 6.
                when (checkedId) {
                    R.id.mainWalletCount1 -> activity.prefs.edit().putInt("mainWalletCount", 1).apply()
                    R.id.mainWalletCount2 -> activity.prefs.edit().putInt("mainWalletCount", 2).apply()
                    R.id.mainWalletCount3 -> activity.prefs.edit().putInt("mainWalletCount", 3).apply()
                    R.id.mainWalletCount4 -> activity.prefs.edit().putInt("mainWalletCount", 4).apply()
                    R.id.mainWalletCount6 -> activity.prefs.edit().putInt("mainWalletCount", 6).apply()
                }
            }
            1 -> {
                val activity = host as SettingsActivity
                // Uses the same mapping as case 0 under the stockWalletCount key, and the two keys
                // are set independently.
                when (checkedId) {
                    R.id.stockWalletCount1 -> activity.prefs.edit().putInt("stockWalletCount", 1).apply()
                    R.id.stockWalletCount2 -> activity.prefs.edit().putInt("stockWalletCount", 2).apply()
                    R.id.stockWalletCount3 -> activity.prefs.edit().putInt("stockWalletCount", 3).apply()
                    R.id.stockWalletCount4 -> activity.prefs.edit().putInt("stockWalletCount", 4).apply()
                    R.id.stockWalletCount6 -> activity.prefs.edit().putInt("stockWalletCount", 6).apply()
                }
            }
            2 -> {
                val activity = host as SettingsActivity
                // The stored values are the strings "utf8" and "cp1251", and an id that matches
                // neither writes nothing.
                if (checkedId == R.id.encodingUtf8) {
                    activity.prefs.edit().putString("encoding", "utf8").apply()
                } else if (checkedId == R.id.encoding1251) {
                    activity.prefs.edit().putString("encoding", "cp1251").apply()
                }
            }
            3 -> {
                val activity = host as SettingsActivity
                // Frequency is stored as a code: 1 for the two-day button, 2 for weekly and 0 for
                // none. Only the two active choices ask the activity to check notification
                // permission.
                if (checkedId == R.id.backupNotificationFreq2day) {
                    activity.prefs.edit().putInt("backupNotificationFreq", 1).apply()
                    activity.checkNotificationPermission()
                } else if (checkedId == R.id.backupNotificationFreqWeek) {
                    activity.prefs.edit().putInt("backupNotificationFreq", 2).apply()
                    activity.checkNotificationPermission()
                } else if (checkedId == R.id.backupNotificationFreqNone) {
                    activity.prefs.edit().putInt("backupNotificationFreq", 0).apply()
                }

                // This second test runs after the preference is written. Every id other than the
                // none button, including one that matched no branch above, reaches scheduleBackup
                // with the source "settings".
                if (checkedId == R.id.backupNotificationFreqNone) {
                    val intent = Intent(activity, BootNotificationReceiver::class.java)
                    intent.action = "bootBackupBroadcastNotification"
                    // AlarmManager.cancel removes only alarms whose PendingIntent matches this one
                    // by receiver class, action and request code 2435. Extras play no part in that
                    // match.
                    val pendingIntent = PendingIntent.getBroadcast(
                        activity,
                        2435,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager.cancel(pendingIntent)
                    Log.d("MoneyTag", "Backup notification canceled")
                } else {
                    Analytics.scheduleBackup(activity, "settings")
                }
            }
            else -> {
                val activity = host as ExportActivity
                val source = activity.selectedItems
                // The selected button passes the activity's selectedItems through unchanged and
                // shows their count in countLabel.
                if (checkedId == R.id.selectedOperationsButton) {
                    activity.operations = source
                    activity.b.countLabel.setText(source.size.toString())
                } else if (checkedId == R.id.todayOperationsButton) {
                    // The fields are zeroed to give midnight of currentDate's day, so 14:35:12.500
                    // becomes 00:00:00.000 on the same date.
                    val todayStart: Calendar = activity.currentDate
                    todayStart[Calendar.HOUR_OF_DAY] = 0
                    todayStart[Calendar.MINUTE] = 0
                    todayStart[Calendar.SECOND] = 0
                    todayStart[Calendar.MILLISECOND] = 0
                    val items = ArrayList<OperationCsvRow>()
                    for (item in source) {
                        // An operation is kept when its date is not before that midnight. One at
                        // exactly 00:00 and any later date, including a future one, is kept, while
                        // 23:59 on the day before is dropped.
                        if (!item.operation.date.before(todayStart.time)) {
                            items.add(item)
                        }
                    }
                    activity.operations = items
                    activity.b.countLabel.setText(items.size.toString())
                }
            }
        }
    }
}

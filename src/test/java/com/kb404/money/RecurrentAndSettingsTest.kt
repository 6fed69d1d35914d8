/*
 * Robolectric tests of the recurrent operations screen, the settings screen and the backup
 * reminder. Recurrent tests enter repeated operations with chosen dates by picking a date on the
 * main screen before each quick add. They then check the badge count on the main menu, the list
 * and overdue marks on the recurrent screen, and the two seek bars. Those bars are moved with real
 * touch events and stored as `prefRecurMonths` and `prefRecurRepeats`. Settings tests click radios
 * and the switch and read the stored prefs and the alarms scheduled in the shadow AlarmManager.
 * The last test fires the reminder alarm and a boot broadcast by hand.
 */
package com.kb404.money

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.SeekBar
import app.money.dao.OperationCsvRow
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.OpActivity
import com.kb404.money.ui.RecurrentOpsActivity
import com.kb404.money.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RecurrentAndSettingsTest : AppTestBase() {
    /**
     * A getter, so each use reads the current shadow of the AlarmManager.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    /**
     * "Rent" 500 from Cash in each of the last four months (today, then a day before the same date of each earlier month:
     * entered newest first, as when back-filling), then "Gift" once.
     */
    private fun rentEveryMonth(main: MainActivity) {
        for (monthsAgo in 0..3) {
            // With `monthsAgo` 2 the date is two months before today and then one day earlier;
            // only `monthsAgo` 0 keeps today itself.
            val date = Calendar.getInstance().apply { add(Calendar.MONTH, -monthsAgo); if (monthsAgo > 0) add(Calendar.DAY_OF_MONTH, -1) }
            pickDate(main.binding.dateButton, date)
            quickAdd(main, "500", "Rent", unknown, "Cash")
        }
        // A single gift never repeats, so the tests expect only Rent among the candidates.
        quickAdd(main, "20", "Gift", unknown, "Cash")
    }

    /** Main's badge (the recurrent item's action view) opens the recurrent operations. */
    private fun openRecurrent(main: MainActivity): RecurrentOpsActivity {
        (main.badgeView!!.parent as View).performClick()
        // `follow` takes the activity the click started, and `layout` lets the list create its
        // rows before tests look at them.
        val recurrent = follow<RecurrentOpsActivity>(main)
        layout(recurrent)
        return recurrent
    }

    private fun titles(recurrent: RecurrentOpsActivity) = recurrent.opAdapter.filteredItems.map { (it as OperationCsvRow).operation.title }

    /** A finger put on the seek bar's thumb, moved to [progress] and lifted. */
    private fun drag(bar: SeekBar, progress: Int) {
        // The track runs between the paddings. With a 1000-pixel track and a `max` of 10, progress
        // 4 maps to 400 pixels past the left padding.
        val width = bar.width - bar.paddingLeft - bar.paddingRight
        fun x(p: Int) = bar.paddingLeft + width * p / bar.max.toFloat()
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        // The finger goes down on the thumb's current place, so the move is a drag of the thumb
        // rather than a tap elsewhere on the track.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(bar.progress), y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x(progress), y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x(progress), y, 0))
        // The bar's listener reacts on lift, and `settle` lets its pref writes, toasts and list
        // reloads run before the test checks them.
        settle()
    }

    @Test
    fun badgeCountsTheRepeatedOperationAndTheScreenListsIt() {
        val main = startEmpty()
        rentEveryMonth(main)
        // Counting candidates is not immediate, so the badge is polled. Four Rents within the
        // default months make one candidate, and Gift does not count.
        waitUntil("the badge shows one") { main.badgeView?.visibility == View.VISIBLE && main.badgeView?.text == "1" }
        val recurrent = openRecurrent(main)
        waitUntil("the candidate listed") { recurrent.opAdapter.itemCount == 1 }
        assertEquals(listOf("Rent"), titles(recurrent))
        assertEquals(View.GONE, recurrent.binding.emptyView.visibility)
        assertTrue("Rent" in texts(recurrent.binding.recurrentList))
    }

    @Test
    fun aCandidatePaidAgainLosesItsOverdueMark() {
        val main = startEmpty()
        // Rent in each of the three months before this one, the last a month and ten days ago: it is due already
        for (monthsAgo in 3 downTo 1) {
            // The dates fall three, two and one months before today, each ten days earlier, so the
            // next Rent date is already past.
            pickDate(main.binding.dateButton, Calendar.getInstance().apply { add(Calendar.MONTH, -monthsAgo); add(Calendar.DAY_OF_MONTH, -10) })
            quickAdd(main, "500", "Rent", unknown, "Cash")
        }
        val recurrent = openRecurrent(main)
        waitUntil("the overdue candidate") { recurrent.opAdapter.itemCount == 1 }
        // Laid out again so that row 0 exists now that the list has its candidate.
        layout(recurrent)
        // Looked up on each call, so the second check sees the row as bound after the list
        // reloaded.
        fun mark() = recurrent.binding.recurrentList.getChildAt(0).findViewById<View>(R.id.rowIndicator).background
        assertTrue(mark() is ColorDrawable)
        // paid today: it is next due in a month, and its row (the same one) shows no overdue mark
        pickDate(main.binding.dateButton, Calendar.getInstance())
        quickAdd(main, "500", "Rent", unknown, "Cash")
        waitUntil("the candidate a month ahead") {
            // Paying today moves the candidate's date into the future, which this checks for the
            // one listed row.
            recurrent.opAdapter.filteredItems.map { (it as OperationCsvRow).operation.date.time > System.currentTimeMillis() } == listOf(true)
        }
        layout(recurrent)
        assertNull(mark())
    }

    @Test
    fun movingTheMonthsBarChangesTheList() {
        val main = startEmpty()
        rentEveryMonth(main)
        val recurrent = openRecurrent(main)
        waitUntil("the candidate listed") { recurrent.opAdapter.itemCount == 1 }
        // in the last two months Rent was paid twice: fewer than the 3 repeats asked
        drag(recurrent.binding.monthsBar, 2)
        waitUntil("the list emptied") { recurrent.opAdapter.itemCount == 0 }
        assertEquals(View.VISIBLE, recurrent.binding.emptyView.visibility)
        // The value 4 passed to `getInt` only applies when the pref is missing, so reading 2
        // proves the drag stored it.
        assertEquals(2, prefs.getInt("prefRecurMonths", 4))
        // Six months take in all four Rent payments again.
        drag(recurrent.binding.monthsBar, 6)
        waitUntil("listed again") { titles(recurrent) == listOf("Rent") }
    }

    @Test
    fun seekBarsRefuseTooFewMonthsAndMoreRepeatsThanMonths() {
        val main = startEmpty()
        val recurrent = openRecurrent(main)
        drag(recurrent.binding.monthsBar, 1)
        // One month is below the allowed two, so the bar is set to 2, 2 is stored and the range
        // toast is shown.
        assertEquals(2, recurrent.binding.monthsBar.progress)
        assertEquals(2, prefs.getInt("prefRecurMonths", 4))
        assertEquals(context.getString(R.string.months_range, 2, 12), ShadowToast.getTextOfLatestToast())
        // 5 repeats in 2 months cannot be: the bar goes back to the 3 it had
        drag(recurrent.binding.repeatsBar, 5)
        assertEquals(3, recurrent.binding.repeatsBar.progress)
        assertEquals(3, prefs.getInt("prefRecurRepeats", 3))
        assertEquals(context.getString(R.string.repeats_more_than_months), ShadowToast.getTextOfLatestToast())
        drag(recurrent.binding.repeatsBar, 1)
        // A single repeat is below the allowed two, so the stored repeats become 2.
        assertEquals(2, prefs.getInt("prefRecurRepeats", 3))
        assertEquals(context.getString(R.string.repeats_range, 2, 12), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun threeRepeatsShowTheBadgeAndTheCandidateChosenIsSavedAsANewOperation() {
        val main = startEmpty()
        val badge = main.badgeView!!
        assertEquals(View.GONE, badge.visibility)
        // Three same-day Music operations are enough for one candidate, the badge's "1".
        repeat(3) { quickAdd(main, "9.99", "Music", unknown, "Card") }
        waitUntil("badge shown") { badge.visibility == View.VISIBLE }
        assertEquals("1", badge.text.toString())
        (badge.parent as View).performClick()
        // `peek` leaves the started intent in place, so `follow` can still take it on the next
        // line.
        assertEquals(RecurrentOpsActivity::class.java.name, shadowOf(main).peekNextStartedActivity().component!!.className)
        val recurrent = follow<RecurrentOpsActivity>(main)
        waitUntil("the candidate listed") { recurrent.opAdapter.itemCount == 1 && recurrent.opAdapter.filteredItems.size == 1 }
        layout(recurrent)
        recurrent.binding.recurrentList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val copy = follow<OpActivity>(recurrent)
        // The copy is marked by the "recurrent" extra and by `isCopy`.
        assertTrue(copy.intent.getBooleanExtra("recurrent", false))
        assertTrue(copy.isCopy)
        // sumField and sumView are the one sum field of the form
        waitUntil("the copy filled") { copy.operation != null && copy.binding.sumField.text.toString() == "9.99" }
        assertEquals(View.GONE, copy.findViewById<Button>(R.id.btn_delete).visibility) // no delete for a copy
        copy.findViewById<Button>(R.id.btn_save).performClick()
        waitUntil("a fourth operation, a fourth Music") {
            main.opAdapter.allItems.size == 4 && main.opAdapter.allItems.count { (it as OperationCsvRow).operation.title == "Music" } == 4
        }
        assertTrue(copy.isFinishing)
        // Four Music operations of 9.99 each are taken off Card: 4 × 9.99 = 39.96.
        waitUntil("balance moved") { balances(main)["Card"] == "-39.96" }
        // Four distinct ids show that the copy was stored as a new operation and did not overwrite
        // the one it came from.
        assertEquals(4, main.opAdapter.allItems.map { (it as OperationCsvRow).operation.id }.toSet().size)
    }

    @Test
    fun twoWalletsPickedInSettingsShowTwoWalletsInMainsGrid() {
        val main = startEmpty()
        val wallets = openWallets(main)
        addWallet(wallets, "Savings", "USD", "100")
        wallets.finish()
        backTo(main)
        // Cash, Card and the added Savings make three.
        waitUntil("three wallets in the grid") { main.walletItems.size == 3 }
        val settings = menu<SettingsActivity>(main, R.id.mainSettings)
        settings.findViewById<RadioButton>(R.id.mainWalletCount2).performClick()
        assertEquals(2, prefs.getInt("mainWalletCount", 6))
        settings.finish()
        backTo(main)
        // With a count of 2 the grid keeps the first two wallets and uses one column for each.
        assertEquals(listOf("Cash", "Card"), main.walletItems.map { it.wallet })
        assertEquals(2, main.binding.walletGrid.adapter.count)
        assertEquals(2, main.binding.walletGrid.numColumns)
    }

    @Test
    fun theOtherRadiosAndTheSwitchStoreTheirPrefs() {
        val main = startEmpty()
        val settings = menu<SettingsActivity>(main, R.id.mainSettings)
        // Granted up front, so choosing a reminder frequency below schedules an alarm instead of
        // waiting on a permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        fun click(id: Int) { settings.findViewById<RadioButton>(id).performClick(); settle() }
        click(R.id.stockWalletCount4)
        assertEquals(4, prefs.getInt("stockWalletCount", 3))
        click(R.id.encoding1251)
        assertEquals("cp1251", prefs.getString("encoding", "utf8"))
        click(R.id.backupNotificationFreq2day)
        assertEquals(1, prefs.getInt("backupNotificationFreq", 2))
        val inTwoDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }.time
        // Choosing the frequency sets the next reminder date two days from today, in
        // year-month-day form.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(inTwoDays), prefs.getString("backupNextDate", ""))
        assertEquals(1, alarms.scheduledAlarms.size)
        click(R.id.backupNotificationFreqNone)
        assertEquals(0, prefs.getInt("backupNotificationFreq", 2))
        // Choosing no reminder removes the alarm set above.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        settings.binding.showRecurBadgeSwitch.performClick()
        // The switch defaults to on, so one click stores false.
        assertFalse(prefs.getBoolean("showRecurBadge", true))
        // the button opens the app's page in the system settings
        settings.binding.notificationsSettingsButton.performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:com.kb404.money", opened.dataString)
    }

    @Test
    fun deniedNotificationPermissionTurnsTheReminderOff() {
        val main = startEmpty()
        val settings = menu<SettingsActivity>(main, R.id.mainSettings)
        assertEquals(context.getString(R.string.notifications_enabled), settings.binding.notificationsStatus.text.toString())
        settings.findViewById<RadioButton>(R.id.backupNotificationFreq2day).performClick()
        // the user says no: the system turns the app's notifications off
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val request = shadowOf(settings).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        // The denied answer is delivered straight to the activity's callback.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertTrue(context.getString(R.string.notifications_denied) in texts(settings.window.decorView))
        assertEquals(context.getString(R.string.notifications_disabled), settings.binding.notificationsStatus.text.toString())
        // A denied permission resets the reminder: the radio, the stored frequency of 0 and the
        // alarm list all show it off.
        assertTrue(settings.findViewById<RadioButton>(R.id.backupNotificationFreqNone).isChecked)
        assertEquals(0, prefs.getInt("backupNotificationFreq", 2))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun mainSchedulesTheReminderAndTheReceiverPostsIt() {
        // The plain start, unlike `startEmpty`, is used because the test checks what starting the
        // main screen schedules.
        startApp<MainActivity>()
        val inAWeek = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(inAWeek.time), prefs.getString("backupNextDate", ""))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(2435, shadowOf(alarm.operation).requestCode)
        assertEquals("bootBackupBroadcastNotification", shadowOf(alarm.operation).savedIntent.action)
        // A minute of slack is allowed because the expected date is computed after the app
        // computed its own.
        assertTrue(alarm.triggerAtTime >= inAWeek.timeInMillis - 60_000)

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertNull(notifications.getNotification(2435))
        // Sending the pending intent delivers the reminder broadcast, which posts the notification
        // under the same 2435.
        alarm.operation!!.send()
        settle()
        val posted = notifications.getNotification(2435)
        assertEquals(context.getString(R.string.backup_reminder_title), posted.extras.getString("android.title"))
        assertEquals(1, alarms.scheduledAlarms.size)

        // alarms do not survive a reboot: BOOT_COMPLETED sets it again
        context.getSystemService(AlarmManager::class.java).cancel(alarm.operation)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // `setPackage` limits the boot broadcast to this app's receivers.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        settle()
        assertEquals(2435, shadowOf(alarms.scheduledAlarms.single().operation).requestCode)
    }
}

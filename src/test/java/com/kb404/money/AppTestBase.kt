package com.kb404.money

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.handlers.ChoiceDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.kb404.money.data.MoneyDatabase
import com.kb404.money.ui.FirstActivity
import com.kb404.money.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * Runs the app as a user starts it: a fresh install (empty database and settings), the launcher activity from the
 * manifest, and the screens it opens. Background work (Room queries, IO coroutines) runs on real threads, so the tests
 * wait for what they expect with [waitUntil].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Getters, so each test reads the application Robolectric creates for it.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Same file and private mode as the app's "money_settings", so tests see what the app wrote.
     */
    val prefs: SharedPreferences get() = context.getSharedPreferences("money_settings", 0)
    /** The name of the default category "Unknown category". */
    val unknown: String get() = context.getString(R.string.unknown_category)
    /**
     * Every screen built in this test, in build order, closed in reverse after it.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun freshInstall() {
        // The database singleton would still point at the previous test's database; closing and
        // clearing it lets this test open its own.
        MoneyDatabase.instance?.close()
        MoneyDatabase.instance = null
        // lifecycle keeps the first test's Application in its view-model factory: the next test's MoneyViewModel
        // would open that test's database file
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // Workers run on a background thread, as on a device (the import opens the database, which Room refuses on
        // the main thread).
        WorkManagerTestInitHelper.closeWorkDatabase()
        // PRESERVE_EXECUTORS keeps the single-thread executor given here instead of replacing it
        // with a synchronous one.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(Executors.newSingleThreadExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
    }

    @After
    fun closeScreens() {
        // Reversed so later screens close first, as a back stack unwinds. runCatching lets one
        // failing or already-destroyed screen neither stop the rest nor hide the test's own
        // failure.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Closed here too, so a test that opened the database leaves no open file for the next
        // one.
        MoneyDatabase.instance?.close()
        MoneyDatabase.instance = null
    }

    /** Runs the main looper until [condition] holds, letting background threads work in between (30 s at most: a
     * loaded CI machine runs the background queries slowly). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // The deadline is checked only after the condition, so a condition that already holds
        // passes however slow the machine is.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            // Idling first delivers results that background threads posted to the main looper
            // before the check.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // The loop ends only when the condition holds or the time limit throws.
            Thread.sleep(20)
        }
    }

    /** Lets pending background work finish and its results reach the screen. */
    fun settle() {
        // 15 rounds of 20 ms, about 300 ms in all. It waits for nothing in particular, so checks
        // that need a specific result use waitUntil.
        repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** [cls]'s screen, not yet created: the test takes it through its lifecycle; it is closed after the test as well. */
    fun <T : Activity> build(cls: Class<T>, intent: Intent = Intent(context, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(context, cls)): T {
        // setup takes the screen through create, start, postCreate, resume and visible.
        val controller = build(cls, intent).setup()
        settle()
        return controller.get()
    }

    /** Opens the screen that [from] started last, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity): T {
        // nextStartedActivity removes the intent it returns, so each start can be followed only
        // once.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        return launch(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /** Returns to [activity] as a user does after another screen closes: it goes through stop, restart and resume. */
    fun backTo(activity: Activity) {
        // first throws when the activity was not built through build.
        val controller = controllers.first { it.get() === activity }
        controller.pause().stop().restart().start().resume()
        settle()
    }

    /** The app's start: the manifest's launcher activity. */
    fun <T : Activity> startApp(): T {
        // The !! fails the test when the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /**
     * A fresh install: the first-start screen over Main, "start empty", back on Main with the defaults (two wallets
     * stored and shown, in the quick add's spinner too, and three categories).
     */
    fun startEmpty(): MainActivity {
        val main = startApp<MainActivity>()
        follow<FirstActivity>(main).findViewById<Button>(R.id.start_empty_button).performClick()
        waitUntil("default wallets and categories") {
            count("wallet_table") == 2 && main.walletItems.size == 2 && main.spinnerWallets.size == 2 &&
                main.categories.size == 3
        }
        return main
    }

    /** Picks an item of an activity's options menu and opens the screen it starts. */
    fun <T : Activity> menu(from: Activity, itemId: Int): T {
        shadowOf(from).clickMenuItem(itemId)
        return follow(from)
    }

    /**
     * The count goes through the app's open database, so a screen must have opened it first.
     */
    fun count(table: String): Int = MoneyDatabase.instance!!.openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /** Runs a blocking data call off the main thread, as the app's IO coroutines do, and returns its result; the main
     * looper runs meanwhile, and the call has the time limit of [waitUntil]. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps an exception thrown by block from being lost on the worker thread.
        val t = Thread { result = runCatching(block) }
        t.start()
        // The result is read only after the thread has ended, so its write is visible here.
        waitUntil("background call") { !t.isAlive }
        // Rethrows the block's own exception on the test thread.
        return result!!.getOrThrow()
    }

    /** Opens a filter's choice dialog on [activity] and taps one of its items. */
    fun choose(activity: AppCompatActivity, open: () -> Unit, item: String) {
        open()
        settle()
        // The choice dialog is shown under the tag "dialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as ChoiceDialogFragment
        // If the wanted item is missing, the message lists the dialog's items.
        assertTrue(dialog.items.toList().toString(), item in dialog.items)
        (dialog.requireDialog() as AlertDialog).listView.performItemClick(null, dialog.items.indexOf(item), 0)
        settle()
    }

    /** Every visible text of the screen, in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // An invisible or gone view hides its whole subtree, INVISIBLE included.
            if (v.visibility != View.VISIBLE) return
            // Blank texts are skipped. EditTexts count too, as TextViews.
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Presses a button of the dialog shown last. */
    fun dialogButton(which: Int) {
        settle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        (dialog as AlertDialog).getButton(which).performClick()
        settle()
    }

    fun confirm() = dialogButton(DialogInterface.BUTTON_POSITIVE)

    /** Confirms the period picker that [activity] shows (it preselects this month up to today). */
    fun confirmPeriod(activity: AppCompatActivity) {
        settle()
        // single fails when no period picker, or more than one, is showing.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        // The confirm button's id belongs to the Material library's resources, so it is looked up
        // by name.
        picker.requireDialog().findViewById<View>(activity.resources.getIdentifier("confirm_button", "id", activity.packageName)).performClick()
        settle()
    }

    /** The date picker of a screen's date field (DatePickerListener): picks the date and confirms. */
    fun pickDate(field: View, date: Calendar) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.MONTH is zero-based, as updateDate expects its month to be.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        settle()
    }

    /** Lays the screen out at phone size, so lists bind their rows. */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        // Exact sizes of 720 × 2400 px make each RecyclerView create and bind its visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 2400)
    }
}

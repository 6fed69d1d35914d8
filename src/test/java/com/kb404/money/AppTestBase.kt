package com.kb404.money

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.handlers.ChoiceDialogFragment
import com.kb404.money.data.MoneyDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.Executors

/**
 * Runs the app as a user starts it: a fresh install (empty database and settings), the launcher activity from the
 * manifest, and the screens it opens. Background work (Room queries, IO coroutines) runs on real threads, so the tests
 * wait for what they expect with [waitUntil].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val context: Context get() = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun freshInstall() {
        MoneyDatabase.instance?.close()
        MoneyDatabase.instance = null
        // lifecycle keeps the first test's Application in its view-model factory: the next test's MoneyViewModel
        // would open that test's database file
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // Workers run on a background thread, as on a device (the import opens the database, which Room refuses on
        // the main thread).
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(Executors.newSingleThreadExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
    }

    @After
    fun closeScreens() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        MoneyDatabase.instance?.close()
        MoneyDatabase.instance = null
    }

    /** Runs the main looper until [condition] holds, letting background threads work in between (30 s at most: a
     * loaded CI machine runs the background queries slowly). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets pending background work finish and its results reach the screen. */
    fun settle() {
        repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(context, cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        settle()
        return controller.get()
    }

    /** Opens the screen that [from] started last, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        return launch(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /** Returns to [activity] as a user does after another screen closes: it goes through stop, restart and resume. */
    fun backTo(activity: Activity) {
        val controller = controllers.first { it.get() === activity }
        controller.pause().stop().restart().start().resume()
        settle()
    }

    /** The app's start: the manifest's launcher activity. */
    fun <T : Activity> startApp(): T {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /** Opens a filter's choice dialog on [activity] and taps one of its items. */
    fun choose(activity: AppCompatActivity, open: () -> Unit, item: String) {
        open()
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as ChoiceDialogFragment
        assertTrue(dialog.items.toList().toString(), item in dialog.items)
        (dialog.requireDialog() as AlertDialog).listView.performItemClick(null, dialog.items.indexOf(item), 0)
        settle()
    }

    /** Every visible text of the screen, in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Lays the screen out at phone size, so lists bind their rows. */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 2400)
    }
}

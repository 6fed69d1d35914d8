/*
 * Starts the app's launcher screen under Robolectric, follows at most one screen that it opens on
 * start, and reports what that final screen shows. The launcher and any follow-up screen are built
 * and set up, and the main looper is idled after each. The window's decor view is then sized by
 * hand, walked by printTexts for visible text, and drawn into a bitmap that is written as a PNG.
 */
package com.kb404.money

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (mvn -q test -Dtest=StartApp): launches the manifest's launcher activity as the
 * system would, prints the texts on the screen and saves a picture of it to target/screen.png. When the
 * launcher opens another screen on top (the first-start screen), that screen is the one shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = launch.component!!.className
        // When the launcher class is not on the test classpath, the test prints a note and
        // returns, so it ends without failing.
        val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) {
            println("Launcher $name is not in the build.")
            return
        }
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(cls as Class<Activity>, launch).setup().get()
        // Idling runs posted work, so a screen started from the launcher's lifecycle is recorded
        // before the peek below.
        shadowOf(Looper.getMainLooper()).idle()
        // Peeking leaves the intent queued, and only this first started screen is followed, one
        // level deep.
        val next: Intent? = shadowOf(activity).peekNextStartedActivity()
        if (next != null) {
            @Suppress("UNCHECKED_CAST")
            val nextClass = Class.forName(next.component!!.className) as Class<Activity>
            println("${cls.simpleName} opened ${nextClass.simpleName}")
            activity = Robolectric.buildActivity(nextClass, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        // Sizing the decor view by hand gives it bounds for drawing, and the bitmap below uses the
        // same 720 by 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        println("Screen: ${activity.javaClass.simpleName} (${activity.title})")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
    }

    private fun printTexts(view: View) {
        // Returning before the recursion skips the whole subtree of a hidden or gone view.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

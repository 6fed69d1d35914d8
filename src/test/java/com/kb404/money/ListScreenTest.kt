package com.kb404.money

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.SnackbarContentLayout
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers of the tests of the bank, category and currency screens: list rows, drag, search, messages. */
abstract class ListScreenTest : AppTestBase() {
    fun type(field: EditText, text: String) = field.setText(text)

    /** The titles the list shows, read from its bound rows. */
    fun rows(list: RecyclerView): List<String> {
        layout(list.context as Activity)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
    }

    fun waitForRows(list: RecyclerView, expected: List<String>) = try {
        waitUntil("rows $expected") { rows(list) == expected }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}, shown ${rows(list)}")
    }

    /** Taps the row whose title is [title]. */
    fun tapRow(list: RecyclerView, title: String) {
        layout(list.context as Activity)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_title).text == title }
        row.performClick()
    }

    /** Drags the row at [from] onto the row at [to] and lets go, through the list's own ItemTouchHelper callback. */
    fun drag(list: RecyclerView, from: Int, to: Int) {
        layout(list.context as Activity)
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        val dragged = list.findViewHolderForAdapterPosition(from)!!
        var at = from
        while (at != to) {
            val next = if (to > at) at + 1 else at - 1
            callback.onMove(list, list.findViewHolderForAdapterPosition(at)!!, list.findViewHolderForAdapterPosition(next)!!)
            layout(list.context as Activity)
            at = next
        }
        callback.clearView(list, dragged)
    }

    /** The search field of the screen's action bar, as the options menu put it there. */
    fun searchView(activity: Activity): SearchView {
        layout(activity)
        return find(activity.window.decorView) { it is SearchView } as SearchView? ?: throw AssertionError("no search field")
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The message of the snackbar shown last on [activity] (the newest one is the last in the layout), or null. */
    fun snackbar(activity: Activity): String? {
        settle()
        // a snackbar shown over another waits for the other's hide animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val all = ArrayList<SnackbarContentLayout>()
        fun walk(v: View) {
            if (v is SnackbarContentLayout) all.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // The message times out, so the next one shows at once: one that waits for another's hide is held weakly by
        // material's SnackbarManager, and a garbage collection in between loses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return all.lastOrNull()?.messageView?.text?.toString()
    }
}

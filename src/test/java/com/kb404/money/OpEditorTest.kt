/*
 * Robolectric tests that drive the operation editor the way a user does and check what ends up
 * stored and shown on the main screen. Each test starts from an empty app and adds operations
 * through the main screen's quick add. It then opens one by tapping its row, which `open` does,
 * and edits the bound form fields. Finally it saves, cancels or deletes with the editor's buttons
 * or menu. Saves and balance updates are read back from `main` through `waitUntil`, so every check
 * after a save polls rather than reading once.
 */
package com.kb404.money

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.Button
import app.money.dao.Category
import app.money.dao.CurrencyEntry
import app.money.dao.OperationCsvRow
import app.money.dao.WalletCsvRow
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.OpActivity
import csv.DateFormats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The operation editor, opened from the main screen's list. */
class OpEditorTest : AppTestBase() {
    /** Taps the row of the list showing [title], as a user opens it, and waits until the editor is filled. */
    private fun open(main: MainActivity, title: String): OpActivity {
        // The list must be laid out first: a RecyclerView holds view holders only for rows it has
        // bound, so an unlaid list gives null here.
        layout(main)
        val list = main.binding.opsRecView
        val items = (list.adapter as app.report.OperationsAdapter).filteredItems
        // If no row has the title, `position` is -1, no holder is found and the `!!` fails the
        // test at this line.
        val position = items.indexOfFirst { (it as OperationCsvRow).operation.title == title }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val editor = follow<OpActivity>(main)
        // Both conditions are needed: `operation` set alone does not prove the form fields were
        // written, and the title check ties the wait to the row that was tapped.
        waitUntil("editor filled") { editor.operation != null && editor.binding.titleField.text.toString() == title }
        settle()
        return editor
    }

    /**
     * Matches wallets by name, currencies by code and anything else by its text; `first` throws
     * when no entry matches, so a misspelt choice fails the test.
     */
    private fun select(spinner: android.widget.Spinner, text: String) {
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).let { item ->
            when (item) { is WalletCsvRow -> item.wallet.wallet; is CurrencyEntry -> item.currency; else -> item.toString() } } == text })
    }

    /**
     * `single` throws on zero or several matches, so each test gives its operations distinct
     * titles.
     */
    private fun row(main: MainActivity, title: String) =
        main.opAdapter.allItems.map { it as OperationCsvRow }.single { it.operation.title == title }

    @Test
    fun anOperationOpensFilledAndSavesItsChanges() {
        val main = startEmpty()
        quickAdd(main, "12.30", "Coffee", "Unknown category", "Cash")
        val editor = open(main, "Coffee")
        val b = editor.binding
        assertEquals("12.30", b.sumField.text.toString())
        assertEquals("Cash", (b.walletSpinner.selectedItem as WalletCsvRow).wallet.wallet)
        assertEquals("Unknown category", (b.categorySpinner.selectedItem as Category).name)
        assertEquals("USD", (b.currencySpinner.selectedItem as CurrencyEntry).currency)
        assertEquals(DateFormats.dateFormat.format(java.util.Date()), b.dateText.text.toString())
        assertEquals(View.VISIBLE, editor.findViewById<Button>(R.id.btn_delete).visibility)

        b.sumField.setText("20")
        b.shopField.setText("Corner cafe")
        select(b.categorySpinner, "Update wallet")
        select(b.walletSpinner, "Card")
        // Keeps today's month, year and time and changes only the day. On the first of a month
        // this is today, and the date assertion still holds.
        val firstOfMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        pickDate(b.dateText, firstOfMonth)
        assertEquals(DateFormats.dateFormat.format(firstOfMonth.time), b.dateText.text.toString())
        editor.findViewById<Button>(R.id.btn_save).performClick()
        assertTrue(editor.isFinishing)

        // Saving finishes the editor before the stored row changes, so the new sum is polled for,
        // not read once.
        waitUntil("saved") { row(main, "Coffee").operation.sum.toPlainString() == "20" }
        val saved = row(main, "Coffee")
        assertEquals(listOf("Update wallet", "Card", "Corner cafe", DateFormats.dateFormat.format(firstOfMonth.time)),
            listOf(saved.category.name, saved.wallet.wallet.wallet, saved.operation.shop, DateFormats.dateFormat.format(saved.operation.date)))
        // The 12.30 leaves Cash, which returns to 0.00, and Card shows 20 for the operation now in
        // the "Update wallet" category.
        waitUntil("balances follow") { balances(main) == mapOf("Cash" to "0.00", "Card" to "20") }
    }

    @Test
    fun theMenuItemSavesAndCancelLeavesTheOperationAsItWas() {
        val main = startEmpty()
        quickAdd(main, "8", "Taxi", "Unknown category", "Cash")
        val cancelled = open(main, "Taxi")
        cancelled.binding.sumField.setText("80")
        // Cancel finishes the editor without storing the typed 80, so the stored sum stays 8.
        cancelled.findViewById<Button>(R.id.btn_cancel).performClick()
        assertTrue(cancelled.isFinishing)
        settle()
        assertEquals("8", row(main, "Taxi").operation.sum.toPlainString())

        val editor = open(main, "Taxi")
        editor.binding.sumField.setText("9")
        // `clickMenuItem` returns true only when the menu item exists and is clicked, so this also
        // checks that the save item is in the menu.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.menu_save))
        assertTrue(editor.isFinishing)
        waitUntil("saved from the menu") { row(main, "Taxi").operation.sum.toPlainString() == "9" }
        waitUntil("balance follows") { balances(main)["Cash"] == "-9" }
    }

    @Test
    fun deleteAsksFirstAndGivesTheAmountBack() {
        val main = startEmpty()
        quickAdd(main, "30", "Gift", "Unknown category", "Card")
        quickAdd(main, "5", "Bus", "Unknown category", "Card")
        // Both quick adds are taken off Card: 30 + 5 gives -35.
        waitUntil("both taken off") { balances(main)["Card"] == "-35" }
        val editor = open(main, "Gift")
        editor.findViewById<Button>(R.id.btn_delete).performClick()
        // Answering no keeps both the operation and the editor.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(editor.isFinishing)
        editor.findViewById<Button>(R.id.btn_delete).performClick()
        confirm()
        assertTrue(editor.isFinishing)
        waitUntil("gift deleted") { titles(main) == listOf("Bus") }
        // Only the 30 of the deleted gift is given back, so -35 becomes -5.
        waitUntil("amount given back") { balances(main)["Card"] == "-5" }
    }

    @Test
    fun anEmptySumIsRefusedAndTheEditorStaysOpen() {
        val main = startEmpty()
        quickAdd(main, "4", "Tea", "Unknown category", "Cash")
        val editor = open(main, "Tea")
        editor.binding.sumField.setText("")
        editor.findViewById<Button>(R.id.btn_save).performClick()
        settle()
        assertFalse(editor.isFinishing)
        // The refusal is checked three ways: the message is on screen, the sum label is red and
        // the stored sum is still 4.
        assertTrue(texts(editor.window.decorView).contains("Enter the sum"))
        assertEquals(Color.RED, editor.binding.sumLabel.currentTextColor)
        assertEquals("4", row(main, "Tea").operation.sum.toPlainString())
    }

    @Test
    fun anotherCurrencyAsksForTheWalletSum() {
        val main = startEmpty()
        addEuroWallet(main)
        quickAdd(main, "10", "Book", "Unknown category", "Cash")
        val editor = open(main, "Book")
        val b = editor.binding
        // The field stays hidden while the operation's currency is the Cash wallet's USD.
        assertEquals(View.GONE, b.walletSumField.visibility)
        select(b.currencySpinner, "EUR")
        settle()
        assertEquals(View.VISIBLE, b.walletSumField.visibility)
        assertEquals(View.VISIBLE, b.walletSumLabel.visibility)
        b.sumField.setText("10")
        // In a foreign currency the wallet is moved by the wallet sum, 11.50, not by the 10 typed
        // in euros.
        b.walletSumField.setText("11.50")
        editor.findViewById<Button>(R.id.btn_save).performClick()
        waitUntil("saved in euro") { row(main, "Book").operation.currency == "EUR" }
        assertEquals("11.50", row(main, "Book").operation.walletSum.toPlainString())
        waitUntil("the wallet moves by the wallet sum") { balances(main)["Cash"] == "-11.50" }

        val again = open(main, "Book")
        // Reopened with EUR stored, the editor shows the wallet sum without any spinner change.
        assertEquals(View.VISIBLE, again.binding.walletSumField.visibility)
        select(again.binding.currencySpinner, "USD")
        settle()
        assertEquals(View.GONE, again.binding.walletSumField.visibility)
    }
}

/*
 * Drives the banks list and single-bank screens from a fresh install, the way a user does. Each
 * test starts from Main with the default wallets and opens the banks list through Main's menu;
 * most then add two banks through the form. The tests check that values are stored and shown in
 * order and that bad colours and duplicate titles are refused. They also check that rename,
 * archive, delete, search, drag order, the help panel and the colour picker behave as expected,
 * some across a reopen of the screen, waiting wherever a background write must land first.
 */
package com.kb404.money

import android.content.DialogInterface
import android.view.View
import app.money.dao.Bank
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement
import com.kb404.money.ui.BankActivity
import com.kb404.money.ui.BanksActivity
import com.kb404.money.ui.MainActivity
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class BanksTest : ListScreenTest() {
    private lateinit var main: MainActivity
    private lateinit var banks: BanksActivity

    /**
     * Fills both form fields and presses add without waiting, so callers wait for the row or read
     * the snackbar afterwards.
     */
    private fun addBank(title: String, color: String) {
        type(banks.binding.titleInput, title)
        type(banks.binding.colorInput, color)
        banks.binding.add.performClick()
    }

    private fun openBanksWithTwo() {
        main = startEmpty()
        banks = menu(main, R.id.mainBanks)
        // each add is written by its own coroutine: the second waits for the first, so the two keep this order
        addBank("Card", "#FF0000")
        waitForRows(banks.binding.itemList, listOf("Card"))
        addBank("Savings", "#00FF00")
        waitForRows(banks.binding.itemList, listOf("Card", "Savings"))
    }

    @Test
    fun addTwoBanksWithColours() {
        openBanksWithTwo()
        val list = banks.binding.itemList
        // The adapter holds the banks in list order, so the colours line up with the titles Card
        // then Savings.
        assertEquals(listOf("#FF0000", "#00FF00"), banks.adapter.items.map { (it as app.money.dao.Bank).color })
        // A successful add clears the title field, and the first row shows its colour swatch.
        assertEquals("", banks.binding.titleInput.text.toString())
        assertTrue(list.getChildAt(0).findViewById<android.view.View>(R.id.item_color).visibility == android.view.View.VISIBLE)
    }

    @Test
    fun badColourAndDuplicateTitleRefused() {
        openBanksWithTwo()
        addBank("Broker", "red-ish")
        // Only the prefix of the colour message is compared, so text appended after it does not
        // matter.
        assertTrue(snackbar(banks)!!.startsWith("Wrong color format"))
        addBank("Card", "#0000FF")
        assertEquals(context.getString(R.string.error_unique_title), snackbar(banks))
        // Settling lets any pending write finish, so an unchanged list shows that neither refused
        // add was stored.
        settle()
        assertEquals(listOf("Card", "Savings"), rows(banks.binding.itemList))
    }

    @Test
    fun openRenameSaveAndSeeItsWallets() {
        openBanksWithTwo()
        tapRow(banks.binding.itemList, "Card")
        var bank = follow<BankActivity>(banks)
        waitUntil("form filled") { bank.binding.titleInput.text.toString() == "Card" }
        assertEquals("#FF0000", bank.binding.colorInput.text.toString())
        // The bank's wallet list follows its title: Card lists the wallet Card here, and after
        // renaming to Cash it lists Cash.
        waitForRows(bank.binding.walletsList, listOf("Card"))
        // another bank's title is refused
        type(bank.binding.titleInput, "Savings")
        bank.binding.saveButton.performClick()
        assertEquals(context.getString(R.string.error_unique_title), snackbar(bank))
        // A refused save keeps the screen open.
        assertFalse(bank.isFinishing)
        // a colour field that holds no colour opens no picker
        val lastDialog = ShadowDialog.getLatestDialog()
        for (colour in listOf("red-ish", "")) {
            type(bank.binding.colorInput, colour)
            bank.binding.colorInput.performClick()
            // The latest dialog is still the one taken before the loop, so neither an invalid nor
            // an empty colour showed a picker.
            assertSame(lastDialog, ShadowDialog.getLatestDialog())
        }
        type(bank.binding.colorInput, "#FF0000")
        type(bank.binding.titleInput, "Cash")
        // Archiving and renaming happen in one save.
        bank.binding.archiveSwitch.isChecked = true
        bank.binding.saveButton.performClick()
        assertTrue(bank.isFinishing)
        // archived banks come last
        waitForRows(banks.binding.itemList, listOf("Savings", "Cash"))
        tapRow(banks.binding.itemList, "Cash")
        bank = follow(banks)
        waitForRows(bank.binding.walletsList, listOf("Cash"))
    }

    @Test
    fun deleteAfterConfirming() {
        openBanksWithTwo()
        tapRow(banks.binding.itemList, "Savings")
        val bank = follow<BankActivity>(banks)
        waitUntil("form filled") { bank.binding.titleInput.text.toString() == "Savings" }
        bank.binding.deleteButton.performClick()
        confirm()
        // The bank screen finishes only after the confirm dialog's positive button.
        assertTrue(bank.isFinishing)
        waitForRows(banks.binding.itemList, listOf("Card"))
    }

    @Test
    fun searchNarrowsTheList() {
        openBanksWithTwo()
        val search = searchView(banks)
        // The query matches regardless of case: SAV finds Savings, and clearing it restores both
        // rows.
        search.setQuery("SAV", false)
        assertEquals(listOf("Savings"), rows(banks.binding.itemList))
        search.setQuery("", false)
        assertEquals(listOf("Card", "Savings"), rows(banks.binding.itemList))
    }

    @Test
    fun reorderByDragIsKept() {
        openBanksWithTwo()
        drag(banks.binding.itemList, 0, 1)
        assertEquals(listOf("Savings", "Card"), rows(banks.binding.itemList))
        settle()
        // Opening the menu again builds a new list screen, which must show the dragged order;
        // Savings then holds order 1 and Card order 2.
        banks = menu(main, R.id.mainBanks)
        waitForRows(banks.binding.itemList, listOf("Savings", "Card"))
        assertEquals(listOf(1L, 2L), banks.adapter.items.map { (it as Bank).order })
    }

    @Test
    fun helpPanelClosesForGood() {
        main = startEmpty()
        banks = menu(main, R.id.mainBanks)
        assertEquals(View.VISIBLE, banks.binding.help.visibility)
        banks.binding.closeHelp.performClick()
        assertEquals(View.GONE, banks.binding.help.visibility)
        // A second list screen starts with the panel hidden, so closing it was kept and not only
        // applied to that view.
        banks = menu(main, R.id.mainBanks)
        assertEquals(View.GONE, banks.binding.help.visibility)
    }

    @Test
    fun colourPickerStartsOnTheTypedColourAndWritesThePickedOne() {
        main = startEmpty()
        banks = menu(main, R.id.mainBanks)
        type(banks.binding.colorInput, "#00FF00")
        banks.binding.colorInput.performClick()
        // The picker is seeded under the key BankColor with the typed colour as an opaque ARGB
        // int: #00FF00 becomes 0xFF00FF00.
        assertEquals(0xFF00FF00.toInt(), ColorPickerPreferenceManager.getInstance(banks).getColor("BankColor", 0))
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // the picker hands back the colour under its selector (drawn from its palette: about the typed green)
        assertTrue(banks.binding.colorInput.text.toString(), banks.binding.colorInput.text.matches(Regex("#00F[0-9A-F]00")))
    }

    @Test
    fun bankScreenChartsItsWalletsMonthlySums() {
        openBanksWithTwo()
        tapRow(banks.binding.itemList, "Card")
        var bank = follow<BankActivity>(banks)
        waitUntil("form filled") { bank.binding.titleInput.text.toString() == "Card" }
        // Before anything is spent from the bank's wallets, the chart stays hidden.
        assertEquals(View.GONE, bank.binding.chart.visibility)
        bank.binding.helpButton.performClick()
        assertEquals(context.getString(R.string.bank_help), snackbar(bank))
        // the colour picker starts on the bank's colour and writes the picked one back
        bank.binding.colorInput.performClick()
        // The stored red #FF0000 seeds the picker as 0xFFFF0000. The regex below accepts a red
        // channel from F0 to FF with green and blue at zero.
        assertEquals(0xFFFF0000.toInt(), ColorPickerPreferenceManager.getInstance(bank).getColor("BankColor", 0))
        confirm()
        assertTrue(bank.binding.colorInput.text.toString(), bank.binding.colorInput.text.matches(Regex("#F[0-9A-F]0{4}")))
        bank.binding.saveButton.performClick()
        // Two quick adds from Main, one per wallet; the bank screen opened afterwards shows them
        // in its chart.
        quickAdd(main, "25", "Lunch", unknown, "Card")
        quickAdd(main, "5", "Tea", unknown, "Cash")
        tapRow(banks.binding.itemList, "Card")
        bank = follow(banks)
        waitUntil("chart drawn") { bank.binding.chart.chartModel != null }
        val model = bank.binding.chart.chartModel!!
        // one month, one series: the default currency's 25 spent from the bank's wallet (Cash is not the bank's)
        assertEquals(1, model.categories!!.size)
        assertEquals(listOf("USD" to listOf<Any>(25.0f)), model.series!!.map { (it as AASeriesElement).name to it.data!!.toList() })
        assertEquals(View.VISIBLE, bank.binding.chart.visibility)
        // The toggle hides the chart and stores showBankChart as false, read back with a true
        // default so an unwritten key would fail.
        bank.binding.chartToggle.performClick()
        assertEquals(View.GONE, bank.binding.chart.visibility)
        assertFalse(prefs.getBoolean("showBankChart", true))
    }
}

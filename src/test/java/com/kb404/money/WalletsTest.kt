/*
 * Drives the wallet screens through their view bindings and checks the results in adapters,
 * bindings and Main's wallet grid. Each test starts from startEmpty, whose wallets Cash and Card
 * in USD appear in the expected lists. Actions set text or click views, then waitUntil polls a
 * condition before any assertion. A child screen is finished and backTo(main) is called before
 * Main's walletItems are read. The top-level helpers are shared with other test classes, so their
 * parameters and behaviour should stay stable.
 */
package com.kb404.money

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.money.dao.CurrencyEntry
import app.money.dao.OperationCsvRow
import app.money.dao.WalletCsvRow
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement
import com.kb404.money.ui.BanksActivity
import com.kb404.money.ui.CurrenciesActivity
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.WalletActivity
import com.kb404.money.ui.WalletsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Steps of the wallets screens (RecurrentAndSettingsTest uses them too).

/** Main's menu: Wallets, with its list filled. */
fun AppTestBase.openWallets(main: MainActivity): WalletsActivity {
    val wallets = menu<WalletsActivity>(main, R.id.mainWallets)
    // Both conditions are needed: the add form's currency spinner is empty until currencies load,
    // and addWallet needs an index into that list.
    waitUntil("wallets listed") { wallets.walletsAdapter.itemCount > 0 && wallets.currencies.isNotEmpty() }
    return wallets
}

fun walletNames(wallets: WalletsActivity) = wallets.walletsAdapter.items.map { (it as WalletCsvRow).wallet.wallet }

/** The add form: title, currency from the spinner, start amount, the add button. */
fun addWallet(wallets: WalletsActivity, title: String, currency: String, amount: String) {
    wallets.binding.titleInput.setText(title)
    // The spinner index is the currency's position in wallets.currencies, so the list must already
    // be loaded, as openWallets waits for.
    wallets.binding.currencySpinner.setSelection(wallets.currencies.indexOfFirst { (it as CurrencyEntry).currency == currency })
    wallets.binding.balanceInput.setText(amount)
    wallets.binding.actionButton.performClick()
}

class WalletsTest : ListScreenTest() {
    private fun addCurrency(main: MainActivity, code: String) {
        val currencies = menu<CurrenciesActivity>(main, R.id.mainCurrencies)
        // The Currencies screen is closed and Main restored before returning, so callers continue
        // on Main.
        type(currencies.binding.codeInput, code)
        currencies.binding.actionButton.performClick()
        waitUntil("$code added") { currencies.currenciesAdapter.items.any { (it as CurrencyEntry).currency == code } }
        currencies.finish()
        backTo(main)
    }

    /** Taps the wallet in Main's grid. */
    private fun openWallet(main: MainActivity, name: String): WalletActivity {
        // Lays out Main first so that the grid has child views; getChildAt(position) relies on the
        // children being in the same order as walletItems.
        layout(main)
        val grid = main.binding.walletGrid
        val position = main.walletItems.indexOfFirst { it.wallet == name }
        grid.performItemClick(grid.getChildAt(position), position, grid.adapter.getItemId(position))
        val wallet = follow<WalletActivity>(main)
        // The form fills after the screen opens, so this waits until the name field shows the
        // tapped wallet.
        waitUntil("$name's form filled") { wallet.binding.walletName.text.toString() == name }
        return wallet
    }

    /**
     * Sorted so that assertions do not depend on how the adapter orders operations; for example,
     * "Coffee" comes before "Old coffee".
     */
    private fun titles(wallet: WalletActivity) = wallet.opAdapter.filteredItems.map { (it as OperationCsvRow).operation.title }.sorted()

    @Test
    fun addTwoWalletsOneInAnotherCurrencyShowsThemInListAndMainGrid() {
        val main = startEmpty()
        addCurrency(main, "EUR")
        val wallets = openWallets(main)
        // USD from the empty start plus the EUR just added gives two currencies.
        waitUntil("two currencies to pick") { wallets.currencies.size == 2 }
        addWallet(wallets, "Savings", "USD", "100")
        // The first wallet is waited on before the second is added, so both adds land in the list.
        waitUntil("Savings listed") { "Savings" in walletNames(wallets) }
        addWallet(wallets, "Euro card", "EUR", "50.5")
        waitForRows(wallets.binding.itemList, listOf("Cash", "Card", "Savings", "Euro card"))
        // The amounts "100" and "50.5" are shown with two decimals as "100.00" and "50.50".
        assertTrue(texts(wallets.binding.itemList).containsAll(listOf("100.00", "50.50", "EUR")))
        wallets.finish()
        backTo(main)
        assertEquals(listOf("Cash", "Card", "Savings", "Euro card"), main.walletItems.map { it.wallet })
        // drop(2) skips the starting Cash and Card, leaving the currencies of Savings and Euro
        // card in order.
        assertEquals(listOf("USD", "EUR"), main.walletItems.drop(2).map { it.currency })
        // 50.5 with setScale(2) prints "50.50"; scaling keeps the check independent of how the
        // stored BigDecimal's scale was set.
        assertEquals("50.50", main.walletItems[3].balance.setScale(2).toPlainString())
    }

    @Test
    fun emptyOrTakenTitleIsRefused() {
        val main = startEmpty()
        val wallets = openWallets(main)
        // A blank title, a whitespace-only title and the existing "Cash" all produce the same
        // unique-title error.
        for (title in listOf("", "   ", "Cash")) {
            addWallet(wallets, title, "USD", "5")
            assertEquals(context.getString(R.string.error_validation_wallet_unique), snackbar(wallets))
            // The test expects the message to be gone once read, so each loop round sees only its
            // own refusal.
            assertNull(snackbar(wallets))
            assertEquals(listOf("Cash", "Card"), walletNames(wallets))
        }
    }

    @Test
    fun aWalletNamedLikeABankIsLinkedToIt() {
        val main = startEmpty()
        val banks = menu<BanksActivity>(main, R.id.mainBanks)
        type(banks.binding.titleInput, "Savings")
        type(banks.binding.colorInput, "#00FF00")
        banks.binding.add.performClick()
        waitForRows(banks.binding.itemList, listOf("Savings"))
        banks.finish()
        backTo(main)
        val wallets = openWallets(main)
        // The bank list loads separately from the wallets, so the link can only be checked once it
        // is known.
        waitUntil("the bank known") { wallets.banks.isNotEmpty() }
        // The title differs from the bank "Savings" only in case, and the amount is left empty;
        // the test expects both to be accepted and the bank to be linked.
        addWallet(wallets, "savings", "USD", "")
        waitForRows(wallets.binding.itemList, listOf("Cash", "Card", "savings"))
        val row = wallets.binding.itemList.getChildAt(2)
        assertEquals("Savings", row.findViewById<TextView>(R.id.item_subtitle).text.toString())
        // The link is stored as the bank's id, not only shown as the row's subtitle.
        assertEquals(wallets.banks.single().id, (wallets.walletsAdapter.items[2] as WalletCsvRow).wallet.bankId)
    }

    @Test
    fun reorderedWalletsKeepTheirOrderAfterReopening() {
        val main = startEmpty()
        var wallets = openWallets(main)
        // Dragging row 0 onto row 1 swaps the two starting wallets.
        drag(wallets.binding.itemList, 0, 1)
        assertEquals(listOf("Card", "Cash"), rows(wallets.binding.itemList))
        wallets.finish()
        backTo(main)
        // The new order reaches Main's grid, and reopening the screen below shows the same order
        // again.
        assertEquals(listOf("Card", "Cash"), main.walletItems.map { it.wallet })
        wallets = openWallets(main)
        waitForRows(wallets.binding.itemList, listOf("Card", "Cash"))
    }

    @Test
    fun searchNarrowsTheList() {
        val main = startEmpty()
        val wallets = openWallets(main)
        // "ca" matches both Cash and Card, and "sh" matches only Cash.
        searchView(wallets).setQuery("ca", false)
        waitForRows(wallets.binding.itemList, listOf("Cash", "Card"))
        searchView(wallets).setQuery("sh", false)
        waitForRows(wallets.binding.itemList, listOf("Cash"))
        // with a search on, a hidden title is still taken and a new wallet gets a fresh id
        addWallet(wallets, "Card", "USD", "5")
        assertEquals(context.getString(R.string.error_validation_wallet_unique), snackbar(wallets))
        addWallet(wallets, "Savings", "USD", "5")
        searchView(wallets).setQuery("", false)
        waitForRows(wallets.binding.itemList, listOf("Cash", "Card", "Savings"))
        // allItems includes rows that the search hides; three distinct ids show that Savings did
        // not reuse an existing id.
        assertEquals(3, wallets.walletsAdapter.allItems.map { (it as WalletCsvRow).wallet.id }.toSet().size)
    }

    @Test
    fun openedWalletShowsItsOperationsAndAFilterNarrowsThem() {
        val main = startEmpty()
        // Two operations go to Cash and one to Card, so Cash's screen should list exactly two.
        quickAdd(main, "10", "Coffee", unknown, "Cash")
        quickAdd(main, "200", "Salary", context.getString(R.string.update_wallet), "Cash")
        quickAdd(main, "3", "Bus", unknown, "Card")
        val wallet = openWallet(main, "Cash")
        waitUntil("Cash's operations") { wallet.opAdapter.itemCount == 2 }
        layout(wallet)
        assertTrue(texts(wallet.binding.walletOpsRv).containsAll(listOf("Coffee", "Salary")))

        // The update_wallet category keeps only Salary, and the filters button switches to reset.
        choose(wallet, { wallet.binding.categoryFilter.performClick() }, context.getString(R.string.update_wallet))
        assertEquals(listOf("Salary"), titles(wallet))
        assertEquals(context.getString(R.string.update_wallet), wallet.binding.categoryFilter.text.toString())
        assertEquals(context.getString(R.string.reset), wallet.binding.filtersButton.text.toString())

        // Reset drops the filter and shows both operations again; the button then offers
        // hide_filters.
        wallet.binding.filtersButton.performClick()
        assertEquals(listOf("Coffee", "Salary"), titles(wallet))
        assertEquals(context.getString(R.string.hide_filters), wallet.binding.filtersButton.text.toString())
    }

    @Test
    fun dateChipsNarrowByMonthPeriodAndVerificationDateAndToggleOff() {
        val main = startEmpty()
        // The date is moved one month back before adding, so Old coffee falls in the previous
        // month and Coffee in this one.
        pickDate(main.binding.dateButton, Calendar.getInstance().apply { add(Calendar.MONTH, -1) })
        quickAdd(main, "10", "Old coffee", unknown, "Cash")
        pickDate(main.binding.dateButton, Calendar.getInstance())
        quickAdd(main, "12", "Coffee", unknown, "Cash")
        val wallet = openWallet(main, "Cash")
        waitUntil("Cash's operations") { wallet.opAdapter.itemCount == 2 }
        val b = wallet.binding
        b.currentMonthFilter.performClick()
        assertEquals(listOf("Coffee"), titles(wallet))
        assertEquals(context.getString(R.string.reset), b.filtersButton.text.toString())
        // Clicking another month chip replaces the current-month filter, and clicking the same
        // chip again turns it off.
        b.previousMonthFilter.performClick()
        assertEquals(listOf("Old coffee"), titles(wallet))
        b.previousMonthFilter.performClick()
        assertEquals(listOf("Coffee", "Old coffee"), titles(wallet))
        assertEquals(context.getString(R.string.hide_filters), b.filtersButton.text.toString())
        // from the verification date (the wallet was made today)
        b.fromDateFilter.performClick()
        assertEquals(listOf("Coffee"), titles(wallet))
        // A second click turns the verification-date filter off again before the period is tried.
        b.fromDateFilter.performClick()
        // a period: the picker's preset, this month up to today
        b.datePeriodFilter.performClick()
        confirmPeriod(wallet)
        assertEquals(listOf("Coffee"), titles(wallet))
    }

    @Test
    fun walletChartAndToolbarActions() {
        val main = startEmpty()
        quickAdd(main, "10", "Coffee", unknown, "Cash")
        quickAdd(main, "5", "Tea", unknown, "Cash")
        var wallet = openWallet(main, "Cash")
        waitUntil("the chart drawn") { wallet.binding.walletChart.chartModel != null }
        val model = wallet.binding.walletChart.chartModel
        // Both operations fall in the current month, so there is a single category formatted as
        // yyyy-MM for today.
        assertEquals(listOf(SimpleDateFormat("yyyy-MM", Locale.US).format(Date())), model.categories.toList())
        val series = model.series.single() as AASeriesElement
        assertEquals("USD", series.name)
        // The month's value is the sum of the two operations: 10 + 5 = 15, in one series named
        // after the wallet's currency.
        assertEquals(listOf(15f), series.data.toList())

        // the chart header hides the chart and remembers it
        wallet.binding.chartHeader.performClick()
        assertEquals(View.GONE, wallet.binding.walletChart.visibility)
        // The hidden state is stored under showWalletChart, which defaults to true, and it is
        // still hidden after reopening below.
        assertFalse(prefs.getBoolean("showWalletChart", true))
        // the filters header opens the filter chips, help shows the hint, cancel closes the screen
        assertEquals(View.GONE, wallet.binding.filters.visibility)
        wallet.binding.filtersHeader.performClick()
        assertEquals(View.VISIBLE, wallet.binding.filters.visibility)
        wallet.binding.helpButton.performClick()
        assertEquals(context.getString(R.string.wallet_hint), snackbar(wallet))
        wallet.binding.cancelButton.performClick()
        assertTrue(wallet.isFinishing)

        backTo(main)
        wallet = openWallet(main, "Cash")
        assertEquals(View.GONE, wallet.binding.walletChart.visibility)
    }

    @Test
    fun savedFormRenamesTheWalletAndABadFormIsRefused() {
        val main = startEmpty()
        val wallet = openWallet(main, "Cash")
        val b = wallet.binding
        // Each triple is a title, a balance and the expected error: an empty title, a taken title,
        // and a valid title with a non-numeric balance.
        for ((name, balance, message) in listOf(Triple("", "1", R.string.error_validation_wallet_unique),
                Triple("Card", "1", R.string.error_validation_wallet_unique), Triple("Purse", "x", R.string.number_format_error))) {
            b.walletName.setText(name)
            b.balance.setText(balance)
            b.saveButton.performClick()
            assertEquals(context.getString(message), snackbar(wallet))
            // A refused save keeps the screen open so the form can be corrected.
            assertFalse(wallet.isFinishing)
        }
        b.walletName.setText("Purse")
        b.balance.setText("42")
        b.saveButton.performClick()
        assertTrue(wallet.isFinishing)
        backTo(main)
        // The renamed wallet keeps Cash's first place in Main's grid.
        waitUntil("Purse in Main's grid") { main.walletItems.map { it.wallet } == listOf("Purse", "Card") }
        // The saved balance "42" appears as "42.00".
        assertEquals("42.00", main.walletItems[0].balance.setScale(2).toPlainString())
    }

    @Test
    fun walletOpenedFromTheListIsDeletedOnlyAfterConfirming() {
        val main = startEmpty()
        quickAdd(main, "3", "Bus", unknown, "Card")
        val wallets = openWallets(main)
        tapRow(wallets.binding.itemList, "Card")
        val wallet = follow<WalletActivity>(wallets)
        // Opening a wallet from the list passes its currency in the wallet_currency extra.
        assertEquals("USD", wallet.intent.getStringExtra("wallet_currency"))
        waitUntil("Card's form filled") { wallet.binding.walletName.text.toString() == "Card" }
        wallet.binding.deleteButton.performClick()
        // The negative dialog button cancels, so the wallet is kept and the screen stays open.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(wallet.isFinishing)

        wallet.binding.deleteButton.performClick()
        confirm()
        assertTrue(wallet.isFinishing)
        backTo(wallets)
        waitForRows(wallets.binding.itemList, listOf("Cash"))
        wallets.finish()
        backTo(main)
        assertEquals(listOf("Cash"), main.walletItems.map { it.wallet })
        // The Bus operation belonged to Card, and Main's operation list is empty after Card is
        // deleted.
        assertTrue(main.opAdapter.allItems.isEmpty())
    }
}

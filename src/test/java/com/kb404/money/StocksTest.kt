package com.kb404.money

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.snackbar.SnackbarContentLayout
import app.money.dao.OperationCsvRow
import app.money.dao.StockCsvRow
import app.report.OperationsAdapter
import app.report.StockAdapter
import com.kb404.money.data.MoneyDatabase
import com.kb404.money.ui.CurrenciesActivity
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.RatesActivity
import com.kb404.money.ui.SettingsActivity
import com.kb404.money.ui.StockActivity
import com.kb404.money.ui.StockHistoryActivity
import com.kb404.money.ui.StockOpActivity
import com.kb404.money.ui.WalletActivity
import com.kb404.money.ui.WalletsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StocksTest : AppTestBase() {
    /** A broker wallet made as a user makes one: added on the Wallets screen, opened, switched to broker, saved. */
    private fun addBroker(main: MainActivity, name: String, currencyIndex: Int = 0) {
        val wallets = menu<WalletsActivity>(main, R.id.mainWallets)
        // The spinner's index and the list's count are read next, so both must have loaded first.
        waitUntil("currencies and wallets") { wallets.binding.currencySpinner.adapter.count > 0 && wallets.walletsAdapter.itemCount > 0 }
        // The new wallet is expected at this position, which is one past the last existing one.
        val count = wallets.walletsAdapter.itemCount
        wallets.binding.titleInput.setText(name)
        wallets.binding.currencySpinner.setSelection(currencyIndex)
        wallets.binding.actionButton.performClick()
        waitUntil("the new wallet") { wallets.walletsAdapter.itemCount == count + 1 }
        // Without a layout pass the RecyclerView has no holder for the position and the `!!`
        // fails.
        layout(wallets)
        wallets.binding.itemList.findViewHolderForAdapterPosition(count)!!.itemView.performClick()
        val wallet = follow<WalletActivity>(wallets)
        // The form fills asynchronously; a switch flipped before the load could be overwritten by
        // the stored kind.
        waitUntil("the wallet's form") { wallet.binding.walletName.text.toString() == name }
        wallet.binding.kindSwitch.isChecked = true
        wallet.binding.saveButton.performClick()
    }

    private fun openStocks(main: MainActivity): StockActivity = menu(main, R.id.mainStocks)

    private fun stocksWithBroker(): StockActivity {
        val main = startEmpty()
        addBroker(main, "Broker")
        val stocks = openStocks(main)
        // The broker wallets reach the screen after the query returns; a trade before then finds
        // no wallet.
        waitUntil("the broker wallet in the spinner") { stocks.brokerWallets.isNotEmpty() }
        return stocks
    }

    private fun trade(stocks: StockActivity, ticker: String, count: String, sum: String, fee: String) {
        with(stocks.binding) {
            stockInput.setText(ticker)
            countInput.setText(count)
            priceInput.setText(sum)
            feeInput.setText(fee)
            actionButton.performClick()
        }
    }

    private fun holding(stocks: StockActivity, ticker: String): StockCsvRow? = stocks.stockRows.firstOrNull { it.ticker == ticker }

    /** Buys 10 ABC for 1000 (fee 1) with the Add button, and sells 4 for 480 with "-" and Done on the fee field. */
    private fun buyAndSell(stocks: StockActivity) {
        // The ticker is typed in lower case and found as "ABC", so it is upper-cased on save.
        trade(stocks, "abc", "10", "1000", "1")
        waitUntil("the bought holding") { holding(stocks, "ABC")?.quantity == 10 }
        with(stocks.binding) {
            stockInput.setText("ABC")
            // "-3" with one tap of "-" makes -4, a sale of 4 shares.
            countInput.setText("-3")
            minusButton.performClick()
            priceInput.setText("480")
            feeInput.setText("0")
            // Done on the fee field submits the trade just as the Add button does.
            feeInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // 10 bought minus 4 sold leaves 6.
        waitUntil("the holding after the sale") { holding(stocks, "ABC")?.quantity == 6 }
    }

    /** Waits for a snackbar with [text], then lets it time out. */
    private fun shows(activity: android.app.Activity, text: String) {
        // This walks the whole view tree, because the snackbar's layout sits somewhere under the
        // decor view.
        fun messages(v: View): List<String> = when (v) {
            is SnackbarContentLayout -> listOf(v.messageView.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { messages(v.getChildAt(it)) }
            else -> emptyList()
        }
        waitUntil("the message \"$text\"") {
            // Each try advances the main looper by 300 ms so the snackbar can be shown; without it
            // the check would never see the message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            text in messages(activity.window.decorView)
        }
        // The 5 s wait lets the snackbar time out; otherwise the next message queues behind it and
        // a later `shows` misses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    private fun history(activity: StockHistoryActivity) = activity.b.sharesRv.adapter as StockAdapter
    /**
     * Each trade reads as "ticker quantity", e.g. "ABC -4" for the sale.
     */
    private fun trades(activity: StockHistoryActivity) = history(activity).items.map { "${it.ticker} ${it.quantity}" }

    private fun openHistory(stocks: StockActivity): StockHistoryActivity = menu(stocks, R.id.StockHistory)

    /** Opens a trade from the history, as a user taps its row. */
    private fun openTrade(history: StockHistoryActivity, position: Int): StockOpActivity {
        // The history must be laid out before a row's view holder exists.
        layout(history)
        history.b.sharesRv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val op = follow<StockOpActivity>(history)
        // Both the trade and the list of operations load asynchronously; the form is usable only
        // when both are there.
        waitUntil("the trade's form") { op.op != null && op.items.isNotEmpty() }
        return op
    }

    @Test
    fun buyTenSellFourLeavesAHoldingOfSixWithItsValue() {
        val stocks = stocksWithBroker()
        buyAndSell(stocks)
        settle()
        layout(stocks)
        // the row: ticker, count, value at the last price (480 / 4 = 120 a share), wallet, profit
        assertTrue(texts(stocks.binding.reportList).containsAll(listOf("ABC", "6", "720.00", "Broker", "+200.00")))
        // The only holding is worth 6 × 120, so the total is 720.00.
        assertEquals("720.00", stocks.binding.balanceText.text.toString())
        // the grid of broker wallets shows the wallet with its stock value
        assertEquals(listOf("Broker"), stocks.displayedItems.map { it.wallet })
        // `setScale(2)` with no rounding mode throws if more than two places would be dropped, so
        // the value must already fit in cents.
        assertEquals("720.00", stocks.displayedItems[0].info.amount.setScale(2).toPlainString())
    }

    @Test
    fun refusedTradesRecordNothing() {
        val main = startEmpty()
        val stocks = openStocks(main)
        // no broker wallet yet: the screen says so and a trade is refused
        shows(stocks, context.getString(R.string.no_broker_wallets))
        // its help offers the Wallets screen
        confirm()
        // `nextStartedActivity` consumes the started intent; a second read would return the next
        // one or null.
        assertEquals(WalletsActivity::class.java.name, shadowOf(stocks).nextStartedActivity.component!!.className)
        trade(stocks, "ABC", "1", "10", "0")
        // With no broker wallet the trade is refused with the generic "no wallets" message.
        shows(stocks, context.getString(R.string.no_wallets))
        addBroker(main, "Broker")
        waitUntil("the broker wallet in the spinner") { stocks.brokerWallets.isNotEmpty() }
        // the wallet's first, plain save said "No broker wallets" again: let it leave, so the next message is shown, not queued
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // A ticker of only a space counts as no ticker.
        trade(stocks, " ", "10", "1000", "1")
        shows(stocks, context.getString(R.string.no_stock))
        trade(stocks, "ABC", "0", "1000", "1")
        shows(stocks, context.getString(R.string.invalid_count))
        trade(stocks, "ABC", "10", "", "1")
        shows(stocks, context.getString(R.string.no_stock_price))
        // The empty price is refused and the field is reset to "0".
        assertEquals("0", stocks.binding.priceInput.text.toString())
        // the refused inputs stay for the user to correct
        assertEquals("ABC", stocks.binding.stockInput.text.toString())
        trade(stocks, "ABC", "10", "1000", "")
        shows(stocks, context.getString(R.string.no_stock_fee))
        settle()
        // None of the five refused trades stored a holding.
        assertTrue(stocks.stockRows.isEmpty())
    }

    /** A dollar and a euro broker wallet (a euro is 1.1 dollars): 10 ABC bought for [dollars] in the first, 10 XYZ for [euros] in the second. */
    private fun holdingsInTwoCurrencies(dollars: String, euros: String): Pair<MainActivity, StockActivity> {
        val main = startEmpty()
        val vm = main.moneyViewModel
        background { vm.addCurrency(app.money.dao.CurrencyEntry("EUR", "Euro", '€', 0, 2L, 1)) }
        // One EUR is 1.1 USD.
        vm.addRate(app.money.dao.RateEntry(java.math.BigDecimal.ONE, "EUR", java.math.BigDecimal("1.1"), "USD"))
        // Index 0 is USD and index 1 is EUR, the only other currency.
        addBroker(main, "Dollar broker", 0)
        addBroker(main, "Euro broker", 1)
        val stocks = openStocks(main)
        waitUntil("both broker wallets") { stocks.brokerWallets.size == 2 }
        trade(stocks, "ABC", "10", dollars, "0")
        waitUntil("the dollar holding") { holding(stocks, "ABC") != null }
        // This switches to the euro wallet so the second trade lands there.
        stocks.binding.walletSpinner.setSelection(1)
        trade(stocks, "XYZ", "10", euros, "0")
        waitUntil("the euro holding") { holding(stocks, "XYZ") != null }
        settle()
        return main to stocks
    }

    @Test
    fun tradesWhoseSumsAreEditedToZeroShowWithoutAPercent() {
        val stocks = holdingsInTwoCurrencies("1000", "100").second
        // both trades' sum operations at 0.00, as the operation editor saves a sum typed so: nothing invested, in either currency
        MoneyDatabase.instance!!.run {
            // Raw SQL bypasses Room's tracking. `refreshVersionsAsync` makes observers re-query;
            // without it the screen keeps the old sums.
            openHelper.writableDatabase.execSQL("UPDATE op_table SET sum = '0.00' WHERE id IN (SELECT sum_id FROM stock_table)")
            invalidationTracker.refreshVersionsAsync()
        }
        // `signum()` is used because BigDecimal's `equals` would also compare scale, and 0.00 is
        // not equal to 0.
        waitUntil("both holdings at no cost") { stocks.stockRows.size == 2 && stocks.stockRows.all { it.sum?.signum() == 0 } }
        settle()
        assertTrue(stocks.binding.summaryText.text.startsWith("+"))
        // the history lists both trades, of sum 0.00
        val history = openHistory(stocks)
        waitUntil("both trades") { history(history).items.size == 2 }
        layout(history)
        assertTrue(texts(history.b.sharesRv).containsAll(listOf("ABC", "XYZ")))
    }

    @Test
    fun aHoldingShowsItsUnitPriceAgainOnceItHasAPriceAgain() {
        val main = startEmpty()
        addBroker(main, "Broker")
        val stocks = openStocks(main)
        waitUntil("the broker wallet in the spinner") { stocks.brokerWallets.isNotEmpty() }
        trade(stocks, "ABC", "10", "1000", "0")
        waitUntil("the holding") { holding(stocks, "ABC") != null }
        // A function rather than a value, so each call finds the row's current view after it is
        // rebound.
        fun unitPrice() = stocks.binding.reportList.getChildAt(0).findViewById<View>(R.id.trade_unit_price)
        // the rates screen deletes the ticker's price: the row has no value to show
        val rates = menu<RatesActivity>(menu<CurrenciesActivity>(main, R.id.mainCurrencies), R.id.opt6CurrencyExchangeRates)
        // The only rate is ABC's price, so deleting row 0 deletes it.
        waitUntil("the ticker's rate") { rates.binding.recycler.adapter!!.itemCount == 1 }
        layout(rates)
        rates.binding.recycler.getChildAt(0).findViewById<View>(R.id.button_delete).performClick()
        // A null `toDigits` marks a holding with no price.
        waitUntil("the holding without a price") { holding(stocks, "ABC")?.toDigits == null }
        layout(stocks)
        assertEquals(View.GONE, unitPrice().visibility)
        // the next trade prices it again (600 / 5): the same row shows the unit price
        trade(stocks, "ABC", "5", "600", "0")
        // 10 + 5 gives 15 shares.
        waitUntil("the priced holding of 15") { holding(stocks, "ABC")?.let { it.quantity == 15 && it.toDigits != null } == true }
        settle()
        layout(stocks)
        assertEquals(View.VISIBLE, unitPrice().visibility)
        assertEquals("120.00", (unitPrice() as TextView).text.toString())
    }

    /** Searches the sum (or fee) operation on the trade's form and picks the one of id [opId] by its row's button. */
    private fun link(op: StockOpActivity, search: Button, opId: Long) {
        search.performClick()
        // The search runs asynchronously; the wanted operation must be among the results before
        // its row is tapped.
        waitUntil("the found operations") { op.opAdapter.filteredItems.any { (it as OperationCsvRow).operation.id == opId } }
        layout(op)
        // The index in `filteredItems` is the adapter position.
        val found = op.opAdapter.filteredItems.indexOfFirst { (it as OperationCsvRow).operation.id == opId }
        op.b.opsList.findViewHolderForAdapterPosition(found)!!.itemView.findViewById<View>(R.id.btnOperationMenu).performClick()
    }

    @Test
    fun openTheTradeUnlinkAndLinkItsOperations() {
        val stocks = stocksWithBroker()
        buyAndSell(stocks)
        val history = openHistory(stocks)
        waitUntil("both trades") { history(history).items.size == 2 }
        // The buy is the trade of 10, since the sale is stored as -4.
        val buy = history(history).items.first { it.quantity == 10 }
        // Each call re-reads by `sid`, because the history list is replaced on each update and
        // `buy` keeps the old values.
        fun saved() = history(history).items.first { it.sid == buy.sid }
        var op = openTrade(history, history(history).items.indexOf(buy))
        assertEquals("ABC", op.b.tickerEdit.text.toString())
        assertEquals("10", op.b.quantityEdit.text.toString())
        // The sum is shown with grouping, so 1000 appears as "1,000.00".
        assertEquals("1,000.00", op.b.sumAmountText.text.toString())
        assertEquals("1.00", op.b.feeAmountText.text.toString())
        // unlink the sum and the fee and save: the trade keeps neither
        op.b.sumClearButton.performClick()
        op.b.feeClearButton.performClick()
        assertEquals(View.VISIBLE, op.b.sumSearchButton.visibility)
        op.b.saveButton.performClick()
        // The form finishes at once while the update lands later, hence the wait below.
        assertTrue(op.isFinishing)
        waitUntil("the trade without its operations") { saved().sumOpId == null && saved().feeOpId == null }
        // open it again, search its operations, link them and save
        op = openTrade(history, history(history).items.indexOfFirst { it.sid == buy.sid })
        // `buy` was read before the unlink, so it still holds the original operation ids.
        link(op, op.b.sumSearchButton, buy.sumOpId!!)
        assertEquals("1,000.00", op.b.sumAmountText.text.toString())
        link(op, op.b.feeSearchButton, buy.feeOpId!!)
        assertEquals("1.00", op.b.feeAmountText.text.toString())
        op.b.saveButton.performClick()
        waitUntil("the trade with its operations again") { saved().sumOpId == buy.sumOpId && saved().feeOpId == buy.feeOpId }
    }

    /** Picks [choice] in the choice dialog that a tap on [chip] opens. */
    private fun choose(history: StockHistoryActivity, chip: TextView, choice: String) = choose(history, { chip.performClick() }, choice)

    @Test
    fun historyListsTheTradesAndFiltersNarrowThem() {
        val main = startEmpty()
        addBroker(main, "Broker")
        addBroker(main, "Broker 2")
        val stocks = openStocks(main)
        waitUntil("both broker wallets") { stocks.brokerWallets.size == 2 }
        buyAndSell(stocks)
        stocks.binding.walletSpinner.setSelection(1)
        trade(stocks, "XYZ", "5", "50", "0")
        waitUntil("the second holding") { holding(stocks, "XYZ") != null }
        // the ABC buy dated by the day alone: midnight on the first of this month
        val firstOfMonth = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }
        // The date is set to midnight of the 1st, which stays inside this month whatever today is.
        MoneyDatabase.instance!!.openHelper.writableDatabase.execSQL("UPDATE op_table SET date = ? WHERE id = " +
            "(SELECT sum_id FROM stock_table WHERE currency = 'ABC' AND quantity = 10)", arrayOf(OperationsAdapter.startOfDay(firstOfMonth.time).time))
        val history = openHistory(stocks)
        waitUntil("every trade") { history(history).items.size == 3 }
        assertEquals(setOf("ABC 10", "ABC -4", "XYZ 5"), trades(history).toSet())
        // the wallet chip offers the wallets: Broker 2 holds the XYZ trade; a second tap clears the filter
        choose(history, history.b.walletFilter, "Broker 2")
        assertEquals(listOf("XYZ 5"), trades(history))
        history.b.walletFilter.performClick()
        assertEquals(3, trades(history).size)
        // the ticker chip offers the tickers: ABC has both trades of the first wallet
        choose(history, history.b.tickerFilter, "ABC")
        assertEquals(setOf("ABC 10", "ABC -4"), trades(history).toSet())
        // every trade is of this month: the previous month has none, this month both
        history.b.prevMonthFilter.performClick()
        assertEquals(emptyList<String>(), trades(history))
        history.b.monthFilter.performClick()
        assertEquals(setOf("ABC 10", "ABC -4"), trades(history).toSet())
        // a tap on a holding on the stock screen opens the history of that ticker
        layout(stocks)
        // The row is found by its index in the adapter's items, so its order on screen does not
        // matter.
        val row = stocks.binding.reportList.findViewHolderForAdapterPosition(
            (stocks.binding.reportList.adapter as StockAdapter).items.indexOfFirst { it.ticker == "XYZ" })!!
        row.itemView.performClick()
        val xyz = follow<StockHistoryActivity>(stocks)
        waitUntil("the XYZ trade") { trades(xyz) == listOf("XYZ 5") }
        // the ticker chip shows the ticker in bold, the toggle its reset label; a tap on it shows every trade
        assertEquals("XYZ", xyz.b.tickerFilter.text.toString())
        // A bold ticker chip marks the active ticker filter.
        assertEquals(android.graphics.Typeface.BOLD, xyz.b.tickerFilter.typeface.style)
        assertEquals(context.getString(R.string.reset), xyz.b.filterToggle.text.toString())
        // an edited trade keeps the history to its ticker, after each save
        for (count in listOf("6", "7")) {
            // Position 0 is the only row, since the list holds XYZ alone.
            val op = openTrade(xyz, 0)
            op.b.quantityEdit.setText(count)
            op.b.saveButton.performClick()
            waitUntil("the XYZ trade of $count alone") { trades(xyz) == listOf("XYZ $count") }
            assertEquals(android.graphics.Typeface.BOLD, xyz.b.tickerFilter.typeface.style)
        }
        // The toggle resets every filter: the trade count returns to 3 and each chip to its "all"
        // label.
        xyz.b.filterToggle.performClick()
        assertEquals(3, trades(xyz).size)
        assertEquals(context.getString(R.string.ticker_all), xyz.b.tickerFilter.text.toString())
        assertEquals(context.getString(R.string.wallets_all), xyz.b.walletFilter.text.toString())
        assertEquals(context.getString(R.string.currencies_all), xyz.b.currencyFilter.text.toString())
    }

    @Test
    fun deleteATradeOnlyAfterConfirming() {
        val stocks = stocksWithBroker()
        buyAndSell(stocks)
        val history = openHistory(stocks)
        waitUntil("both trades") { history(history).items.size == 2 }
        var op = openTrade(history, history(history).items.indexOfFirst { it.quantity == -4 })
        op.b.deleteButton.performClick()
        // The negative button keeps both trades.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, history(history).items.size)
        op.b.deleteButton.performClick()
        confirm()
        assertTrue(op.isFinishing)
        waitUntil("the sale gone") { trades(history) == listOf("ABC 10") }
        waitUntil("the holding back to 10") { holding(stocks, "ABC")?.quantity == 10 }
        // its sum operation went with it: the wallet is back to the buy (-1000) and its fee (-1)
        waitUntil("the sale's money gone") { stocks.brokerWallets[0].wallet.balance.compareTo(java.math.BigDecimal("-1001")) == 0 }
    }

    @Test
    fun theGridShowsTheFirstStockWalletCountBrokerWallets() {
        val main = startEmpty()
        addBroker(main, "Broker A")
        addBroker(main, "Broker B")
        val settings = menu<SettingsActivity>(main, R.id.mainSettings)
        // The setting limits the grid to one column and one wallet, the first.
        settings.findViewById<RadioButton>(R.id.stockWalletCount1).performClick()
        val stocks = openStocks(main)
        // Both wallets are known while only the first is displayed.
        waitUntil("the broker wallets") { stocks.recentItems.size == 2 && stocks.brokerWallets.size == 2 }
        assertEquals(1, stocks.binding.stockGrid.numColumns)
        assertEquals(listOf("Broker A"), stocks.displayedItems.map { it.wallet })
        // a trade in each wallet; a tap on the wallet's cell narrows the list to its holdings, a second tap clears it
        trade(stocks, "ABC", "10", "1000", "0")
        waitUntil("the first holding") { holding(stocks, "ABC") != null }
        stocks.binding.walletSpinner.setSelection(1)
        trade(stocks, "XYZ", "5", "50", "0")
        waitUntil("the second holding") { holding(stocks, "XYZ") != null }
        settle()
        layout(stocks)
        val report = stocks.binding.reportList.adapter as StockAdapter
        assertEquals(2, report.itemCount)
        val grid = stocks.binding.stockGrid
        // A click on the only cell, at position 0 and id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        // The list is narrowed to Broker A's holding.
        assertEquals(listOf("Broker A"), report.items.map { it.wallet })
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        assertEquals(2, report.itemCount)
    }

    @Test
    fun theFormRefusesBadInputsAndSavesANewCount() {
        val stocks = stocksWithBroker()
        buyAndSell(stocks)
        val history = openHistory(stocks)
        waitUntil("both trades") { history(history).items.size == 2 }
        val op = openTrade(history, history(history).items.indexOfFirst { it.quantity == 10 })
        // a search with no ticker, and one that finds nothing (no operation titled with a 3)
        op.b.tickerEdit.setText("")
        op.b.sumSearchButton.performClick()
        // A search with an empty ticker is refused before it runs.
        shows(op, context.getString(R.string.empty_ticker))
        op.b.tickerEdit.setText("ABC")
        op.b.quantityEdit.setText("3")
        op.b.feeSearchButton.performClick()
        shows(op, context.getString(R.string.nothing_found))
        // a ticker that is no currency, a count of zero: refused, the form stays open
        op.b.tickerEdit.setText("NOPE")
        op.b.saveButton.performClick()
        // A ticker that is no known currency is refused on save.
        shows(op, context.getString(R.string.currency_collision_error))
        op.b.tickerEdit.setText("ABC")
        op.b.quantityEdit.setText("0")
        op.b.saveButton.performClick()
        // A count of 0 is refused as a number format error, and the form stays open.
        shows(op, context.getString(R.string.number_format_error))
        assertTrue(!op.isFinishing)
        op.b.quantityEdit.setText("10")
        // "-" twice and save: the trade is of 8 shares, the holding of 4
        op.b.minusButton.performClick()
        op.b.minusButton.performClick()
        assertEquals("8", op.b.quantityEdit.text.toString())
        op.b.saveButton.performClick()
        assertTrue(op.isFinishing)
        waitUntil("the trade of 8") { trades(history).toSet() == setOf("ABC 8", "ABC -4") }
        waitUntil("the holding of 4") { holding(stocks, "ABC")?.quantity == 4 }
    }

    @Test
    fun holdingsAreValuedInTheChosenCurrencyAndTheChoiceIsKept() {
        val (main, stocks) = holdingsInTwoCurrencies("1000", "100")
        assertEquals(listOf("USD", "EUR"), stocks.currencyNames)
        stocks.binding.currencySpinner.setSelection(0)
        // 1000 + 100 × 1.1 = 1,110.00.
        waitUntil("the value in dollars: 1000 + 100 EUR at 1.1") { stocks.binding.balanceText.text.toString() == "1,110.00" }
        stocks.binding.currencySpinner.setSelection(1)
        // 100 + 1000 / 1.1 = 100 + 909.09 = 1,009.09.
        waitUntil("the value in euros: 100 + 1000 USD at 1 / 1.1") { stocks.binding.balanceText.text.toString() == "1,009.09" }
        // the stock screen opened again shows the last chosen currency
        val again = openStocks(main)
        waitUntil("the kept currency") { again.binding.balanceText.text.toString() == "1,009.09" }
        assertEquals("EUR", again.binding.currencySpinner.selectedItem)
    }
}

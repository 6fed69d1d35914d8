/*
 * Runs the stock screen: trade inputs for symbol, count, price and fee, a report list of stocks
 * with a converted total, and a grid of broker wallets. onCreate connects the view model's
 * LiveData to handler objects, passing them this activity, the public lists and the adapters. The
 * handlers then fill those lists and call back into the public methods here, such as showQuote or
 * showStock, findStock, adjustCount, clearInputs and hideResults. The binding and prefs must be
 * set before applyColumnCount first runs. Observers on the same LiveData are registered so that
 * the report's runs before the grid's, and onResume reapplies the wallet-count preference.
 */
package com.kb404.money.ui

import app.report.StockAdapter
import app.report.WalletAdapter as WalletSpinnerAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kb404.money.App
import com.kb404.money.R
import app.databinding.StockBinding
import app.money.dao.Category
import app.money.dao.Account
import app.money.dao.RateEntry
import app.money.dao.StockCsvRow
import app.money.dao.WalletCsvRow
import app.money.dao.MoneyViewModel
import app.money.dao.CsvRowParser.formatAmount
import app.ui.handlers.DataLoadCallback
import app.ui.handlers.EditorDoneListener
import app.ui.handlers.ListItemClickListener
import app.ui.handlers.LiveDataObserver
import app.ui.handlers.ObserverWrapper
import app.ui.handlers.ScreenDataObserver
import app.ui.handlers.StockClickListener
import app.ui.handlers.StockCurrencySelectedListener
import app.ui.handlers.StockListCallback

class StockActivity : AppCompatActivity() {

    lateinit var binding: StockBinding
    /** The handlers read the binding as b too (same object). */
    lateinit var b: StockBinding
    lateinit var moneyViewModel: MoneyViewModel
    lateinit var prefs: SharedPreferences
    /**
     * These lists are handed by reference to adapters and handlers, so they are filled in place;
     * being val, every adapter keeps pointing at the same instance.
     */
    @JvmField val brokerWallets = java.util.ArrayList<WalletCsvRow>()
    @JvmField val categories = java.util.ArrayList<Category>()
    @JvmField val stockRows = java.util.ArrayList<StockCsvRow>()
    @JvmField val symbolNames = java.util.ArrayList<String>()
    @JvmField val rates = java.util.ArrayList<RateEntry>()
    @JvmField val currencyNames = java.util.ArrayList<String>()
    /**
     * The grid's backing list; onResume keeps it to the first applyColumnCount() entries of
     * recentItems.
     */
    @JvmField val displayedItems = java.util.ArrayList<Account>()
    @JvmField val recentItems = java.util.ArrayList<Account>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StockBinding.inflate(layoutInflater)
        b = binding
        setContentView(binding.root)

        moneyViewModel = ViewModelProvider(this).get(MoneyViewModel::class.java)
        // prefs, like binding, must be assigned before applyColumnCount is first called further
        // down, since it reads both.
        prefs = getSharedPreferences("money_settings", Context.MODE_PRIVATE)


        val walletSpinnerAdapter = WalletSpinnerAdapter(this, R.layout.tag, brokerWallets)
        walletSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.walletSpinner.adapter = walletSpinnerAdapter
        // Broker wallets shown in the wallet spinner
        moneyViewModel.brokerWallets.observe(this, LiveDataObserver(this, 4, walletSpinnerAdapter))

        // Both adapters wrap symbolNames and currencyNames directly, so whoever fills those lists
        // must notify these adapters; displayedSymbols is attached to no view here and reaches
        // only DataLoadCallback.
        val displayedSymbols = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, symbolNames)
        val currencyAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, currencyNames)

        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.currencySpinner.adapter = currencyAdapter
        val stockReportAdapter = StockAdapter(this)

        binding.currencySpinner.onItemSelectedListener = StockCurrencySelectedListener(this, stockReportAdapter)

        binding.reportList.adapter = stockReportAdapter
        binding.reportList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Stocks observer
        moneyViewModel.stocksLive.observe(this, ObserverWrapper(0, DataLoadCallback(this, stockReportAdapter, displayedSymbols, currencyAdapter)))
        binding.reportList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        binding.actionButton.setOnClickListener(StockClickListener(this, 0))

        // prices and balances
        moneyViewModel.statsLive.observe(this, LiveDataObserver(this, 5, stockReportAdapter))

        binding.plusButton.setOnClickListener(StockClickListener(this, 2))

        binding.minusButton.setOnClickListener(StockClickListener(this, 1))

        // Done on the fee field adds the trade
        binding.feeInput.setOnEditorActionListener(EditorDoneListener(4, this))

        // Categories: findStock looks up the stock and fee categories of a trade here
        moneyViewModel.allCategories.observe(this, ScreenDataObserver(4, this))
        // Broker wallets with their stock value, the first stockWalletCount of them in the grid; a tap
        // narrows the stock list to that wallet
        val stockAdapter = ArrayAdapter(this, R.layout.row_stock, displayedItems)
        binding.stockGrid.adapter = stockAdapter
        // applyColumnCount sets the grid's column count now, and its return value, the wallet
        // count rather than the column count, goes to the callback.
        val gridCallback = StockListCallback(this, applyColumnCount(), stockAdapter, stockReportAdapter)
        moneyViewModel.walletsSorted.observe(this, ObserverWrapper(0, gridCallback))
        // A wallet's value follows the stock rows and the rates: these observers run after the report's above
        moneyViewModel.stocksLive.observe(this) { gridCallback.invoke(ArrayList(recentItems)) }
        moneyViewModel.statsLive.observe(this) { gridCallback.invoke(ArrayList(recentItems)) }
        binding.stockGrid.onItemClickListener = ListItemClickListener(1, stockReportAdapter)
    } //end onCreate

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.stock, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only StockHistory is handled; any other item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var rv = false
        when (item.itemId) {
            R.id.StockHistory -> {
                this@StockActivity.startActivity(Intent(this@StockActivity, StockHistoryActivity::class.java))
                rv = true
            }
        }

        return if (rv) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereading the preference on every resume lets a count changed elsewhere take effect, and
        // it also resets numColumns.
        val targetCount = applyColumnCount()
        // Refills when the visible count differs from the preference, or from all recent symbols
        // when fewer than that exist; the inner short-list branch then shows them all.
        if (displayedItems.size != minOf(targetCount, recentItems.size)) {
            displayedItems.clear()
            // With a preference of 4, six recent entries give the first four and two give both;
            // only sizes are compared, so a same-size list with other entries is left as it is.
            if (recentItems.size < targetCount) {
                displayedItems.addAll(recentItems)
            } else {
                displayedItems.addAll(recentItems.subList(0, targetCount))
            }
            (binding.stockGrid.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }
    }

    /**
     * Empties all four trade inputs.
     */
    fun clearInputs() {
        binding.symbolInput.setText("")
        binding.countInput.setText("")
        binding.priceInput.setText("")
        binding.feeInput.setText("")
    }

    /**
     * Matches names ignoring case and only among categories whose version is -1, taking the first
     * match if several exist. Otherwise it builds a new Category for the symbol with
     * categories.size+1 as its third argument (12 categories give 13) and does not add it to
     * categories.
     */
    fun findStock(symbol: String): Category {
        return categories.firstOrNull { it.name.equals(symbol, true) && it.version == -1 }
            ?: Category(-1, 9, categories.size+1L ,symbol)
    }


    /**
     * Hides the three views that showQuote makes visible again.
     */
    fun hideResults(){
        binding.balanceText.visibility = View.GONE
        binding.summaryText.visibility = View.GONE
        binding.currencySpinner.visibility = View.GONE
    }

    /**
     * Adds delta to the typed count, e.g. "5" with -1 gives "4". Text that is empty, not a number
     * or too large for an Int throws NumberFormatException and is replaced by delta itself, as if
     * the count were 0. Any other exception sets "0" and shows the error.
     */
    fun adjustCount(delta: Int) {
        try {
            val cur = Integer.parseInt(binding.countInput.text.toString().trim())
            binding.countInput.setText((cur + delta).toString())
        } catch (nfe: NumberFormatException) {
            binding.countInput.setText(delta.toString())
        } catch (e: Exception) {
            binding.countInput.setText("0")
            App.showMessage(binding.root, e.toString())
        }
    }

    fun showQuote(stockReportAdapter: StockAdapter, currencyName: String?) {
        // Both lists fill from separate observers; until both have delivered, nothing is shown,
        // which avoids building a summary from partial data.
        // No rates is a valid state (nothing to convert), so
        // only the stock rows are waited for.
        if (stockRows.isEmpty())
            return
        // With stock rows present but no labels from the adapter, the total and the spinner are
        // hidden instead of shown.
        val currencies = stockReportAdapter.collectLabels()
        if (currencies.isEmpty()){
            hideResults()
            return
        }
        val lastStockCurrency = prefs.getString("lastStockCurrency", "")
        // an explicit currency wins, else the last one used if it is still present
        val displayCurrency = if (!currencyName.isNullOrBlank() || !currencies.contains(lastStockCurrency)) {
            currencyName
        } else {
            lastStockCurrency
        }
        // rates may be empty here, since showQuote returns early only when stockRows is empty.
        val rs = stockReportAdapter.buildSummary(displayCurrency, null, rates)
        binding.balanceText.text = formatAmount(rs.amount, 2)
        binding.summaryText.text = rs.label
        binding.summaryText.setTextColor(App.getAppColor(rs.colorIndex))
        binding.balanceText.visibility = View.VISIBLE
        binding.summaryText.visibility = View.VISIBLE
        binding.currencySpinner.visibility = View.VISIBLE

    }

    /** The currency spinner's handler calls it under this name. */
    fun showStock(stockReportAdapter: StockAdapter, currencyName: String?) = showQuote(stockReportAdapter, currencyName)

    /**
     * Values not in 1, 2, 3, 4 or 6, such as 0 or 5, fall back to the default of 3.
     */
    fun applyColumnCount(): Int {
        val n = prefs.getInt("stockWalletCount", 3).let { v ->
            if (v in listOf(1, 2, 3, 4, 6)) v else 3
        }
        // Counts 4 and 6 fill two rows of 2 and 3 columns; 1, 2 and 3 fit in one row.
        when (n) {
            1 -> binding.stockGrid.numColumns = 1
            2, 4 -> binding.stockGrid.numColumns = 2
            else -> binding.stockGrid.numColumns = 3
        }
        return n
    }
}

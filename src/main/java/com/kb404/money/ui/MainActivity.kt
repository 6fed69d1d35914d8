/*
 * Builds the money app's main screen: it binds the layout, takes the activity-scoped
 * MoneyViewModel and the "money_settings" preferences, then connects each view-model LiveData
 * stream to an adapter through a handler object. Handlers and listeners get this activity plus an
 * integer code, and reach back into its public fields, lists and adapters, so those fields are
 * state shared with them. onCreate does the one-time wiring, while onResume re-reads settings,
 * trims the wallet grid to the configured size and re-subscribes to the recurrent-operations
 * count. The options menu adds a search view, a badge action view and links to the other screens.
 */
package com.kb404.money.ui

import util.Analytics
import app.ui.handlers.ChoiceDialogFragment
import app.ui.handlers.DatePickerListener
import app.ui.handlers.EditorDoneListener
import app.ui.handlers.FilterDialogClickListener
import app.ui.handlers.LiveDataObserver
import app.ui.handlers.ListItemClickListener
import app.ui.handlers.MainActivityClickListener
import app.ui.handlers.MainLongClickListener
import app.ui.handlers.MainObserver
import app.ui.handlers.AdapterObserver
import app.ui.handlers.QueryListener
import app.ui.handlers.RecentListUpdater
import app.ui.handlers.SpinnerFocusListener
import app.ui.handlers.ViewClickListener
import app.report.OperationsAdapter
import app.report.WalletAdapter as ItemSpinnerAdapter
import app.money.dao.MoneyViewModel
import com.kb404.money.App
import com.kb404.money.R
import androidx.appcompat.app.AppCompatActivity
import ui.MainBinding
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.SearchView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.money.dao.Account
import app.money.dao.Category
import app.money.dao.WalletCsvRow
import java.util.Calendar
import java.util.Date

/**
 * Public lateinit fields are set in onCreate (badgeView in onCreateOptionsMenu), so handlers must
 * not touch them before then.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: MainBinding
    // The handlers' names for binding, opsAdapter and summaryLabels: each is assigned with its twin.
    lateinit var b: MainBinding
    lateinit var opAdapter: OperationsAdapter
    lateinit var dateFilters: Set<TextView>
    // Set by the quick add, so the next list update scrolls to the new operation (MainObserver).
    @JvmField var pendingRefresh: Boolean = false
    lateinit var moneyViewModel: MoneyViewModel
    lateinit var prefs: SharedPreferences
    lateinit var opsAdapter: OperationsAdapter
    /**
     * Starts false and is not changed anywhere in this class.
     */
    var spinnerInitialized: Boolean = false
    lateinit var summaryLabels: Set<TextView>
    /**
     * The six filter labels; a label whose typeface is not Typeface.DEFAULT counts as the active
     * filter.
     */
    lateinit var allFilters: Set<TextView>
    /**
     * Null until onCreateOptionsMenu runs, and stays null if the action view holds no badgeView,
     * so every use must allow null.
     */
    @JvmField var badgeView: TextView? = null
    /**
     * Defaults match the fallback values passed to prefs.getInt here and in onResume.
     */
    var prefRecurMonths: Int = 4
    var prefRecurRepeats: Int = 3
    /** The recurrent-operations count observed since the last resume. */
    private var recurCandidates: LiveData<Int>? = null

    /**
     * Backing list of the typeSpinner adapter; the adapters keep these same list objects, so their
     * contents are changed in place and then the adapter is notified.
     */
    @JvmField val categories = ArrayList<Category>()
    @JvmField val spinnerWallets = ArrayList<WalletCsvRow>()
    /**
     * Full wallet list; walletItems holds at most setupGridColumns() entries taken from its start.
     */
    @JvmField val walletSource = ArrayList<Account>()
    @JvmField val walletItems = ArrayList<Account>()
    @JvmField val categoryNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        b = binding
        setContentView(binding.root)

        // Scoped to this activity, so the same MoneyViewModel is returned after a configuration
        // change.
        moneyViewModel = ViewModelProvider(this)[MoneyViewModel::class.java]

        prefs = getSharedPreferences("money_settings", MODE_PRIVATE)
        prefRecurMonths = prefs.getInt("prefRecurMonths", 4)
        prefRecurRepeats = prefs.getInt("prefRecurRepeats", 3)

        // On the first start the first-start screen opens over this one (start empty or import a
        // backup); it clears first_start itself.
        if (prefs.getBoolean("first_start", true)) {
            startActivity(Intent(this, FirstActivity::class.java))
        }

        // Needs prefs and binding already set; the returned count is also handed to
        // RecentListUpdater as the wallet limit.
        val columns = setupGridColumns()

        val walletAdapter = ArrayAdapter(this, R.layout.spinner_item, walletItems)
        binding.walletGrid.adapter = walletAdapter

        // The observer keeps the column count read at creation; onResume re-trims walletItems if
        // the setting has since changed.
        moneyViewModel.walletsLive.observe(this, RecentListUpdater(columns, walletAdapter, this))

        binding.walletGrid.onItemClickListener = ListItemClickListener(0, this)

        val walletSpinnerAdapter = ItemSpinnerAdapter(this, R.layout.spinner_item_one, spinnerWallets)
        walletSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner1Holder.adapter = walletSpinnerAdapter

        // Code 0 here and code 0 on the spinner listener mark the wallet spinner; the type spinner
        // uses code 1.
        moneyViewModel.spinnerLive.observe(this, LiveDataObserver(this, 0, walletSpinnerAdapter))

        binding.spinner1Holder.onItemSelectedListener = SpinnerFocusListener(this, 0)

        // Both names point to one adapter, so handlers reading either see the same list.
        opsAdapter = OperationsAdapter(this)
        opAdapter = opsAdapter
        binding.operationsList.adapter = opsAdapter
        binding.operationsList.layoutManager = LinearLayoutManager(this)
        // MainObserver code 0 handles operation lists; code 1 is used in onResume for the
        // recurrent-operations count.
        moneyViewModel.operationsLive.observe(this, MainObserver(this, 0))
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.operationsList.addItemDecoration(itemDecoration)

        val categorySpinnerAdapter = ArrayAdapter(this, R.layout.spinner_item_one, categories)
        categorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.typeSpinner.adapter = categorySpinnerAdapter

        // AdapterObserver code 0 feeds the type spinner; code 1 below feeds categoryAdapter.
        moneyViewModel.autoCompleteLive.observe(this, AdapterObserver(0, categorySpinnerAdapter, this))
        binding.typeSpinner.onItemSelectedListener = SpinnerFocusListener(this, 1)

        // The click listener opens a DatePickerListener with code 1; the day number shown starts
        // from the view model's calendar.
        binding.dateButton.setOnClickListener(ViewClickListener(this, 2, DatePickerListener(1, this)))
        binding.dayText.text = moneyViewModel.calendar.get(Calendar.DAY_OF_MONTH).toString()
        binding.firstButton.setOnClickListener(MainActivityClickListener(this, 2))

        val categoryAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, categoryNames)
        moneyViewModel.categoriesLive.observe(this, AdapterObserver(1, categoryAdapter, this))

        summaryLabels = setOf(binding.monthView, binding.yearView, binding.summaryView)
        // dateFilters and summaryLabels are the same set of month, year and summary labels;
        // allFilters adds the all, day and week labels.
        dateFilters = summaryLabels
        allFilters = setOf(binding.filterAll, binding.filterDay, binding.filterWeek, binding.monthView, binding.yearView, binding.summaryView)
        // No filter is active at the start: the labels take the typeface that updateFilterLabel reads as "not active".
        allFilters.forEach { it.typeface = Typeface.DEFAULT }

        // Each clickable view gets its own MainActivityClickListener code 0 to 8; the filterAll,
        // filterDay and filterWeek views also get long-click codes 2, 0 and 1.
        binding.summaryGrid.setOnClickListener(MainActivityClickListener(this, 3))
        binding.filterLabel.setOnClickListener(MainActivityClickListener(this, 4))
        binding.monthView.setOnClickListener(MainActivityClickListener(this, 5))
        binding.summaryView.setOnClickListener(MainActivityClickListener(this, 6))
        binding.yearView.setOnClickListener(MainActivityClickListener(this, 7))
        binding.filterAll.setOnClickListener(MainActivityClickListener(this, 8))
        binding.filterAll.setOnLongClickListener(MainLongClickListener(this, 2))
        binding.filterDay.setOnClickListener(MainActivityClickListener(this, 0))
        binding.filterDay.setOnLongClickListener(MainLongClickListener(this, 0))
        binding.filterWeek.setOnClickListener(MainActivityClickListener(this, 1))
        binding.filterWeek.setOnLongClickListener(MainLongClickListener(this, 1))

        // SharedPreferences.getString throws ClassCastException if the key holds another type;
        // that case and a null value both become "".
        val nextDate = try {
            prefs.getString("backupNextDate", "") ?: ""
        } catch (e: Exception) {
            ""
        }
        // A backup is scheduled only when no next backup date is stored.
        if (nextDate == "") {
            Analytics.scheduleBackup(this, "main")
        }

        binding.searchInput.setOnEditorActionListener(EditorDoneListener(2, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_options, menu)
        (getSystemService(SEARCH_SERVICE) as SearchManager).let { searchManager ->
            val searchMenuItem = menu.findItem(R.id.actionSearch)
            (searchMenuItem?.actionView as SearchView).apply {
                setSearchableInfo(searchManager.getSearchableInfo(componentName))
                setIconifiedByDefault(true)
                // Inside apply, this is the SearchView, so the activity is passed as
                // this@MainActivity.
                setOnQueryTextListener(QueryListener(3, this@MainActivity))
            }
        }
        val menuItem = menu.findItem(R.id.actionNotification)
        // With its own action view, the item no longer reaches onOptionsItemSelected when the view
        // is tapped, so the click listener below routes taps with code 3 and the menu item.
        menuItem.setActionView(R.layout.icon_layout)
        menuItem.title = getString(R.string.opRecurrentTitle)
        val badgeLayout = menuItem.actionView
        
        // Set tooltip for the recurrent ops button
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && badgeLayout != null) {
            badgeLayout.tooltipText = getString(R.string.opRecurrentTitle)
        }
        
        badgeView = badgeLayout?.findViewById(R.id.badgeView)
        badgeLayout?.setOnClickListener(ViewClickListener(this, 3, menuItem))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Reached when the item itself is selected rather than its action view.
            R.id.actionNotification -> { startActivity(Intent(this, RecurrentOpsActivity::class.java)); true }
            R.id.mainWallets -> { startActivity(Intent(this, WalletsActivity::class.java)); true }
            R.id.mainStocks -> { startActivity(Intent(this, StockActivity::class.java)); true }
            R.id.reports -> { startActivity(Intent(this, ReportsActivity::class.java)); true }
            R.id.mainCategories -> { startActivity(Intent(this, CategoriesActivity::class.java)); true }
            R.id.mainCurrencies -> { startActivity(Intent(this, CurrenciesActivity::class.java)); true }
            R.id.mainBanks -> { startActivity(Intent(this, BanksActivity::class.java)); true }
            R.id.mainImport -> { startActivity(Intent(this, ImportActivity::class.java)); true }
            R.id.mainExport -> { startActivity(Intent(this, ExportActivity::class.java)); true }
            // Every outcome returns true: no app for the chooser shows the email_absent snackbar,
            // and any other error is shown and logged.
            R.id.mainFeedback -> {
                try {
                    startActivity(Intent.createChooser(App.defaultHelper.createFeedbackIntent(), getString(R.string.feedback_send)))
                } catch (e: ActivityNotFoundException) {
                    App.defaultHelper.showSnackbar(binding.root, R.string.email_absent, false)
                } catch (e: Exception) {
                    App.defaultHelper.showMessage(binding.root, "Error: $e")
                    Log.e("MoneyTag", "Feedback error: $e")
                }
                true
            }
            R.id.mainRate -> {
                try {
                    // Tries the store app's market: link first and falls back to the web page when
                    // no app handles it.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                } catch (e: Exception) {
                    App.defaultHelper.showMessage(binding.root, "Error: $e")
                    Log.e("MoneyTag", "Rate error: $e")
                }
                true
            }
            R.id.mainSettings -> { startActivity(Intent(this, SettingsActivity::class.java)); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Date equality compares milliseconds, so this holds only while lastUpdate is still the
        // epoch; dayText then shows today's day of the month.
        if (moneyViewModel.lastUpdate == Date(0)) {
            val calendar = Calendar.getInstance()
            calendar.time = Date(System.currentTimeMillis())
            binding.dayText.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
        }
        val columns = setupGridColumns()
        // Example: setting 4, walletItems holding 6 and walletSource 10 gives clear plus the first
        // 4 wallets; with walletSource at 3 the list is left as is.
        if (walletItems.size != columns && walletSource.size >= columns) {
            walletItems.clear()
            if (walletSource.size < columns) walletItems.addAll(walletSource) else walletItems.addAll(walletSource.subList(0, columns))
            (binding.walletGrid.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }

        // Re-read on each resume so values changed while another screen was open take effect.
        prefRecurMonths = prefs.getInt("prefRecurMonths", 4)
        prefRecurRepeats = prefs.getInt("prefRecurRepeats", 3)
        // Look back the configured number of months for regularly repeated operations
        val recurLimit = "${prefRecurMonths * -1} month"
        val generatedRepeats = prefRecurRepeats
        val recurLive = moneyViewModel.getRecurCandidates(recurLimit, generatedRepeats)
        // A new LiveData is requested and observed on each resume, so each resume attaches another
        // observer bound to this activity's lifecycle; the one of the resume before is removed.
        recurCandidates?.removeObservers(this)
        recurCandidates = recurLive
        recurLive.observe(this, MainObserver(this, 1))
    }

    /**
     * Any label with a non-default typeface yields title_current; when every label is default the
     * text is summaryReady.
     */
    fun updateFilterLabel() {
        val textView = allFilters.find { it.typeface != Typeface.DEFAULT }
        binding.filterLabel.text = if (textView != null) getString(R.string.title_current) else getString(R.string.summaryReady)
    }

    /**
     * If the adapter has no category names a noData snackbar is shown and no dialog opens;
     * otherwise the choice dialog gets the names and FilterDialogClickListener code 1.
     */
    fun showCategoryFilterDialog(opsAdapter: OperationsAdapter) {
        val categories = opsAdapter.getCategoryNames()
        if (categories.isEmpty()) {
            App.defaultHelper.showSnackbar(binding.root, R.string.noData, false)
            return
        }
        val dialogFragment = ChoiceDialogFragment(
            getString(R.string.title_select_categories),
            categories,
            FilterDialogClickListener(opsAdapter, this, categories, 1)
        )
        dialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Same flow as the category dialog, with currency names and FilterDialogClickListener code 0.
     */
    fun showCurrencyFilterDialog(opsAdapter: OperationsAdapter) {
        val currencies = opsAdapter.getCurrencyNames()
        if (currencies.isEmpty()) {
            App.defaultHelper.showSnackbar(binding.root, R.string.noData, false)
            return
        }
        val dialogFragment = ChoiceDialogFragment(
            getString(R.string.title_select_currencies),
            currencies,
            FilterDialogClickListener(opsAdapter, this, currencies, 0)
        )
        dialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Same flow again, with account names and FilterDialogClickListener code 2.
     */
    fun showWalletFilterDialog(opsAdapter: OperationsAdapter) {
        val accounts = opsAdapter.getAccountNames()
        if (accounts.isEmpty()) {
            App.defaultHelper.showSnackbar(binding.root, R.string.noData, false)
            return
        }
        val dialogFragment = ChoiceDialogFragment(
            getString(R.string.title_select_wallets),
            accounts,
            FilterDialogClickListener(opsAdapter, this, accounts, 2)
        )
        dialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Returns the wallet count, not the column count: a stored value outside 1, 2, 3, 4, 6 becomes
     * 6, and 1 gives one column, 2 or 4 give two and 3 or 6 give three. Example: 4 gives 2 columns
     * holding 4 wallets; 5 becomes 6 with 3 columns.
     */
    fun setupGridColumns(): Int {
        val columns = prefs.getInt("mainWalletCount", 6)
        val safeColumns = if (columns in listOf(1, 2, 3, 4, 6)) columns else 6
        when (safeColumns) {
            1 -> binding.walletGrid.numColumns = 1
            2, 4 -> binding.walletGrid.numColumns = 2
            else -> binding.walletGrid.numColumns = 3
        }
        return safeColumns
    }
}

/*
 * Shows the currency list. onCreate inflates the binding, gets the activity-scoped MoneyViewModel
 * and observes its currenciesList LiveData into an ItemAdapter on the currencyList RecyclerView,
 * with dividers and drag support. Both the view model and the adapter are stored under two names.
 * Handlers get code 2 for the list, dragging and search, 1 for the action button and 0 for the
 * about input. The options menu can open RatesActivity.
 */
package com.kb404.money.ui

import app.report.ItemAdapter
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.kb404.money.R
import app.ui.handlers.ActionClickListener
import app.ui.handlers.EditorDoneListener
import app.ui.handlers.ItemReorderCallback
import app.ui.handlers.QueryListener
import app.ui.handlers.ScreenDataObserver
import androidx.recyclerview.widget.DividerItemDecoration
import bindings.CurrenciesBinding
import app.money.dao.MoneyViewModel

class CurrenciesActivity: AppCompatActivity() {

    lateinit var binding: CurrenciesBinding
    lateinit var moneyViewModel: MoneyViewModel
    lateinit var adapter: ItemAdapter
    // The handlers read these under their original names viewModel and currenciesAdapter
    lateinit var viewModel: MoneyViewModel
    lateinit var currenciesAdapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CurrenciesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get the MoneyViewModel instance...
        moneyViewModel = ViewModelProvider(this)[MoneyViewModel::class.java]
        // Set before any handler is created, so every handler sees an initialised value.
        viewModel = moneyViewModel

       // Show currency list...
        adapter = ItemAdapter(this)
        currenciesAdapter = adapter
        binding.currencyList.adapter = adapter
        binding.currencyList.layoutManager = LinearLayoutManager(this)
        // LiveData delivers the current list when observation starts, provided a value is already
        // set, and again on each later change while the activity is started.
        moneyViewModel.currenciesList.observe(this, ScreenDataObserver(2, this))

        // Add item divisions to RecyclerView...
        binding.currencyList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Add touch support to RecyclerView...
        val reorderCallback = ItemReorderCallback(2, this)
        val touchHelper = ItemTouchHelper(reorderCallback)
        touchHelper.attachToRecyclerView(binding.currencyList)

        // Set listeners...
        binding.actionButton.setOnClickListener(ActionClickListener(1, this))
        // This listener is called when the keyboard action key is pressed in the about field, not
        // on every keystroke.
        binding.aboutInput.setOnEditorActionListener(EditorDoneListener(0, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131558404, menu)

        // Get the SearchView and set the searchable configuration...
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.search)
        val searchView = menuItem?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(true)

        // Text query listener...
        searchView.setOnQueryTextListener(QueryListener(2, this))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the exchange-rate screen on top of this one and returns true so the selection
            // counts as handled. Other items go to the default handling.
            R.id.opt6CurrencyExchangeRates -> {
                startActivity(Intent(this, RatesActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}

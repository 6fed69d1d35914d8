/*
 * Shows the bank list. onCreate inflates the view binding, takes the activity-scoped
 * MoneyViewModel and feeds its banks LiveData into a RecyclerView through an ItemAdapter, with row
 * dividers and an ItemTouchHelper. The binding, view model and adapter are each kept in two fields
 * that hold the same instance. Handlers from app.ui.handlers get this activity plus an integer
 * code. onCreateOptionsMenu then adds a SearchView that reports its text to a QueryListener.
 */
package com.kb404.money.ui

import app.report.ItemAdapter
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.kb404.money.R
import app.ui.handlers.BankInputListener
import app.ui.handlers.ItemReorderCallback
import app.ui.handlers.QueryListener
import app.ui.handlers.ScreenDataObserver
import app.ui.handlers.ViewClickListener
import androidx.recyclerview.widget.DividerItemDecoration
import app.money.dao.MoneyViewModel
import views.BanksBinding

class BanksActivity: AppCompatActivity() {

    lateinit var binding: BanksBinding
    lateinit var moneyViewModel: MoneyViewModel
    lateinit var adapter: ItemAdapter
    // The handlers read these under their original names b, viewModel and banksAdapter
    lateinit var b: BanksBinding
    lateinit var viewModel: MoneyViewModel
    lateinit var banksAdapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BanksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reading a lateinit property before it is assigned throws, so this alias is set right
        // after inflation and holds the same binding object.
        b = binding

        // Get the MoneyViewModel instance...
        moneyViewModel = ViewModelProvider(this)[MoneyViewModel::class.java]
        // Set to the same instance, so both names share one set of LiveData.
        viewModel = moneyViewModel

        // Show or hide the help panel...
        val preferences = getPreferences(MODE_PRIVATE)
        // With the default of true, the help panel is visible whenever the showBankHelp key has
        // never been stored. The same preferences object is passed to the close-help listener
        // below.
        if (preferences.getBoolean("showBankHelp", true)){
            binding.help.visibility = View.VISIBLE
        }
        else {
            binding.help.visibility = View.GONE
        }

        // Show bank list...
        adapter = ItemAdapter(this)
        banksAdapter = adapter
        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = LinearLayoutManager(this)
        // The observation is tied to this activity's lifecycle, so updates arrive only while it is
        // at least started. Every adapter field is assigned before the observer is created.
        moneyViewModel.banks.observe(this, ScreenDataObserver(0, this))

        // Add item divisions to RecyclerView...
        binding.itemList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Add touch support to RecyclerView...
        val reorderCallback = ItemReorderCallback(0, this)
        val touchHelper = ItemTouchHelper(reorderCallback)
        touchHelper.attachToRecyclerView(binding.itemList)

        // Set listeners...
        binding.add.setOnClickListener(BankInputListener(this, 0))
        binding.colorInput.setOnClickListener(BankInputListener(this, 1))
        // The two BankInputListener instances differ only in their code: 0 for the add button and
        // 1 for the colour input.
        binding.closeHelp.setOnClickListener(ViewClickListener(this, 0, preferences))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131558400, menu)

        // Get the SearchView and set the searchable configuration...
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.search)
        val searchView = menuItem?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // With iconified-by-default set, the search field starts collapsed to its icon until it is
        // tapped.
        searchView.setIconifiedByDefault(true)

        // Text query listener...
        searchView.setOnQueryTextListener(QueryListener(0, this))
        return super.onCreateOptionsMenu(menu)
    }
}

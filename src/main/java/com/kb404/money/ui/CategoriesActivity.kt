/*
 * Shows the category list, following the same steps as the bank screen. onCreate inflates the
 * binding, gets the activity-scoped MoneyViewModel, observes its categories LiveData into an
 * ItemAdapter-backed RecyclerView and attaches dividers and drag support. This screen also adds a
 * two-entry sign spinner. Each handler gets code 1 here, except ActionClickListener, which gets 0.
 * The options menu adds a SearchView and a menu item that opens CategoriesChartActivity.
 */
package com.kb404.money.ui

import app.report.ItemAdapter
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.kb404.money.R
import app.ui.handlers.ActionClickListener
import app.ui.handlers.ChoiceLabelFormatter
import app.ui.handlers.ItemReorderCallback
import app.ui.handlers.QueryListener
import app.ui.handlers.ScreenDataObserver
import androidx.recyclerview.widget.DividerItemDecoration
import layouts.ActivityBinding
import app.money.dao.MoneyViewModel

class CategoriesActivity: AppCompatActivity() {

    /**
     * Unlike on the other list screens, the view model is held only under this one name, while the
     * adapter gets a second one.
     */
    lateinit var binding: ActivityBinding
    lateinit var moneyViewModel: MoneyViewModel
    lateinit var adapter: ItemAdapter
    // The handlers read the adapter as categoriesAdapter
    lateinit var categoriesAdapter: ItemAdapter

    // Category sign...
    val spinnerItems = ArrayList<ChoiceLabelFormatter>().apply {
        add(ChoiceLabelFormatter(-1, this@CategoriesActivity))
        add(ChoiceLabelFormatter(1, this@CategoriesActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get the MoneyViewModel instance...
        moneyViewModel = ViewModelProvider(this)[MoneyViewModel::class.java]

        // Fill the spinner...
        val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerItems)
        // The closed spinner and its open drop-down use separate platform row layouts.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = spinnerAdapter

        // Show category list...
        adapter = ItemAdapter(this)
        // Holds the same ItemAdapter instance as adapter, so list updates show up under either
        // name.
        categoriesAdapter = adapter
        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = LinearLayoutManager(this)
        // The observation is bound to this activity's lifecycle and stops when the activity is
        // destroyed.
        moneyViewModel.categories.observe(this, ScreenDataObserver(1, this))

        // Add item divisions to RecyclerView...
        binding.itemList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Add touch support to RecyclerView...
        val reorderCallback = ItemReorderCallback(1, this)
        val touchHelper = ItemTouchHelper(reorderCallback)
        touchHelper.attachToRecyclerView(binding.itemList)

        // Set listeners...
        binding.add.setOnClickListener(ActionClickListener(0, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131558401, menu)

        // Get the SearchView and set the searchable configuration...
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.search)
        val searchView = menuItem?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(true)

        // Text query listener...
        searchView.setOnQueryTextListener(QueryListener(1, this))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the chart item as handled. Any other item falls through to the
        // default handling, which returns false unless a superclass handles it.
        return when (item.itemId) {
            R.id.opt3CategoryTotals -> {
                startActivity(Intent(this, CategoriesChartActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}

/*
 * Shows the wallet list and the form for adding a wallet. onCreate inflates the binding, takes the
 * activity-scoped MoneyViewModel and connects the currency spinner, the bank cache and the wallet
 * RecyclerView to its LiveData. Search and the action button are handled in onCreateOptionsMenu
 * and onCreate. The fields are public, and each handler gets the activity itself. So the binding,
 * view model, adapter and lists are shared through this object, and they must be assigned before
 * the handlers are built.
 */
package com.kb404.money.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kb404.money.R;

import java.util.ArrayList;
import java.util.List;

import app.money.dao.Bank;
import app.money.dao.MoneyViewModel;
import app.report.ItemAdapter;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ItemReorderCallback;
import app.ui.handlers.LiveDataObserver;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.QueryListener;
import app.ui.handlers.WalletsCacheObserver;
import app.ui.handlers.WalletsListObserver;
import databinding.WalletsBinding;

/**
 * The wallets: the list (balance and bank of each; drag to reorder, search by name, a tap opens the
 * wallet) and the form that adds one (title, currency, start amount; a wallet named like a bank is linked
 * to it).
 */
public final class WalletsActivity extends AppCompatActivity {
    public WalletsBinding binding;
    public MoneyViewModel moneyViewModel;
    public ItemAdapter walletsAdapter;
    /** The currencies of the currency spinner (LiveDataObserver kind 6). */
    public final ArrayList currencies = new ArrayList();
    /** Every wallet row, kept up to date (WalletsCacheObserver). */
    public final ArrayList wallets = new ArrayList();
    /**
     * Holds the latest bank list. Each emission replaces it whole, and it stays empty until the
     * first one arrives.
     */
    public final List<Bank> banks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView so that its root is the view being shown.
        binding = WalletsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // ViewModelProvider(this) returns the same MoneyViewModel for this activity across
        // configuration changes, so the LiveData below are not rebuilt on rotation.
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);

        // The ArrayAdapter wraps the currencies list itself, not a copy, so the spinner shows
        // whatever is later put into that list.
        ArrayAdapter currencyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, currencies);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.currencySpinner.setAdapter(currencyAdapter);
        moneyViewModel.activeCurrenciesByType.observe(this, new LiveDataObserver(this, 6, currencyAdapter));
        // The list is cleared before it is filled, so repeated emissions never pile up duplicates.
        // A null emission leaves the list empty.
        moneyViewModel.banks.observe(this, list -> {
            banks.clear();
            if (list != null) {
                banks.addAll((List<Bank>) list);
            }
        });

        walletsAdapter = new ItemAdapter(this);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemList.setAdapter(walletsAdapter);
        binding.itemList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The ItemTouchHelper attaches the drag gestures directly to the list's RecyclerView.
        new ItemTouchHelper(new ItemReorderCallback(3, this)).attachToRecyclerView(binding.itemList);
        // Two observers are registered on the same walletsWithBank LiveData, and both receive
        // every emission. Both are tied to this activity's lifecycle, so they stop when it is
        // destroyed.
        moneyViewModel.walletsWithBank.observe(this, new ObserverWrapper(0, new WalletsListObserver(this)));
        moneyViewModel.walletsWithBank.observe(this, new ObserverWrapper(0, new WalletsCacheObserver(this)));

        binding.actionButton.setOnClickListener(new ActionClickListener(5, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallets, menu);
        // The search menu item's action view is cast to android.widget.SearchView, so the menu
        // must declare that class or the cast throws.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new QueryListener(4, this));
        return super.onCreateOptionsMenu(menu);
    }
}

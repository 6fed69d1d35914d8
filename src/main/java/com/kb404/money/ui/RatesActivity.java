package com.kb404.money.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyViewModel;
import app.report.RateAdapter;
import app.ui.handlers.ActivityListCallback;
import app.ui.handlers.EditorDoneListener;
import app.ui.handlers.ListActionListener;
import app.ui.handlers.LiveDataObserver;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.ViewClickListener;
import bindings.RatesBinding;

/**
 * Exchange rates (opened from the currencies list): the list of rates, and a form that adds a rate
 * or updates the rate of the same pair. A row click puts the rate into the form; its delete button
 * removes it (RateClickListener).
 */
public final class RatesActivity extends AppCompatActivity {

    /** One binding under the two names the handlers use. */
    public RatesBinding binding;
    public RatesBinding b;
    public MoneyViewModel moneyViewModel;
    /** The currencies behind both spinners, in spinner order. */
    public final ArrayList<CurrencyEntry> currencies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RatesBinding.inflate(getLayoutInflater());
        b = binding;
        setContentView(binding.root);
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);

        RateAdapter rateAdapter = new RateAdapter(this, new ListActionListener(1, this));
        binding.recycler.setAdapter(rateAdapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        moneyViewModel.rates.observe(this, new ObserverWrapper(0, new LiveDataObserver(rateAdapter, 2, this)));

        // Both spinners share one adapter over currencies.
        ArrayAdapter<CurrencyEntry> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, currencies);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.fromSpinner.setAdapter(spinnerAdapter);
        binding.toSpinner.setAdapter(spinnerAdapter);
        moneyViewModel.allCurrencies.observe(this,
                new ObserverWrapper(0, new ActivityListCallback(this, spinnerAdapter, rateAdapter, 2)));

        binding.actionButton.setOnClickListener(new ViewClickListener(this, 5, rateAdapter));
        binding.rateInput.setOnEditorActionListener(new EditorDoneListener(3, this));
    }

    /**
     * Moves the from spinner to the first currency that no rate mentions yet, once there are rates
     * and currencies (as CurrencyActivity.selectCurrency does for a currency at position 0).
     */
    public final void selectMissingItem(RateAdapter adapter, String message) {
        List rates = adapter.getRates();
        if (rates.size() > 0 && currencies.size() > 0) {
            Log.d("MoneyTag", message);
            ArrayList<?> shownCodes = adapter.currencyCodes();
            for (CurrencyEntry entry : currencies) {
                if (!shownCodes.contains(entry.currency)) {
                    binding.fromSpinner.setSelection(currencies.indexOf(entry));
                    return;
                }
            }
        }
    }
}

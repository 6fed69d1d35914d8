package com.kb404.money.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import binding.CurrencyBinding;

import com.kb404.money.R;

import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyViewModel;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ActivityListCallback;
import app.ui.handlers.CurrencySaveListener;
import app.ui.handlers.DataLoadCallback;
import app.ui.handlers.EditorDoneListener;
import app.ui.handlers.ListActionListener;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.RateUpdateListener;

import java.util.ArrayList;
import java.util.Objects;

import app.report.RateAdapter;

public final class CurrencyActivity extends AppCompatActivity {

    public static final int DEFAULT_POSITION = 0;

    public CurrencyBinding b;
    /** The same binding as b: the handlers read it under both names. */
    public CurrencyBinding binding;
    public MoneyViewModel moneyViewModel;
    /**
     * Backs the spinner adapter, so its order is the spinner position order used by
     * selectCurrency.
     */
    public final ArrayList<CurrencyEntry> currencies = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = CurrencyBinding.inflate(getLayoutInflater());
        binding = b;
        setContentView(b.getRoot());
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);

        // main parameters

        String code = getIntent().getStringExtra("currency_code");
        // With no code passed in the intent, "404" is used for the history query and for every
        // listener that takes the code.
        if (code == null) {
            code = "404";
        }

        // rate adapter and data supply

        RateAdapter adapter = new RateAdapter(this, new ListActionListener(0, this));
        b.recycler.setAdapter(adapter);

        b.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        moneyViewModel.repository.getHistory(code).observe(this,
                new ObserverWrapper(3, new ActivityListCallback(adapter, this, code, 1)));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        b.recycler.addItemDecoration(divider);

        // currency spinners

        ArrayAdapter<CurrencyEntry> spinnerAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, currencies);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.fromCurrencySpinner.setAdapter(spinnerAdapter);
        // Both spinners share one adapter backed by currencies, so any change to currencies shows in both.
        b.toCurrencySpinner.setAdapter(spinnerAdapter);
        moneyViewModel.currencies.observe(this,
                new ObserverWrapper(3, new DataLoadCallback(this, spinnerAdapter, adapter, code)));

        // button and editor listeners

        b.cancelButton.setOnClickListener(new ActionClickListener(2, this));
        b.saveButton.setOnClickListener(new CurrencySaveListener(this, code, 0));
        b.deleteButton.setOnClickListener(new CurrencySaveListener(this, code, 1));
        b.actionButton.setOnClickListener(new RateUpdateListener(this, code, adapter));
        b.toDigitsField.setOnEditorActionListener(new EditorDoneListener(1, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_currency, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_remove_rate) {
            // The remove menu item runs the same handler as the fourth button rather than a
            // separate path.
            b.saveButton.callOnClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true when no currency other than the one with the given code already has entry's
     * code, so an entry may keep its own code when edited.
     */
    public final boolean isCodeUnique(CurrencyEntry entry, String code) {
        ArrayList<String> codes = new ArrayList<>();
        for (CurrencyEntry other : currencies) {
            // The currency whose code equals code is left out, so renaming it to its own code is
            // not counted as a duplicate.
            if (!Objects.equals(other.currency, code)) {
                codes.add(other.currency);
            }
        }
        return !codes.contains(entry.currency);
    }

    /**
     * Does nothing when code is not in currencies. If code sits at index 0, the first spinner is moved
     * to the first currency the list does not show yet, when there is one.
     */
    public final void selectCurrency(RateAdapter adapter, String message, String code) {
        CurrencyEntry found = null;
        for (CurrencyEntry entry : currencies) {
            if (Objects.equals(entry.currency, code)) {
                found = entry;
                break;
            }
        }
        if (found == null) {
            return;
        }
        int position = currencies.indexOf(found);
        // Position 0 is handled as "no choice yet" and falls through to the search for a free
        // currency below.
        if (position > DEFAULT_POSITION) {
            b.fromCurrencySpinner.setSelection(position);
        } else if (adapter.rates.size() > 0 && currencies.size() > 0) {
            Log.d("MoneyTag", message);
            ArrayList<?> shownCodes = adapter.currencyCodes();
            // first currency that the rate list does not show yet
            CurrencyEntry free = null;
            for (CurrencyEntry entry : currencies) {
                if (!shownCodes.contains(entry.currency)) {
                    free = entry;
                    break;
                }
            }
            if (free != null) {
                b.fromCurrencySpinner.setSelection(currencies.indexOf(free));
            }
        }
    }
}

package com.kb404.money.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.RoomSQLiteQuery;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kb404.money.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import app.money.dao.Account;
import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyEntityDao;
import app.money.dao.MoneyViewModel;
import app.money.dao.OperationQuery;
import app.money.dao.WalletCsvRow;
import app.report.OperationsAdapter;
import app.ui.handlers.AccountFilterCallback;
import app.ui.handlers.ActivityDataObserver;
import app.ui.handlers.ActivityListCallback;
import app.ui.handlers.ChoiceDialogFragment;
import app.ui.handlers.DatePickerListener;
import app.ui.handlers.DeleteConfirmClickListener;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.ViewClickListener;
import app.ui.handlers.WalletCategoryFilterListener;
import app.ui.handlers.WalletChartCallback;
import app.ui.handlers.WalletFilterClickListener;
import app.ui.handlers.WalletFilterListener;
import app.ui.handlers.WalletOpLongClickListener;
import app.ui.handlers.WalletToolbarClickListener;
import app.util.CurrencyHelper;
import databinding.WalletBinding;
import kotlin.collections.ArraysKt;

/**
 * One wallet (extras wallet_id, wallet_currency): its form (name, balance, currency, verification date,
 * archive, broker) saved or deleted here, its monthly sums per currency in a column chart (pref
 * showWalletChart), and its operations with the filter chips (currency, category, from the verification
 * date, this month, previous month, period).
 */
public final class WalletActivity extends AppCompatActivity {
    /** The handlers read the binding as b and as binding (same object). */
    public WalletBinding binding;
    public WalletBinding b;
    public MoneyViewModel moneyViewModel;
    public SharedPreferences prefs;
    /** The verification date: filled from the wallet, changed by the date picker, saved with the wallet. */
    public final Calendar calendar = Calendar.getInstance();
    /** Every wallet row (the wallet itself is found here by id, other names are checked against it). */
    public final ArrayList<WalletCsvRow> entries = new ArrayList<>();
    /** The currencies of the currency spinner. */
    public final ArrayList<CurrencyEntry> currencies = new ArrayList<>();
    /** The currency entries the chart callback keeps (WalletChartCallback kind 1). */
    public final ArrayList selectedItems = new ArrayList();
    public Set<TextView> allFilters;
    public Set<TextView> dateFilters;
    public OperationsAdapter opAdapter;
    public long walletId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WalletBinding.inflate(getLayoutInflater());
        b = binding;
        setContentView(binding.getRoot());
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);
        prefs = getSharedPreferences("money_settings", MODE_PRIVATE);
        walletId = getIntent().getLongExtra("wallet_id", 0L);
        String walletCurrency = getIntent().getStringExtra("wallet_currency");

        // the form: the wallet row fills it (or the screen closes when the wallet is gone)
        moneyViewModel.walletsWithBank.observe(this, new ObserverWrapper(0, new ActivityDataObserver(this, walletId, 2)));
        ArrayAdapter<CurrencyEntry> currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencies);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.currencySpinner.setAdapter(currencyAdapter);
        moneyViewModel.allCurrencies.observe(this, new ObserverWrapper(0, new ActivityListCallback(this, currencyAdapter, walletCurrency, 4)));
        binding.verificationDate.setOnClickListener(new ViewClickListener(this, 6, new DatePickerListener(3, this)));
        binding.cancelButton.setOnClickListener(new WalletToolbarClickListener(this, 1));
        binding.helpButton.setOnClickListener(new WalletToolbarClickListener(this, 2));
        binding.saveButton.setOnClickListener(v -> saveWallet());
        binding.deleteButton.setOnClickListener(v -> confirmDelete());

        // the chart of the monthly sums per currency
        MoneyEntityDao dao = moneyViewModel.repository.database.moneyEntityDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT strftime('%Y-%m', date / 1000, 'unixepoch') as month, currency, sum(sum) as report_sum FROM op_table WHERE wallet_id=? GROUP BY month, currency ORDER BY month DESC",
                1);
        query.bindLong(1, walletId);
        LiveData monthly = dao.db.getInvalidationTracker().createLiveData(new String[]{"op_table"}, false, new OperationQuery(dao, query, 0));
        monthly.observe(this, new ObserverWrapper(0, new WalletChartCallback(this, 0)));
        moneyViewModel.allCurrencies.observe(this, new ObserverWrapper(0, new WalletChartCallback(this, 1)));
        binding.chartHeader.setOnClickListener(new WalletToolbarClickListener(this, 0));
        if (prefs.getBoolean("showWalletChart", true)) {
            binding.walletChart.setVisibility(View.VISIBLE);
            binding.chartButton.setText(getString(R.string.hide_filters));
        } else {
            binding.walletChart.setVisibility(View.GONE);
            binding.chartButton.setText(getString(R.string.chart_year_string));
        }

        // the operations of this wallet and their filters
        opAdapter = new OperationsAdapter(this, null, false, 6);
        binding.walletOpsRv.setLayoutManager(new LinearLayoutManager(this));
        binding.walletOpsRv.setAdapter(opAdapter);
        binding.walletOpsRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        moneyViewModel.opsWithDate.observe(this, new ObserverWrapper(0, new AccountFilterCallback(opAdapter, this, walletId, 1)));
        dateFilters = ArraysKt.toSet(new TextView[]{binding.fromDateFilter, binding.currentMonthFilter,
                binding.previousMonthFilter, binding.datePeriodFilter});
        allFilters = ArraysKt.toSet(new TextView[]{binding.currencyFilter, binding.categoryFilter, binding.fromDateFilter,
                binding.currentMonthFilter, binding.previousMonthFilter, binding.datePeriodFilter});
        // no filter is on at the start: the chips take the typeface that updateFilterLabel reads as "off"
        for (TextView chip : allFilters) {
            chip.setTypeface(android.graphics.Typeface.DEFAULT);
        }
        binding.filtersHeader.setOnClickListener(new WalletToolbarClickListener(this, 3));
        binding.currencyFilter.setOnClickListener(new WalletFilterClickListener(this, opAdapter, 0));
        binding.filtersButton.setOnClickListener(new WalletFilterClickListener(this, opAdapter, 1));
        binding.fromDateFilter.setOnClickListener(new WalletFilterClickListener(opAdapter, this, 2));
        binding.currentMonthFilter.setOnClickListener(new WalletFilterClickListener(opAdapter, this, 3));
        binding.previousMonthFilter.setOnClickListener(new WalletFilterClickListener(opAdapter, this, 4));
        binding.datePeriodFilter.setOnClickListener(new WalletFilterClickListener(opAdapter, this, 5));
        binding.categoryFilter.setOnClickListener(new WalletFilterClickListener(this, opAdapter, 6));
        binding.categoryFilter.setOnLongClickListener(new WalletOpLongClickListener(this, opAdapter, 0));
        binding.currencyFilter.setOnLongClickListener(new WalletOpLongClickListener(this, opAdapter, 1));
    }

    /** No monthly sums: the chart and its toggle are hidden. */
    public final void hideSummary() {
        binding.walletChart.setVisibility(View.GONE);
        binding.chartHeader.setVisibility(View.GONE);
    }

    /** The filters label offers "reset" while any chip is highlighted (not in the default typeface), else "hide". */
    public final void updateFilterLabel() {
        boolean active = false;
        for (TextView view : allFilters) {
            if (!android.graphics.Typeface.DEFAULT.equals(view.getTypeface())) {
                active = true;
                break;
            }
        }
        binding.filtersButton.setText(getString(active ? R.string.reset : R.string.hide_filters));
    }

    /** The category filter's choices; with none, a message instead of an empty dialog. */
    public final void showCategoryFilterDialog(OperationsAdapter adapter) {
        String[] items = adapter.getCategoryNames();
        if (items.length == 0) {
            CurrencyHelper.showSnackbar(binding.root, R.string.empty_filter_list, false);
            return;
        }
        new ChoiceDialogFragment(getString(R.string.title_select_categories), items,
                new WalletCategoryFilterListener(adapter, this, items)).show(getSupportFragmentManager(), "dialog");
    }

    /** The currency filter's choices; with none, a message instead of an empty dialog. */
    public final void showCurrencyFilterDialog(OperationsAdapter adapter) {
        String[] items = adapter.getCurrencyNames();
        if (items.length == 0) {
            CurrencyHelper.showSnackbar(binding.root, R.string.empty_filter_list, false);
            return;
        }
        new ChoiceDialogFragment(getString(R.string.title_select_currencies), items,
                new WalletFilterListener(adapter, this, items)).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Saves the form into the wallet: a name that is empty or used by another wallet is refused, as on
     * the wallets screen; the balance must be a number.
     */
    public final void saveWallet() {
        WalletCsvRow row = null;
        for (WalletCsvRow entry : entries) {
            if (entry.wallet.id == walletId) {
                row = entry;
                break;
            }
        }
        if (row == null) {
            return;
        }
        String name = binding.walletName.getText().toString().trim();
        boolean taken = false;
        for (WalletCsvRow entry : entries) {
            if (entry.wallet.id != walletId && entry.wallet.wallet.equals(name)) {
                taken = true;
                break;
            }
        }
        if (name.isEmpty() || taken) {
            CurrencyHelper.showSnackbar(binding.root, R.string.error_validation_wallet_unique, false);
            return;
        }
        BigDecimal balance;
        try {
            // the form shows the balance with grouping separators (CsvRowParser.formatAmount)
            balance = new BigDecimal(binding.balance.getText().toString().replaceAll("[,\\s\u00a0\u202f]", ""));
        } catch (NumberFormatException e) {
            CurrencyHelper.showSnackbar(binding.root, R.string.number_format_error, false);
            return;
        }
        Object selected = binding.currencySpinner.getSelectedItem();
        String currency = selected instanceof CurrencyEntry ? ((CurrencyEntry) selected).currency : row.wallet.currency;
        Account account = new Account(walletId, name, currency, balance, calendar.getTime(),
                binding.flagCheck.isChecked() ? 1 : 0, row.wallet.order, row.wallet.bankId, binding.kindSwitch.isChecked() ? 1 : 0);
        Log.d("MoneyTag", "Save wallet " + walletId);
        moneyViewModel.updateWallet(account);
        finish();
    }

    /** Deletes the wallet after the user confirms (DeleteConfirmClickListener kind 3). */
    public final void confirmDelete() {
        DialogInterface.OnClickListener onClick = new DeleteConfirmClickListener(this, walletId, 3);
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.delete_wallet_title))
                .setMessage(getString(R.string.delete_wallet_body))
                .setPositiveButton(getString(R.string.action_delete), onClick)
                .setNegativeButton(getString(R.string.action_decline), onClick)
                .create().show();
    }
}

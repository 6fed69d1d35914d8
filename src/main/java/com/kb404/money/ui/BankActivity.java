package com.kb404.money.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.kb404.money.R;

import java.util.ArrayList;

import app.money.dao.Bank;
import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyEntityDao;
import app.money.dao.MoneyViewModel;
import app.money.dao.OperationQuery;
import app.money.dao.WalletCsvRow;
import app.report.ItemAdapter;
import app.ui.handlers.ActivityDataObserver;
import app.ui.handlers.ActivityListCallback;
import app.ui.handlers.BankActionClickListener;
import app.ui.handlers.BankChartCallback;
import app.ui.handlers.BankClickListener;
import app.ui.handlers.ObserverWrapper;
import bindings.BankBinding;

/**
 * One bank (extras "bank_id" and "bank_title", opened from the banks list): its title, colour and
 * archive flag with save and delete, the chart of its monthly sums (pref showBankChart) and the
 * wallets linked to it. The handlers read the binding and the view model under both of their names.
 */
public final class BankActivity extends AppCompatActivity {
    /** One binding under the two names the handlers use. */
    public BankBinding binding;
    /**
     * The same instance as binding.
     */
    public BankBinding b;
    /** One view model under the two names the handlers use. */
    public MoneyViewModel moneyViewModel;
    /**
     * The same instance as moneyViewModel.
     */
    public MoneyViewModel viewModel;
    /** money_settings (showBankChart). */
    public SharedPreferences prefs;
    /** All banks (ActivityDataObserver kind 0), read when saving. */
    public final ArrayList<Bank> banks = new ArrayList<>();
    /** All wallets (ActivityListCallback kind 0), read when saving to link them. */
    public final ArrayList<WalletCsvRow> walletEntries = new ArrayList<>();
    /** All currencies (BankChartCallback kind 0): the default one is drawn in the highlight colour. */
    public final ArrayList<CurrencyEntry> currencies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BankBinding.inflate(getLayoutInflater());
        b = binding;
        setContentView(binding.root);
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);
        viewModel = moneyViewModel;
        prefs = getSharedPreferences("money_settings", MODE_PRIVATE);

        // When the extra is missing, bankId is 0.
        long bankId = getIntent().getLongExtra("bank_id", 0L);
        // Null when the extra is missing; it is passed to the wallet list as it is.
        String bankTitle = getIntent().getStringExtra("bank_title");

        // the form, or finish when the bank is gone
        moneyViewModel.banks.observe(this, new ObserverWrapper(0, new ActivityDataObserver(this, bankId, 0)));

        // the wallets of this bank
        ItemAdapter walletsAdapter = new ItemAdapter(this);
        binding.walletsList.setAdapter(walletsAdapter);
        binding.walletsList.setLayoutManager(new LinearLayoutManager(this));
        binding.walletsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        moneyViewModel.walletsWithBank.observe(this,
                new ObserverWrapper(0, new ActivityListCallback(this, walletsAdapter, bankTitle, 0)));

        // the chart of the monthly sums of the bank's wallets, per currency
        moneyViewModel.allCurrencies.observe(this, new ObserverWrapper(0, new BankChartCallback(this, 0)));
        // Kind 1 draws the chart from these rows. Kind 0 above fills currencies so the default
        // currency can be highlighted.
        monthlySums(bankId).observe(this, new ObserverWrapper(0, new BankChartCallback(this, 1)));
        // The chart is shown unless the preference has been set to false.
        if (prefs.getBoolean("showBankChart", true)) {
            binding.chart.setVisibility(View.VISIBLE);
            binding.chartToggleText.setText(getString(R.string.hide_filters));
        } else {
            binding.chart.setVisibility(View.GONE);
            binding.chartToggleText.setText(getString(R.string.chart_year_string));
        }

        binding.helpButton.setOnClickListener(new BankClickListener(this, 0));
        binding.chartToggle.setOnClickListener(new BankClickListener(this, 1));
        binding.cancelButton.setOnClickListener(new BankClickListener(this, 2));
        binding.colorInput.setOnClickListener(new BankClickListener(this, 3));
        binding.saveButton.setOnClickListener(new BankActionClickListener(this, bankId, 0));
        binding.deleteButton.setOnClickListener(new BankActionClickListener(this, bankId, 1));
    }

    /**
     * Sums of the operations of the bank's wallets per month and currency, newest month first (rows
     * month, currency, report_sum as for a category's chart).
     */
    private LiveData monthlySums(long bankId) {
        // A negative or zero row count is not handled here; BankChartCallback decides what an
        // empty result means.
        MoneyEntityDao dao = moneyViewModel.repository.database.moneyEntityDao();
        // The dates are milliseconds, so they are divided by 1000 before 'unixepoch', for example
        // 5000 ms becomes 5 s. SQLite sums the TEXT amounts as numbers. There is one row per month
        // and currency.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT strftime('%Y-%m', op_table.date / 1000, 'unixepoch') as month, op_table.currency, sum(op_table.sum) as report_sum FROM op_table JOIN wallet_table w ON w.id = op_table.wallet_id WHERE w.bank_id=? GROUP BY month, op_table.currency ORDER BY month DESC",
                1);
        // Bind index 1 matches the single ? and the argument count of 1 passed to acquire.
        query.bindLong(1, bankId);
        RoomDatabase db = moneyViewModel.repository.database;
        // The query re-runs when operations change or when a wallet is linked to or unlinked from
        // a bank. The false means it is not run inside a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"op_table", "wallet_table"}, false,
                new OperationQuery(dao, query, 1));
    }

    /**
     * True when no other bank (another id) has the bank's title. Titles are compared exactly, so a
     * bank may keep its own title.
     */
    public final boolean isTitleUnique(Bank bank) {
        // When banks is empty the result is true.
        for (Bank other : banks) {
            // A bank is skipped by its own id, so saving it unchanged passes the check.
            if (other.id != bank.id && other.title.equals(bank.title)) {
                return false;
            }
        }
        return true;
    }

    /** With no operations there is nothing to chart: the chart and its toggle row are hidden. */
    public final void hideChartAndSummary() {
        // The toggle row is hidden as well, so the chart cannot be shown again from this screen.
        binding.chart.setVisibility(View.GONE);
        binding.chartToggle.setVisibility(View.GONE);
    }
}

/*
 * Builds the money report screen: three lists (totals per currency, totals per bank and currency,
 * and stock holdings grouped by currency) plus summary text views for positive, negative and
 * overall sums. onCreate wires each RecyclerView to its adapter and a shared scroll listener, and
 * registers observers and toggle listeners that receive this activity. refreshReports recomputes
 * every section from the activity's public lists and pushes the results into the adapters and
 * views. Its three sections run in a fixed order, and the last one writes the same summary views
 * as the first, so its figures replace the first section's whenever both run.
 */
package com.kb404.money.ui;

import static csv.DateFormats.DEFAULT_CURRENCY;
import static csv.DateFormats.ZERO_BIGDECIMAL;
import static kotlin.collections.CollectionsKt.sortedWith;
import static app.money.dao.CsvRowParser.formatAmount;
import static app.util.CurrencyHelper.convertCurrency;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReportsBinding;

import app.ui.handlers.ItemOrderComparator;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.ReportsListCallback;
import app.ui.handlers.VisibilityToggleListener;

import listeners.ScrollListener;

import app.money.dao.Bank;
import app.money.dao.CurrencyEntry;
import app.money.dao.RateEntry;
import app.money.dao.MoneyViewModel;
import app.money.dao.ReportBank;
import app.money.dao.ReportCurrency;
import app.money.dao.ReportStock;
import app.money.dao.SummaryResult;
import app.money.dao.StockCsvRow;
import model.StockReportState;
import app.money.dao.WalletCsvRow;

import app.report.ReportAdapter;
import app.report.StockAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the loaded data in public lists so that code holding a reference to this activity can
 * reach them; refreshReports only reads these lists and never fills them.
 */
public final class ReportsActivity extends AppCompatActivity {
    /**
     * Used both as the banks adapter mode and as the zero for bank totals.
     */
    public static final int ZERO = 0;
    public MoneyViewModel moneyViewModel;
    public ReportsBinding binding;
    public ReportAdapter reportCurrenciesAdapter;
    public ReportAdapter reportBanksAdapter;
    public StockAdapter reportStockAdapter;
    /**
     * The lists are final, so only their contents can change; the stock section hands
     * stockHoldings itself to the stock adapter, so both share one list object.
     */
    public final ArrayList<WalletCsvRow> wallets = new ArrayList<>();
    public final ArrayList<CurrencyEntry> activeCurrencies = new ArrayList<>();
    public final ArrayList<CurrencyEntry> allCurrencies = new ArrayList<>();
    public final ArrayList<RateEntry> exchangeRates = new ArrayList<>();
    public final ArrayList<StockCsvRow> stockHoldings = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any adapter or listener is
        // attached to its views below.
        binding = ReportsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The view model comes from a ViewModelProvider scoped to this activity.
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);
        // A single scroll listener instance is shared by all three lists.
        final ScrollListener scrollListener = new ScrollListener(this);
        //Банки
        reportBanksAdapter = new ReportAdapter(this, ZERO);
        // The banks list and the currencies list use the same adapter class, told apart by the
        // mode passed to its constructor (ZERO here, 1 for currencies).
        binding.banksList.setAdapter(reportBanksAdapter);
        final LinearLayoutManager linearLayoutWalletManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.banksList.setLayoutManager(linearLayoutWalletManager);
        binding.banksList.addOnScrollListener(scrollListener);
        //Валюты
        reportCurrenciesAdapter = new ReportAdapter(this, 1);
        binding.currenciesList.setAdapter(reportCurrenciesAdapter);
        final LinearLayoutManager linearLayoutCurrencyManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.currenciesList.setLayoutManager(linearLayoutCurrencyManager);
        binding.currenciesList.addOnScrollListener(scrollListener);
        //Акции
        reportStockAdapter = new StockAdapter(this);
        binding.stocksList.setAdapter(reportStockAdapter);
        final LinearLayoutManager linearLayoutStockManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.stocksList.setLayoutManager(linearLayoutStockManager);
        binding.stocksList.addOnScrollListener(scrollListener);

        //Обработчики
        moneyViewModel.transactionsLive.observe(this, new ObserverWrapper(9, new ReportsListCallback(this, 0)));
        moneyViewModel.accountsLive.observe(this, new ObserverWrapper(9, new ReportsListCallback(this, 1)));
        moneyViewModel.stockLive.observe(this, new ObserverWrapper(9, new ReportsListCallback(this, 2)));
        moneyViewModel.rateLive.observe(this, new ObserverWrapper(9, new ReportsListCallback(this, 3)));

        // The three toggles use the same listener class with indexes 0, 1 and 2, one for each
        // list.
        binding.banksToggle.setOnClickListener(new VisibilityToggleListener(this, 0));
        binding.currenciesToggle.setOnClickListener(new VisibilityToggleListener(this, 1));
        binding.stocksToggle.setOnClickListener(new VisibilityToggleListener(this, 2));
    }

    /**
     * The argument is used only in the log lines, to record what triggered the refresh. Each
     * section checks its own preconditions and logs "Stop" instead of running when a needed list
     * is empty.
     */
    public final void refreshReports(String from) {
        // The non-short-circuit & evaluates both isEmpty calls, but the outcome is the same as
        // with &&.
        if (!activeCurrencies.isEmpty() & !wallets.isEmpty()) {
            Log.d("MoneyTag", "Run currencyReport from " + from);
            // The last entry of activeCurrencies serves as the target currency for the converted totals,
            // so the order of that list decides which currency the summary uses.
            CurrencyEntry def = activeCurrencies.get(activeCurrencies.size() - 1);
            // Example for one currency whose wallets hold 100, -30 and 0: the total is 70, the
            // positive sum 100 and the negative sum -30. A zero balance counts toward the total
            // only.
            final ArrayList<ReportCurrency> reports = new ArrayList<>();
            BigDecimal resultAllRateWallet = ZERO_BIGDECIMAL;
            BigDecimal resultPositiveRateWallet = ZERO_BIGDECIMAL;
            BigDecimal resultNegativeRateWallet = ZERO_BIGDECIMAL;
            for ( CurrencyEntry oneCurrency : activeCurrencies) {
                BigDecimal resultAllWallet = ZERO_BIGDECIMAL;
                BigDecimal resultPositiveWallet = ZERO_BIGDECIMAL;
                BigDecimal resultNegativeWallet = ZERO_BIGDECIMAL;
                final ArrayList<WalletCsvRow> list = new ArrayList<>();
                for ( WalletCsvRow walletRow : wallets) {
                    // Objects.equals also matches wallets and activeCurrencies that both have a null
                    // currency.
                    if (Objects.equals(walletRow.wallet.currency, oneCurrency.currency)) {
                        list.add(walletRow);
                    }
                }
                for ( WalletCsvRow oneWallet : list) {
                    resultAllWallet = resultAllWallet.add(oneWallet.wallet.balance);
                    if (oneWallet.wallet.balance.compareTo(ZERO_BIGDECIMAL) > 0) {
                        resultPositiveWallet = resultPositiveWallet.add(oneWallet.wallet.balance);
                    } else if (oneWallet.wallet.balance.compareTo(ZERO_BIGDECIMAL) < 0) {
                        resultNegativeWallet = resultNegativeWallet.add(oneWallet.wallet.balance);
                    }
                }
                // equals on BigDecimal also compares scale, so a total of 0.00 is not equal to a
                // zero of another scale and would pass this check. A currency whose wallets are
                // all negative is kept, through its negative sum.
                if (!resultAllWallet.equals(ZERO_BIGDECIMAL) && (!resultPositiveWallet.equals(ZERO_BIGDECIMAL) || !resultNegativeWallet.equals(ZERO_BIGDECIMAL))) {
                    reports.add(new ReportCurrency(oneCurrency.currency, resultAllWallet, resultPositiveWallet, resultNegativeWallet));
                    // Each reported currency's sums are multiplied by its rate to the target
                    // currency and added to the running converted totals. With a rate of 2, the
                    // example above adds 140, 200 and -60.
                    final BigDecimal rate = convertCurrency(oneCurrency.currency, def.currency, exchangeRates);
                    resultAllRateWallet = resultAllRateWallet.add(resultAllWallet.multiply(rate));
                    resultPositiveRateWallet = resultPositiveRateWallet.add(resultPositiveWallet.multiply(rate));
                    resultNegativeRateWallet = resultNegativeRateWallet.add(resultNegativeWallet.multiply(rate));
                }
            }
            // The adapter's list is replaced by a new list on every run, followed by a full
            // refresh.
            reportCurrenciesAdapter.items = reports;
            reportCurrenciesAdapter.notifyDataSetChanged();
            // All summary amounts are formatted with two decimal places.
            binding.positiveText.setText(formatAmount(resultPositiveRateWallet, 2));
            binding.negativeText.setText(formatAmount(resultNegativeRateWallet, 2));
            binding.totalText.setText(formatAmount(resultAllRateWallet, 2));
            binding.positiveCurrencyText.setText(def.currency);
            binding.negativeCurrencyText.setText(def.currency);
            binding.totalCurrencyText.setText(def.currency);
        } else {
            Log.d("MoneyTag", "Stop currencyReport from " + from);
        }

        // Runs under the same condition as the currency section, so both either run or both stop.
        if (!activeCurrencies.isEmpty() & !wallets.isEmpty()) {
            Log.d("MoneyTag", "Run bankReport from " + from);
            final ArrayList<ReportBank> reports = new ArrayList<>();
            final ArrayList<Bank> listBanks = new ArrayList<>();
            // Banks are deduplicated with contains, which relies on Bank.equals; wallets without a
            // bank are left out of this section.
            for (WalletCsvRow walletRow : wallets) {
                if (!listBanks.contains(walletRow.bank) && walletRow.bank != null) {
                    listBanks.add(walletRow.bank);
                }
            }
            // Banks and currencies are sorted with separate comparator modes, so rows appear
            // grouped by bank, with currencies in sorted order inside each bank.
            for (Bank oneBank : sortedWith(listBanks, new ItemOrderComparator<>(0))) {
                for (CurrencyEntry oneCurrency : sortedWith(activeCurrencies, new ItemOrderComparator<>(1))) {
                    BigDecimal resultAllWallet = BigDecimal.valueOf(ZERO);
                    final ArrayList<WalletCsvRow> list = new ArrayList<>();
                    for (WalletCsvRow walletRow : wallets) {
                        // Wallets are matched by bank title, not by bank object.
                        if (Objects.equals(walletRow.bank != null ? walletRow.bank.title : null, oneBank.title) && Objects.equals(walletRow.wallet.currency, oneCurrency.currency)) {
                            list.add(walletRow);
                        }
                    }
                    for (WalletCsvRow oneWallet : list) {
                        resultAllWallet = resultAllWallet.add(oneWallet.wallet.balance);
                    }
                    // Drops bank and currency pairs whose total lies strictly between the two
                    // bounds, so a total of 0.003 is hidden while 5 or -0.5 is shown.
                    if (resultAllWallet.compareTo(new BigDecimal(0.01)) >= 0 || resultAllWallet.compareTo(new BigDecimal(-0.01)) <= 0) {
                        // The fourth value is always zero in bank rows.
                        reports.add(new ReportBank(oneBank.title, oneCurrency.currency, resultAllWallet, BigDecimal.valueOf(ZERO)));
                    }
                }
            }
            reportBanksAdapter.items = reports;
            reportBanksAdapter.notifyDataSetChanged();
        } else {
            Log.d("MoneyTag", "Stop bankReport from " + from);
        }

        // Needs all four lists to be non-empty, including rates and stock holdings; otherwise the
        // summary views keep whatever the currency section wrote.
        if (!allCurrencies.isEmpty() & !wallets.isEmpty() & !exchangeRates.isEmpty() & !stockHoldings.isEmpty()) {
            Log.d("MoneyTag", "Run totalReport from " + from);
            // The target currency here is the first entry with order 1 in allCurrencies, which is
            // not the currency used by the first section. DEFAULT_CURRENCY is used when no such
            // entry exists or its currency is null.
            CurrencyEntry def = null;
            for (CurrencyEntry one : allCurrencies) {
                if (one.order == 1) {
                    def = one;
                    break;
                }
            }
            String defCurrency;
            if (def != null && def.currency != null) {
                defCurrency = def.currency;
            } else {
                defCurrency = DEFAULT_CURRENCY;
            }
            BigDecimal resultNegativeRateWallet = ZERO_BIGDECIMAL;
            BigDecimal resultPositiveRateWallet = ZERO_BIGDECIMAL;
            // Unlike the first section, every wallet is converted here, whether or not its
            // currency is active.
            for (WalletCsvRow walletRow : wallets) {
                final String fromCurrency = walletRow.wallet.currency;
                final String toCurrency = defCurrency;
                final BigDecimal k = convertCurrency(fromCurrency, toCurrency, exchangeRates);
                // Zero balances fall into the negative branch, where multiplying by the rate adds
                // nothing.
                if (walletRow.wallet.balance.compareTo(ZERO_BIGDECIMAL) > 0) {
                    resultPositiveRateWallet = resultPositiveRateWallet.add(walletRow.wallet.balance.multiply(k));
                } else {
                    resultNegativeRateWallet = resultNegativeRateWallet.add(walletRow.wallet.balance.multiply(k));
                }
            }
            //Акции
            reportStockAdapter.items = stockHoldings;
            // Groups stock rows by sumCurrency, skipping rows whose currency or sum is null. The
            // LinkedHashMap keeps currencies in the order they first appear.
            final ArrayList<ReportStock> list = new ArrayList<>();
            final Map<String, StockReportState> stockReportStates = new LinkedHashMap<>();
            for (StockCsvRow stockCsvRow : reportStockAdapter.items) {
                if (stockCsvRow.sumCurrency!=null && stockCsvRow.sum!=null) {
                    if (!stockReportStates.keySet().contains(stockCsvRow.sumCurrency)) {
                        stockReportStates.put(stockCsvRow.sumCurrency, new StockReportState());
                    }
                    StockReportState stockReportState = stockReportStates.get(stockCsvRow.sumCurrency);
                    if (stockReportState!=null) {
                        // Example: rows (USD, 10), (USD, -4) and (EUR, 6) give USD a positive sum
                        // of 10 and a negative sum of -4, and EUR a positive sum of 6; USD is
                        // listed before EUR.
                        if (stockCsvRow.sum.compareTo(ZERO_BIGDECIMAL) > 0) {
                            stockReportState.positive = stockReportState.positive.add(stockCsvRow.sum);
                        } else {
                            stockReportState.negative = stockReportState.negative.add(stockCsvRow.sum);
                        }
                        // The total adds each row's computeRatio result, not its sum.
                        stockReportState.total = stockReportState.total.add(StockAdapter.computeRatio(stockCsvRow));
                    }
                }
            }
            for (Map.Entry<String, StockReportState> entry : stockReportStates.entrySet()) {
                list.add(new ReportStock(entry.getKey(), entry.getValue().positive, entry.getValue().negative, entry.getValue().total));
            }
            // The adapter keeps both the raw rows in items and the grouped rows in source.
            reportStockAdapter.source = list;
            reportStockAdapter.notifyDataSetChanged();
            reportStockAdapter.notifyDataSetChanged();
            // The summary's value and label feed the stock and overall views below.
            final SummaryResult summary = reportStockAdapter.buildSummary(defCurrency, null, exchangeRates);
            //Выводы
            binding.totalText.setText(formatAmount(resultPositiveRateWallet.add(resultNegativeRateWallet).add(summary.value), 2));
            binding.positiveText.setText(formatAmount(resultPositiveRateWallet, 2));
            binding.negativeText.setText(formatAmount(resultNegativeRateWallet, 2));
            binding.stockCurrentText.setText(formatAmount(summary.value,2));
            // All three currency labels are replaced with the target currency of this section.
            binding.positiveCurrencyText.setText(defCurrency);
            binding.negativeCurrencyText.setText(defCurrency);
            binding.totalCurrencyText.setText(defCurrency);
            binding.stockInfoText.setText(summary.label);
        } else {
            Log.d("MoneyTag", "Stop totalReport from " + from);
        }
    }


}

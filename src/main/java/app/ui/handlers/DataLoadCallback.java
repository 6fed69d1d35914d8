/*
 * Receives a loaded list as a Kotlin Function1 callback and copies it into one of two activities,
 * choosing the path by the kind set in the constructor. Kind 0 fills the currency list, finds the
 * selected code and writes its fields into the form, finishing the activity when that code is
 * absent. Kind 1 drops zero-quantity stock rows, sorts them, keeps one row per sid and refreshes
 * the stock list. It then refreshes the symbol and currency suggestions and restores the saved
 * currency choice or shows a quote. Each constructor sets kind together with matching field types,
 * and invoke relies on that pairing when it casts.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kb404.money.ui.CurrencyActivity;
import com.kb404.money.ui.StockActivity;

import app.report.RateAdapter;
import app.report.StockAdapter;
import app.money.dao.CurrencyEntry;
import app.money.dao.StockCsvRow;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Callback for list loads in two activities.
 * Kinds:
 * 0: CurrencyActivity rateList load
 * 1: StockActivity csv load
 */
public final class DataLoadCallback implements Function1 {

    /**
     * Chooses the branch in invoke: 0 is set by the currency constructor, 1 by the stock
     * constructor.
     */
    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Holds a RateAdapter for kind 0 and a StockAdapter for kind 1.
     */
    public final RecyclerView.Adapter source;
    /**
     * Kind 0 notifies it after the currency list is refilled; kind 1 notifies it after symbolNames
     * is rebuilt and then attaches it to symbolInput.
     */
    public final ArrayAdapter adapter;
    /**
     * Holds the selected currency code (String) for kind 0 and the currency-names ArrayAdapter for
     * kind 1.
     */
    public final Object extra;

    public DataLoadCallback(CurrencyActivity activity, ArrayAdapter adapter,
                            RateAdapter source, String selectedCurrency) {
        this.kind = 0;
        this.activity = activity;
        this.adapter = adapter;
        this.source = source;
        this.extra = selectedCurrency;
    }

    public DataLoadCallback(StockActivity activity, StockAdapter source,
                            ArrayAdapter adapter, ArrayAdapter stocksAdapter) {
        this.kind = 1;
        this.activity = activity;
        this.source = source;
        this.adapter = adapter;
        this.extra = stocksAdapter;
    }

    @Override
    public Object invoke(Object result) {
        // Unit is returned on every path, as a Unit-returning Kotlin callback must.
        Unit r = Unit.INSTANCE;
        AppCompatActivity self = activity;
        switch (kind) {
            case 0: {
                CurrencyActivity a = (CurrencyActivity) self;
                RateAdapter adapter = (RateAdapter) source;

                String selectedCurrency = (String) extra;
                List<CurrencyEntry> rates = (List<CurrencyEntry>) result;
                // A null result leaves the activity's list and views unchanged.
                if (rates == null) break;
                // Clearing first makes the load replace the list contents in place instead of
                // appending.
                a.currencies.clear();
                a.currencies.addAll(rates);
                try {
                    CurrencyEntry currency = null;
                    // Takes the first entry whose code equals selectedCurrency; Objects.equals
                    // also lets a null code match a null selection.
                    for (CurrencyEntry ce : a.currencies) {
                        if (Objects.equals(ce.currency, selectedCurrency)) {
                            currency = ce;
                            break;
                        }
                    }
                    // Sends the missing-code case to the same catch that closes the screen, as any
                    // NoSuchElementException raised in this try does.
                    if (currency == null) throw new NoSuchElementException();
                    ((EditText) a.binding.currencyEdit).setText(currency.currency);
                    ((EditText) a.binding.symbolEdit).setText(String.valueOf(currency.symbol).trim());
                    ((EditText) a.binding.aboutEdit).setText(currency.about);
                    ((SwitchMaterial) a.binding.archiveSwitch).setChecked(currency.archive != 0);
                    ((SwitchMaterial) a.binding.typeSwitch).setChecked(currency.type != 1);
                    // Runs after the form fields are filled, so the list adapter sees the refilled
                    // currencies.
                    this.adapter.notifyDataSetChanged();
                    a.selectCurrency(adapter, "Looking for rates codes in currencies", selectedCurrency);
                    // An entry with order 1, the value WalletChartCallback treats as the default
                    // currency, hides the archive switch and delete button; every other entry
                    // shows them.
                    if (currency.order == 1L) {
                        ((SwitchMaterial) a.binding.archiveSwitch).setVisibility(View.GONE);
                        ((Button) a.binding.deleteButton).setVisibility(View.GONE);
                    } else {
                        ((SwitchMaterial) a.binding.archiveSwitch).setVisibility(View.VISIBLE);
                        ((Button) a.binding.deleteButton).setVisibility(View.VISIBLE);
                    }
                } catch (NoSuchElementException e) {
                    // The selected code is not among the loaded entries, so the screen is closed.
                    self.finish();
                }
                break;
            }
            case 1: {
                StockActivity a = (StockActivity) self;
                StockAdapter cs = (StockAdapter) source;
                ArrayAdapter stockNamesAdapter = (ArrayAdapter) extra;

                List<StockCsvRow> csv = (List<StockCsvRow>) result;
                // A null result hides the results and skips every list update below.
                if (csv == null) {
                    a.hideResults();
                    break;
                }
                a.stockRows.clear();
                List<StockCsvRow> filtered = new ArrayList<>();
                // Rows with quantity 0 are removed before sorting, so they never reach the stock
                // list.
                for (StockCsvRow s : csv) if (s.quantity != 0) filtered.add(s);
                a.stockRows.addAll(CollectionsKt.sortedWith(filtered, new ItemOrderComparator(2)));

                // keep only the first share of each id
                List<StockCsvRow> uniqueList = new ArrayList<>();
                for (StockCsvRow item : a.stockRows) {
                    // The id list is rebuilt from uniqueList on each pass, so the first row per
                    // sid in sorted order wins: sids 5, 5, 7 keep the first 5 and the 7.
                    List<Long> selectedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueList, 10));
                    for (StockCsvRow i : uniqueList) selectedIds.add(i.sid);
                    if (!selectedIds.contains(item.sid)) uniqueList.add(item);
                }

                cs.items = uniqueList;
                // Both fields now refer to the same list object.
                cs.allItems = uniqueList;
                cs.notifyDataSetChanged();

                a.symbolNames.clear();
                // Tickers come from the unfiltered csv, so zero-quantity stocks are still offered,
                // each once, in first-seen order.
                for (StockCsvRow s : csv) {
                    if (!a.symbolNames.contains(s.ticker)) a.symbolNames.add(s.ticker);
                }
                adapter.notifyDataSetChanged();
                a.binding.symbolInput.setAdapter(adapter);

                a.currencyNames.clear();
                // Currency names are read from the stock adapter after its items were replaced.
                a.currencyNames.addAll(cs.collectLabels());
                stockNamesAdapter.notifyDataSetChanged();

                String selected = a.prefs.getString("lastStockCurrency", "");
                // A saved value found in the list selects its position; for example, names [USD,
                // EUR] with EUR saved give setSelection(1). An empty or unknown value shows a
                // quote with null instead.
                if (selected != null && !selected.isEmpty() && a.currencyNames.contains(selected)) {
                    int index = a.currencyNames.indexOf(selected);
                    a.binding.currencySpinner.setSelection(index);
                } else {
                    a.showQuote(cs, null);
                }
                break;
            }
        }
        return r;
    }
}

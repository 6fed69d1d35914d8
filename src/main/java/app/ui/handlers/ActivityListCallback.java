/*
 * Acts as a one-argument callback that takes a loaded list and pushes it into one of five screens,
 * the case being picked by the integer branch fixed at construction. The three Object fields hold
 * what each case needs and are cast to different types in each case, so a branch value must come
 * with matching constructor arguments or a ClassCastException follows. Every case ignores a null
 * list and returns Unit. Each case first stores the list in an activity collection or adapter
 * field, then notifies or refreshes the view, and only after that runs the selection or scrolling
 * that depends on the new data.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.money.dao.CurrencyEntry;
import app.money.dao.StockCsvRow;
import app.money.dao.WalletCsvRow;
import app.report.ItemAdapter;
import app.report.RateAdapter;
import app.report.StockAdapter;

import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.CurrencyActivity;
import com.kb404.money.ui.RatesActivity;
import com.kb404.money.ui.StockHistoryActivity;
import com.kb404.money.ui.WalletActivity;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import databinding.StockHistoryBinding;
import databinding.WalletBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives a loaded list and refreshes the screen selected by {@code branch}.
 */
public final class ActivityListCallback implements Function1 {
    /**
     * Selects the case in invoke: 0 for bank wallet rows, 1 for currency rates, 2 for the rates
     * screen's currencies, 3 for stock history; any other value runs the wallet screen's currency
     * case.
     */
    public final int branch;
    /**
     * Cast per case: the activity in cases 0, 2 and default, the RateAdapter in case 1 and the
     * StockAdapter in case 3.
     */
    public final Object primary;
    /**
     * Cast per case: an ItemAdapter in case 0, the CurrencyActivity in case 1, an ArrayAdapter in
     * case 2 and default, and the StockHistoryActivity in case 3.
     */
    public final Object secondary;
    /**
     * A code string in cases 0, 1, 3 and default (nullable in case 3, meaning no ticker filter),
     * and the RateAdapter in case 2.
     */
    public final Object tertiary;

    public ActivityListCallback(Object primary, Object secondary, Object tertiary, int branch) {
        this.branch = branch;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        int branch = this.branch;
        // The raw list is cast once here; each case then casts its elements to the row type it
        // expects.
        List list = (List) value;
        switch (branch) {
            case 0: {
                BankActivity activity = (BankActivity) primary;
                // Throws if the activity is null, before the list is looked at.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ItemAdapter itemAdapter = (ItemAdapter) secondary;
                String code = (String) tertiary;
                if (list != null) {
                    // The full unfiltered list is kept on the activity, while the adapter below
                    // only gets the rows of one wallet.
                    ArrayList pending = activity.walletEntries;
                    pending.clear();
                    pending.addAll(list);
                    ArrayList filtered = new ArrayList<>();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object entry;
                        Object item = entry = iterator.next();
                        // Case-insensitive match of the row's wallet name against the code, so
                        // code "cash" keeps rows whose wallet is "Cash" or "CASH".
                        if (StringsKt.equals(((WalletCsvRow) entry).wallet.wallet, code, true)) {
                            filtered.add(item);
                        }
                    }
                    // Both adapter fields point to the same filtered list instance, so a later
                    // change made through one is seen through the other.
                    itemAdapter.allItems = filtered;
                    itemAdapter.items = filtered;
                    // With an active filter the adapter is asked to apply it to the new rows
                    // instead of doing a plain refresh.
                    if (itemAdapter.filter.active) {
                        itemAdapter.applyFilter();
                    } else {
                        itemAdapter.refresh();
                    }
                }
                return unit;
            }
            case 1: {
                RateAdapter rateAdapter = (RateAdapter) primary;
                CurrencyActivity currencyActivity = (CurrencyActivity) secondary;
                Intrinsics.checkNotNullParameter(currencyActivity, "this$0");
                String code1 = (String) tertiary;
                if (list != null) {
                    rateAdapter.rates = list;
                    rateAdapter.refresh();
                    // Called only after the rates are stored and refreshed, passing the adapter, a
                    // log message and the requested code.
                    currencyActivity.selectCurrency(rateAdapter, "Looking for rates codes in rates", code1);
                }
                return unit;
            }
            case 2: {
                RatesActivity ratesActivity = (RatesActivity) primary;
                Intrinsics.checkNotNullParameter(ratesActivity, "this$0");
                ArrayAdapter adapter = (ArrayAdapter) secondary;
                RateAdapter rateAdapter1 = (RateAdapter) tertiary;
                if (list != null) {
                    ArrayList currencies = ratesActivity.currencies;
                    currencies.clear();
                    currencies.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Runs after the currency list is replaced and the adapter notified, so the
                    // search sees the new currencies.
                    ratesActivity.selectMissingItem(rateAdapter1, "Looking for rates codes in currencies");
                }
                return unit;
            }
            case 3: {
                StockAdapter reportAdapter = (StockAdapter) primary;
                StockHistoryActivity historyActivity = (StockHistoryActivity) secondary;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                if (list != null) {
                    // sortedWith returns a new sorted list and leaves the input untouched; the
                    // deduplication below keeps whichever row with a given sid comes first in this
                    // order.
                    Iterable sorted = CollectionsKt.sortedWith(list, new ItemOrderComparator(3));
                    // keep only the first row for each id
                    ArrayList unique = new ArrayList<>();
                    for (StockCsvRow row : (Iterable<StockCsvRow>) sorted) {
                        // The sid list is rebuilt from the kept rows on every pass, so the work
                        // grows with the square of the row count; for sorted sids 5, 5, 7 the rows
                        // kept are the first 5 and the 7.
                        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unique, 10));
                        for (StockCsvRow other : (ArrayList<StockCsvRow>) unique) {
                            ids.add(Long.valueOf(other.sid));
                        }
                        if (!ids.contains(row.sid)) {
                            unique.add(row);
                        }
                    }
                    String code = (String) tertiary;
                    ArrayList filtered;
                    // A null code means no ticker filter, and then items and allItems share the
                    // same deduplicated list.
                    if (code != null) {
                        filtered = new ArrayList<>();
                        for (Object element : unique) {
                            Object item;
                            Object match = item = element;
                            // Exact, case-sensitive ticker match; areEqual also tolerates a null
                            // ticker.
                            if (Intrinsics.areEqual(((StockCsvRow) item).ticker, code)) {
                                filtered.add(match);
                            }
                        }
                    } else {
                        filtered = unique;
                    }
                    // allItems always gets the full deduplicated list, even when items holds only
                    // the rows of one ticker.
                    reportAdapter.items = filtered;
                    reportAdapter.allItems = unique;
                    reportAdapter.notifyDataSetChanged();
                    // Scrolls to the last row only when there are at least two rows; with zero or
                    // one there is nothing to scroll to.
                    if (reportAdapter.items.size() > 1) {
                        StockHistoryBinding binding = historyActivity.binding;
                        if (binding == null) {
                            // Reading the binding before it has been set throws here instead of
                            // continuing with a null view.
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        int last = reportAdapter.items.size() - 1;
                        binding.historyList.scrollToPosition(last);
                    }
                    if (code != null) {
                        StockHistoryBinding binding = historyActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        TextView filterLabel = binding.tickerFilter;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        // Reached only with a non-null code, so the filter label is set up just
                        // when a ticker filter was applied.
                        reportAdapter.showFilter(filterLabel, code, binding.historyList, false);
                    }
                }
                return unit;
            }
            default: {
                WalletActivity walletActivity = (WalletActivity) primary;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                ArrayAdapter adapter1 = (ArrayAdapter) secondary;
                String code2 = (String) tertiary;
                if (list != null) {
                    ArrayList currencies = walletActivity.currencies;
                    currencies.clear();
                    currencies.addAll(list);
                    adapter1.notifyDataSetChanged();
                    // Linear search for the first entry whose currency equals code2; found ends as
                    // null when no entry matches, for example when code2 is null and every entry
                    // has a currency.
                    Iterator iterator = currencies.iterator();
                    Object found;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                    } while (!Intrinsics.areEqual(((CurrencyEntry) found).currency, code2));
                    CurrencyEntry entry = (CurrencyEntry) found;
                    if (entry != null) {
                        // The spinner index comes from indexOf, which compares with equals; a
                        // result of -1 only logs an error.
                        int indexOf = currencies.indexOf(entry);
                        if (indexOf != -1) {
                            WalletBinding binding = walletActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // Selects the matched currency in the spinner; a missing currency or
                            // position logs an error and leaves the selection unchanged.
                            binding.currencySpinner.setSelection(indexOf);
                            return unit;
                        }
                        Log.e("MoneyTag", "Currency position not found");
                        return unit;
                    }
                    Log.e("MoneyTag", "Currency not found");
                    return unit;
                }
                return unit;
            }
        }
    }

    /**
     * Builds a stock-history callback with branch fixed at 3; the argument order differs from the
     * general constructor, with the activity last.
     */
    public ActivityListCallback(StockAdapter primary, String tertiary, StockHistoryActivity secondary) {
        branch = 3;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }
}

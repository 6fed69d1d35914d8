/*
 * Copies a list it receives into one of the ReportsActivity lists, then asks the activity to
 * rebuild its reports, passing a tag that names the data that arrived. The kind field picks the
 * target: 0 is wallets, 1 is currencies (split into all and active), 2 is exchange rates, and any
 * other value is stockHoldings. It returns Unit.INSTANCE for every input, so it acts as a Kotlin
 * function with no result.
 */
package app.ui.handlers;

import com.kb404.money.ui.ReportsActivity;
import app.money.dao.CurrencyEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportsListCallback implements Function1 {
    public final int kind;
    public final ReportsActivity activity;

    public ReportsListCallback(ReportsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object items) {
        ReportsActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                List transactions = (List) items;
                if (transactions != null) {
                    ArrayList list = activity.wallets;
                    // Each case clears and refills the activity's existing list instead of
                    // replacing it, so every holder of that list sees the new contents; a null
                    // list skips both the update and the refresh.
                    list.clear();
                    list.addAll(transactions);
                    activity.refreshReports("allOrderedWalletsR");
                }
                break;
            case 1:
                List currencyEntries = (List) items;
                if (currencyEntries != null) {
                    // allCurrencies keeps every currency. activeCurrencies keeps only those with archive
                    // == 0, so archived currencies stay available for lookups but are not shown in
                    // the active list.
                    ArrayList allCurrencies = activity.allCurrencies;
                    allCurrencies.clear();
                    ArrayList activeCurrencies = activity.activeCurrencies;
                    activeCurrencies.clear();
                    allCurrencies.addAll(currencyEntries);
                    Iterable source = allCurrencies;
                    Collection destination = new ArrayList();
                    // The test is archive == 0, so any nonzero value is left out: entries A with 0
                    // and B with 1 give allCurrencies [A, B] and activeCurrencies [A].
                    for (Object element : source) {
                        if (((CurrencyEntry) element).archive == 0) {
                            destination.add(element);
                        }
                    }
                    activeCurrencies.addAll((List) destination);
                    // The refresh runs only after both lists are refilled, so the reports see them
                    // in step.
                    activity.refreshReports("allCurrencies");
                }
                break;
            case 2:
                List exchangeRates = (List) items;
                if (exchangeRates != null) {
                    ArrayList rates = activity.exchangeRates;
                    rates.clear();
                    rates.addAll(exchangeRates);
                    activity.refreshReports("allRates");
                }
                break;
            default:
                List holdings = (List) items;
                if (holdings != null) {
                    ArrayList stockHoldings = activity.stockHoldings;
                    stockHoldings.clear();
                    stockHoldings.addAll(holdings);
                    activity.refreshReports("allSharesRR");
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

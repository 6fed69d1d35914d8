/*
 * Handles a newly loaded list of accounts for the stock screen. Each account gets a summary from
 * the StockAdapter built with the activity's rates, and the full list is kept in recentItems. At
 * most limit accounts are then copied into displayedItems before the ArrayAdapter is told its data
 * changed. A null list changes nothing.
 */
package app.ui.handlers;

import android.widget.ArrayAdapter;

import app.money.dao.Account;
import app.report.StockAdapter;

import com.kb404.money.ui.StockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class StockListCallback implements Function1 {
    public final StockActivity activity;
    public final int limit;
    public final ArrayAdapter adapter;
    public final StockAdapter reportAdapter;

    public StockListCallback(StockActivity stockActivity, int limit, ArrayAdapter adapter, StockAdapter reportAdapter) {
        this.activity = stockActivity;
        this.limit = limit;
        this.adapter = adapter;
        this.reportAdapter = reportAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked; an element that is not an Account makes the loop throw
        // ClassCastException.
        List<Account> list = (List) obj;
        StockActivity stockActivity = this.activity;
        Intrinsics.checkNotNullParameter(stockActivity, "this$0");
        ArrayAdapter arrayAdapter = this.adapter;
        StockAdapter reportAdapter = this.reportAdapter;
        if (list != null) {
            for (Account account : list) {
                ArrayList currencies = stockActivity.rates;
                // The summary uses the account's currency and wallet plus the activity's current
                // rates, and replaces any earlier info.
                account.info = reportAdapter.buildSummary(account.currency, account.wallet, currencies);
            }
            ArrayList recentItems = stockActivity.recentItems;
            recentItems.clear();
            recentItems.addAll(list);
            ArrayList displayedItems = stockActivity.displayedItems;
            displayedItems.clear();
            // Example: with limit 10, a list of 7 is copied whole and a list of 25 gives only its
            // first 10. A list of exactly 10 takes the subList branch with the same result.
            if (recentItems.size() < this.limit) {
                displayedItems.addAll(list);
            } else {
                displayedItems.addAll(recentItems.subList(0, this.limit));
            }
            arrayAdapter.notifyDataSetChanged();
        }
        // Unit is returned because the class implements Kotlin's Function1.
        return Unit.INSTANCE;
    }
}

package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.kb404.money.ui.StockActivity;

import app.report.StockAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Persists the chosen currency and redraws the stock report for it.
 */
public final class StockCurrencySelectedListener implements AdapterView.OnItemSelectedListener {
    public final StockActivity activity;
    public final StockAdapter reportAdapter;

    public StockCurrencySelectedListener(StockActivity stockActivity, StockAdapter reportAdapter) {
        this.activity = stockActivity;
        this.reportAdapter = reportAdapter;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        StockActivity stockActivity = this.activity;
        SharedPreferences sharedPreferences = stockActivity.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The currency name is stored under "lastStockCurrency" before the redraw, so it can
            // be restored later. apply() writes asynchronously. The position must index
            // currencyNames, which has to match the spinner's entries.
            edit.putString("lastStockCurrency", (String) stockActivity.currencyNames.get(position)).apply();
            String currency = (String) stockActivity.currencyNames.get(position);
            stockActivity.showStock(this.reportAdapter, currency);
            return;
        }
        // Reaching this means prefs was never initialized before the spinner fired.
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }

    /**
     * Nothing happens when the selection is cleared; the last report stays shown.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}

package app.ui.handlers;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyViewModel;
import app.money.dao.RateEntry;
import app.report.RateAdapter;
import app.util.CurrencyHelper;

import com.kb404.money.R;
import com.kb404.money.ui.CurrencyActivity;

import java.math.BigDecimal;
import java.util.Date;

import csv.DateFormats;

/**
 * Saves the exchange rate typed on the currency screen: from amount and currency, to amount and
 * currency. A rate of the same pair (either direction) already in the list is updated in place
 * (its row id is kept); otherwise a new rate is inserted. The rates screen does the same through
 * ViewClickListener case 5.
 */
public final class RateUpdateListener implements View.OnClickListener {
    public final CurrencyActivity activity;
    public final String currencyCode;
    public final RateAdapter adapter;

    public RateUpdateListener(CurrencyActivity activity, String currencyCode, RateAdapter adapter) {
        this.activity = activity;
        this.currencyCode = currencyCode;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CurrencyActivity activity = this.activity;
        try {
            // Empty or non-numeric text makes new BigDecimal throw NumberFormatException. The
            // handler below marks both fields red.
            BigDecimal amount = new BigDecimal(activity.b.fromDigitsField.getText().toString().trim());
            BigDecimal rate = new BigDecimal(activity.b.toDigitsField.getText().toString().trim());
            // A null spinner selection throws NullPointerException here, which the general catch
            // reports.
            String fromCode = ((CurrencyEntry) activity.b.fromCurrencySpinner.getSelectedItem()).currency;
            String toCode = ((CurrencyEntry) activity.b.toCurrencySpinner.getSelectedItem()).currency;
            if (fromCode.equals(toCode)) {
                CurrencyHelper.showSnackbar(activity.b.getRoot(), R.string.same_currencies, false);
            } else if (amount.compareTo(DateFormats.minAmount) <= 0 || rate.compareTo(DateFormats.minAmount) <= 0) {
                CurrencyHelper.showSnackbar(activity.b.getRoot(), R.string.both_negative, false);
            } else {
                MoneyViewModel viewModel = activity.moneyViewModel;
                RateEntry existing = adapter.findRate(fromCode, toCode);
                if (existing != null) {
                    // The row id is kept, but the pair is stored in the direction just typed, even
                    // if the existing rate had it reversed.
                    RateEntry updated = new RateEntry(existing.rowId, amount, fromCode, rate, toCode, new Date());
                    viewModel.editRate(updated);
                } else {
                    RateEntry added = new RateEntry(0L, amount, fromCode, rate, toCode, new Date());
                    viewModel.addRate(added);
                }
                // The form is reset only after a save: amount back to 1, rate cleared.
                activity.b.fromDigitsField.setText("1");
                activity.b.toDigitsField.setText("");
            }
        } catch (NumberFormatException e) {
            Log.e("MoneyTag", "Input rate");
            activity.b.fromDigitsField.setTextColor(Color.RED);
            activity.b.toDigitsField.setTextColor(Color.RED);
            CurrencyHelper.showSnackbar(activity.b.getRoot(), R.string.invalid_rate, false);
        } catch (Exception e) {
            Log.e("MoneyTag", "Saving Rate error: " + e);
            CurrencyHelper.showMessage(activity.b.getRoot(), String.valueOf(e));
        }
    }
}

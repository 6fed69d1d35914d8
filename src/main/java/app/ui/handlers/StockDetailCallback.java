/*
 * Receives asynchronous results for the stock operation screen, as a Kotlin one-argument callback
 * returning Unit. With kind 0 it takes one stock operation row, keeps it on the activity, and
 * fills the ticker, the quantity and the linked sum and fee sections. Any other kind replaces the
 * contents of the activity's item list with the received list. A null result changes nothing in
 * either case.
 */
package app.ui.handlers;

import android.view.View;

import com.kb404.money.ui.StockOpActivity;

import app.money.dao.CsvRowParser;
import app.money.dao.StockCsvRow;
import csv.DateFormats;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StockDetailCallback implements Function1 {
    public final int kind;
    public final StockOpActivity activity;

    public StockDetailCallback(StockOpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        StockOpActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                StockCsvRow row = (StockCsvRow) result;
                if (row != null) {
                    // The row is stored on the activity before the views are filled, and the sum
                    // and fee listeners below are built with this same row.
                    activity.op = row;
                    String ticker = row.ticker;
                    activity.setTitle(ticker);
                    activity.binding.ticker.setText(ticker);
                    String quantity = String.valueOf(row.quantity);
                    activity.binding.quantity.setText(quantity);
                    // A linked sum operation id decides which group is visible: the sum details or
                    // the placeholder. The three sum views and two placeholder views are switched
                    // together, so exactly one group shows.
                    if (row.sumOpId != null) {
                        activity.binding.sumHeader.setVisibility(View.VISIBLE);
                        activity.binding.sumLayout.setVisibility(View.VISIBLE);
                        activity.binding.sumDivider.setVisibility(View.VISIBLE);
                        activity.binding.noSumHeader.setVisibility(View.GONE);
                        activity.binding.noSumLayout.setVisibility(View.GONE);
                        Date date = row.date;
                        // A null date skips the update, so the date view keeps whatever text it
                        // had.
                        if (date != null) {
                            String formattedDate = DateFormats.dateFormat.format(date);
                            activity.binding.sumDate.setText(formattedDate);
                        }
                        BigDecimal sum = row.sum;
                        // A missing amount is shown as the default amount, formatted with two
                        // decimal places.
                        String formattedSum = CsvRowParser.formatAmount(sum == null ? DateFormats.defaultAmount : sum, 2);
                        activity.binding.sumAmount.setText(formattedSum);
                        activity.binding.sumCurrency.setText(row.sumCurrency);
                        activity.binding.sumWallet.setText(row.wallet);
                        // The click listener is set only in this branch. Kind 0 marks it as the
                        // sum side, while the fee layout below uses kind 1.
                        StockOpDetailClickListener listener = new StockOpDetailClickListener(activity, row, 0);
                        activity.binding.sumLayout.setOnClickListener(listener);
                    } else {
                        activity.binding.sumHeader.setVisibility(View.GONE);
                        activity.binding.sumLayout.setVisibility(View.GONE);
                        activity.binding.sumDivider.setVisibility(View.GONE);
                        activity.binding.noSumHeader.setVisibility(View.VISIBLE);
                        activity.binding.noSumLayout.setVisibility(View.VISIBLE);
                    }
                    // The fee section follows the same rules as the sum section, keyed on the fee
                    // operation id and using the fee date, amount, currency and wallet.
                    if (row.feeOpId != null) {
                        activity.binding.feeHeader.setVisibility(View.VISIBLE);
                        activity.binding.feeLayout.setVisibility(View.VISIBLE);
                        activity.binding.feeDivider.setVisibility(View.VISIBLE);
                        activity.binding.noFeeHeader.setVisibility(View.GONE);
                        activity.binding.noFeeLayout.setVisibility(View.GONE);
                        Date feeDate = row.feeDate;
                        if (feeDate != null) {
                            String formattedDate = DateFormats.dateFormat.format(feeDate);
                            activity.binding.feeDate.setText(formattedDate);
                        }
                        BigDecimal fee = row.fee;
                        String formattedFee = CsvRowParser.formatAmount(fee == null ? DateFormats.defaultAmount : fee, 2);
                        activity.binding.feeAmount.setText(formattedFee);
                        activity.binding.feeCurrency.setText(row.feeCurrency);
                        activity.binding.feeWallet.setText(row.feeWallet);
                        StockOpDetailClickListener listener = new StockOpDetailClickListener(activity, row, 1);
                        activity.binding.feeLayout.setOnClickListener(listener);
                    } else {
                        activity.binding.feeHeader.setVisibility(View.GONE);
                        activity.binding.feeLayout.setVisibility(View.GONE);
                        activity.binding.feeDivider.setVisibility(View.GONE);
                        activity.binding.noFeeHeader.setVisibility(View.VISIBLE);
                        activity.binding.noFeeLayout.setVisibility(View.VISIBLE);
                    }
                }
                return unit;
            }
            default: {
                List list = (List) result;
                if (list != null) {
                    ArrayList items = activity.items;
                    // The list is refilled in place rather than swapped, so anything already
                    // holding activity.items sees the new rows. The received list's elements are
                    // copied in, and the list itself is not kept.
                    items.clear();
                    items.addAll(list);
                }
                return unit;
            }
        }
    }
}

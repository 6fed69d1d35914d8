/*
 * Opens a stock filter dialog on a long press, whatever the chip currently shows. kind 0 opens the
 * wallet dialog, 1 the currency dialog and any other value the ticker dialog.
 * StockFilterClickListener opens these same dialogs only when a chip shows its default label.
 */
package app.ui.handlers;

import android.view.View;

import com.kb404.money.ui.StockHistoryActivity;

import app.report.StockAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class StockFilterLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final StockHistoryActivity activity;
    public final StockAdapter stockAdapter;

    public StockFilterLongClickListener(StockHistoryActivity activity, StockAdapter stockAdapter, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.stockAdapter = stockAdapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        StockAdapter stockAdapter = this.stockAdapter;
        StockHistoryActivity activity = this.activity;

        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                activity.showTypeDialog(stockAdapter);
                // Returning true consumes the long press, so Android does not also deliver a click
                // for the same touch.
                return true;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                activity.showNameDialog(stockAdapter);
                return true;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                activity.showSourceDialog(stockAdapter);
                return true;
        }
    }
}

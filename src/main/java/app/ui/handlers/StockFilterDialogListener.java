/*
 * Applies the value picked from a stock filter dialog. onClick takes items[which] as the filter
 * value and, depending on kind, passes it to one of StockAdapter's three toggle methods along with
 * the matching chip view and the shares list. It then refreshes the activity header. The chip view
 * it hands over is the one StockFilterClickListener reads to decide between opening a dialog and
 * toggling the filter.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.ui.StockHistoryActivity;

import app.report.StockAdapter;
import databinding.StockHistoryBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the item chosen in a stock filter dialog. kind 1 sets the currency, 0 the wallet, and
 * any other value the ticker.
 */
public final class StockFilterDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final StockAdapter stockAdapter;
    public final StockHistoryActivity activity;
    /**
     * Labels shown in the dialog, in the order the dialog reports positions. which is used as an
     * index without a range check, so this array must hold every entry the dialog lists.
     */
    public final String[] items;

    public StockFilterDialogListener(StockAdapter stockAdapter, StockHistoryActivity activity, String[] items, int kind) {
        this.kind = kind;
        this.stockAdapter = stockAdapter;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] items = this.items;
        StockHistoryActivity activity = this.activity;
        StockAdapter stockAdapter = this.stockAdapter;

        switch (this.kind) {
            // StockHistoryActivity's wallet dialog (showTypeDialog) passes kind 0 and its currency
            // dialog (showNameDialog) kind 1.
            case 1:
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(items, "$items");
                // binding is read twice in each branch, and each read throws if the activity has
                // not set it yet.
                StockHistoryBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView apFilter = binding.currencyFilter;
                Intrinsics.checkNotNullExpressionValue(apFilter, "currencyFilter");
                // Example: items {"USD", "EUR"} and a tap on the second entry give which 1 and the
                // value "EUR".
                String apText = items[which];
                StockHistoryBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView sharesRv = binding2.sharesRv;
                Intrinsics.checkNotNullExpressionValue(sharesRv, "sharesRv");
                // true marks a value that comes from a dialog; the chip click path passes false to
                // the same method.
                stockAdapter.toggleLabelFilter(apFilter, apText, sharesRv, true);
                // updateHeader follows each toggle so the header matches the new filter.
                activity.updateHeader();
                return;
            case 0:
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(items, "$items");
                StockHistoryBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView wfFilter = binding3.walletFilter;
                Intrinsics.checkNotNullExpressionValue(wfFilter, "walletFilter");
                String wfText = items[which];
                StockHistoryBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView sharesRv2 = binding4.sharesRv;
                Intrinsics.checkNotNullExpressionValue(sharesRv2, "sharesRv");
                // A wallet choice goes through toggleDescFilter, the same method the wallet chip
                // branch of StockFilterClickListener uses.
                stockAdapter.toggleDescFilter(wfFilter, wfText, sharesRv2, true);
                activity.updateHeader();
                return;
            default:
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(items, "$items");
                StockHistoryBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView ptFilter = binding5.tickerFilter;
                Intrinsics.checkNotNullExpressionValue(ptFilter, "tickerFilter");
                String ptText = items[which];
                StockHistoryBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView sharesRv3 = binding6.sharesRv;
                Intrinsics.checkNotNullExpressionValue(sharesRv3, "sharesRv");
                // A ticker choice goes through toggleTitleFilter with the ticker chip view.
                stockAdapter.toggleTitleFilter(ptFilter, ptText, sharesRv3, true);
                activity.updateHeader();
                return;
        }
    }
}

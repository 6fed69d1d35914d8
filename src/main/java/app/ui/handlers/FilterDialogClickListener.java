/*
 * Applies a choice from a filter dialog on the main screen to the operations list. The pressed
 * index picks a label from items. Kind 0 applies it to the adapter as a currency filter, kind 1 as
 * a category filter, and any other kind as an account filter shown in the wallet filter view. Each
 * call passes the matching filter TextView, the picked label, the operations RecyclerView and true
 * to the adapter, then asks MainActivity to refresh its filter label.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;
import ui.MainBinding;
import com.kb404.money.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OperationsAdapter adapter;
    public final MainActivity activity;
    /**
     * Labels in the same order as the dialog's items, so which maps directly onto an index here.
     */
    public final String[] items;

    public FilterDialogClickListener(OperationsAdapter adapter, MainActivity mainActivity, String[] items, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.activity = mainActivity;
        this.items = items;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        String[] items = this.items;
        OperationsAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(items, "$items");
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView currencyFilter = mainBinding.currencyFilter;
                Intrinsics.checkNotNullExpressionValue(currencyFilter, "currencyFilter");
                // Example: with items {"A", "B", "C"} and which = 2, the currency filter becomes
                // "C".
                String currency = items[which];
                MainBinding mainBinding2 = mainActivity.binding;
                if (mainBinding2 != null) {
                    RecyclerView recyclerView = mainBinding2.opsRecView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "opsRecView");
                    adapter.setCurrencyFilter(currencyFilter, currency, recyclerView, true);
                    // The label is refreshed after the adapter call, so it reflects the filter
                    // that was just set.
                    mainActivity.updateFilterLabel();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 1:
                Intrinsics.checkNotNullParameter(adapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(items, "$items");
                MainBinding mainBinding3 = mainActivity.binding;
                if (mainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView categoryFilter = mainBinding3.categoryFilter;
                Intrinsics.checkNotNullExpressionValue(categoryFilter, "categoryFilter");
                // Same index lookup as the currency branch, but the label is applied as the
                // category filter.
                String category = items[which];
                MainBinding mainBinding4 = mainActivity.binding;
                if (mainBinding4 != null) {
                    RecyclerView recyclerView2 = mainBinding4.opsRecView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "opsRecView");
                    adapter.setCategoryFilter(categoryFilter, category, recyclerView2, true);
                    mainActivity.updateFilterLabel();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(adapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(items, "$items");
                MainBinding mainBinding5 = mainActivity.binding;
                if (mainBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView walletFilter = mainBinding5.walletFilter;
                Intrinsics.checkNotNullExpressionValue(walletFilter, "walletFilter");
                String wallet = items[which];
                MainBinding mainBinding6 = mainActivity.binding;
                if (mainBinding6 != null) {
                    RecyclerView recyclerView3 = mainBinding6.opsRecView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView3, "opsRecView");
                    // The wallet branch calls the adapter's account filter, paired with the
                    // walletFilter view.
                    adapter.setAccountFilter(walletFilter, wallet, recyclerView3, true);
                    mainActivity.updateFilterLabel();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
        }
    }
}

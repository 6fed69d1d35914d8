/*
 * Applies an item picked in a filter dialog on the category screen to the operations adapter, then
 * refreshes the combined filter label. The `which` value fixed at construction chooses the filter:
 * 0 sets a currency filter, and any other value sets a wallet filter through setAccountFilter;
 * both pass the matching label view and the operations list to the adapter.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;

import com.kb404.money.ui.CategoryActivity;

public final class CategoryFilterDialogListener
        implements DialogInterface.OnClickListener {
    public final String[] items;
    public final int which;
    public final OperationsAdapter opAdapter;
    public final CategoryActivity activity;

    public CategoryFilterDialogListener(final OperationsAdapter opAdapter, CategoryActivity self, String[] items, int which) {
        this.which = which;
        this.opAdapter = opAdapter;
        this.activity = self;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        String[] items = this.items;
        CategoryActivity self = this.activity;
        OperationsAdapter opAdapter = this.opAdapter;
        switch (which) {
            case 0:
                TextView currencyFilter = self.b.currencyFilter;
                // `position` is the tapped row and indexes `items` directly, so the dialog must
                // have been built from this same array.
                final String currency = items[position];
                RecyclerView recyclerView = self.b.categoryOpsRv;
                opAdapter.setCurrencyFilter(currencyFilter, currency, recyclerView, true);
                // Runs after the adapter call in both branches, so the label is updated once the
                // new filter has been set.
                self.updateAllFilterLabel();
                return;
            default:
                TextView walletFilter = self.b.walletFilter;
                final String wallet = items[position];
                RecyclerView recyclerView2 = self.b.categoryOpsRv;
                opAdapter.setAccountFilter(walletFilter, wallet, recyclerView2, true);
                self.updateAllFilterLabel();
                return;
        }
    }
}

package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;

import com.kb404.money.ui.CategoryActivity;

/**
 * Dialog listener for the category screen's filter pickers; which 0 filters by currency, any other
 * value by wallet.
 */
public final class CategoryFilterClickListener2
        implements DialogInterface.OnClickListener {
    public final String[] items;
    public final int which;
    public final OperationsAdapter opAdapter;
    public final CategoryActivity activity;

    public CategoryFilterClickListener2(final OperationsAdapter opAdapter, CategoryActivity self, String[] strArr, int which) {
        this.which = which;
        this.opAdapter = opAdapter;
        this.activity = self;
        this.items = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String[] strArr = this.items;
        CategoryActivity self = this.activity;
        OperationsAdapter opAdapter = this.opAdapter;
        switch (which) {
            case 0:
                TextView currencyFilter = self.b.currencyFilter;
                final String str = strArr[i];
                RecyclerView recyclerView = self.b.categoryOpsRv;
                opAdapter.setCurrencyFilter(currencyFilter, str, recyclerView, true);
                // Runs after each filter change so the combined label shows the current filters.
                self.updateAllFilterLabel();
                return;
            default:
                TextView walletFilter = self.b.walletFilter;
                final String str2 = strArr[i];
                RecyclerView recyclerView2 = self.b.categoryOpsRv;
                opAdapter.setAccountFilter(walletFilter, str2, recyclerView2, true);
                self.updateAllFilterLabel();
                return;
        }
    }
}

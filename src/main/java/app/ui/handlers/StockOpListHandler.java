/*
 * Takes a search result list for the stock operation screen and loads it into the screen's
 * operations adapter, turning on its actions and storing `mode` as the selected index before
 * redrawing. Longer lists are scrolled to their last entry, and an empty list shows a "nothing
 * found" snackbar; a null list leaves everything unchanged.
 */
package app.ui.handlers;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.report.OperationsAdapter;
import app.util.CurrencyHelper;

import com.kb404.money.App;
import com.kb404.money.R;
import com.kb404.money.ui.StockOpActivity;

import java.util.List;

public final class StockOpListHandler implements Function1 {
    public final StockOpActivity activity;
    public final int mode;

    public StockOpListHandler(StockOpActivity self, int which) {
        this.activity = self;
        this.mode = which;
    }

    @Override
    public final Object invoke(Object obj) {
        StockOpActivity self = this.activity;
        if (((List) obj) != null) {
            OperationsAdapter opAdapter = self.opAdapter;
            opAdapter.filteredItems = (List) obj;
            opAdapter.actionsEnabled = true;
            opAdapter.selectedIndex = this.mode;
            opAdapter.notifyDataSetChanged();
            // A single result already sits at position 0, so scrolling is only needed for two or
            // more.
            if (((List) obj).size() > 1) {
                // Move to the last found operation
                var rv = self.b.opsRv;
                // The last index is size minus one; for 4 results the list scrolls to position 3.
                final int size = ((List) obj).size() - 1;
                rv.scrollToPosition(size);
            }
            // An empty list has still replaced the adapter's items above, so the list is cleared
            // before the snackbar appears.
            if (((List) obj).isEmpty()) {
                final CurrencyHelper currencyHelper = App.defaultHelper;
                final var root = self.b.root;
                currencyHelper.showSnackbar(root, R.string.nothing_found, false);
            }
        }
        // Unit.INSTANCE is returned in every case, as a Kotlin Function1 standing for a
        // Unit-returning callback requires.
        return Unit.INSTANCE;
    }
}

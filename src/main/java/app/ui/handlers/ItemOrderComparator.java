package app.ui.handlers;

import android.view.View;

import app.compare.Analytics;
import app.money.dao.Account;
import app.money.dao.Bank;
import app.money.dao.Category;
import app.money.dao.CurrencyEntry;
import app.money.dao.StockCsvRow;
import app.prefetch.ListEntry;
import app.sorting.ViewSortEntry;
import app.viewsupport.ViewLayers;
import app.viewsupport.ViewState;

import java.util.Comparator;
import java.util.WeakHashMap;

// One comparator class serving several orderings, selected by variant.
public final class ItemOrderComparator implements Comparator {
    /**
     * Picks the sort key; any value above 11 compares accounts by sumId.
     */
    public final int variant;

    public ItemOrderComparator(int i) {
        this.variant = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return Analytics.compareValues(((Bank) obj).order, ((Bank) obj2).order);
            case 1:
                // Variants 1 and 11 sort currencies the same way, by order.
                return Analytics.compareValues(((CurrencyEntry) obj).order, ((CurrencyEntry) obj2).order);
            case 2:
                return Analytics.compareValues(((StockCsvRow) obj).ticker, ((StockCsvRow) obj2).ticker);
            case 3:
                return Analytics.compareValues(((StockCsvRow) obj).date, ((StockCsvRow) obj2).date);
            case 4:
                View view2 = (View) obj;
                View view3 = (View) obj2;
                WeakHashMap weakHashMap = ViewState.registry;
                // Ordering by Z lets drawing or hit testing handle the topmost view first. Equal Z
                // returns 0, which keeps the sort stable.
                float leftZ = ViewLayers.getZ(view2);
                float rightZ = ViewLayers.getZ(view3);
                // Higher views come first.
                if (leftZ > rightZ) {
                    return -1;
                }
                return leftZ < rightZ ? 1 : 0;
            case 5:
                // Plain subtraction is enough here because view top coordinates stay small.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 6:
                ListEntry e1 = (ListEntry) obj;
                ListEntry e2 = (ListEntry) obj2;
                // Entries without a recycler view sort last. Next come pinned entries, then higher
                // priority, then lower position.
                boolean z2 = e1.recyclerView == null;
                if (z2 != (e2.recyclerView == null)) {
                    return z2 ? 1 : -1;
                }
                boolean z3 = e1.pinned;
                if (z3 != e2.pinned) {
                    return z3 ? -1 : 1;
                }
                int i = e2.priority - e1.priority;
                if (i != 0) {
                    return i;
                }
                int i2 = e1.position - e2.position;
                // Both sides of the conditional are i2, so this simply returns the position
                // difference.
                return i2 != 0 ? i2 : i2;
            case 7:
                // Natural ordering; both items must implement Comparable, or the cast throws.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 8:
                return ((ViewSortEntry) obj).order - ((ViewSortEntry) obj2).order;
            case 9:
                return Analytics.compareValues(((Category) obj).updatedAt, ((Category) obj2).updatedAt);
            case 10:
                return Analytics.compareValues(((Category) obj).version, ((Category) obj2).version);
            case 11:
                return Analytics.compareValues(((CurrencyEntry) obj).order, ((CurrencyEntry) obj2).order);
            default:
                return Analytics.compareValues(((Account) obj).sumId, ((Account) obj2).sumId);
        }
    }
}

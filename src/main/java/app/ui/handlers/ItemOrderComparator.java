package app.ui.handlers;

import android.view.View;

import kotlin.comparisons.ComparisonsKt;
import app.money.dao.Account;
import app.money.dao.Bank;
import app.money.dao.Category;
import app.money.dao.CurrencyEntry;
import app.money.dao.StockCsvRow;
import androidx.core.view.ViewCompat;

import java.util.Comparator;
import java.util.WeakHashMap;

// One comparator class serving several orderings, selected by variant.
public final class ItemOrderComparator<T> implements Comparator<T> {
    /**
     * Picks the sort key; any value above 11 compares accounts by order.
     */
    public final int variant;

    public ItemOrderComparator(int variant) {
        this.variant = variant;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ComparisonsKt.compareValues(((Bank) obj).order, ((Bank) obj2).order);
            case 1:
                // Variants 1 and 11 sort currencies the same way, by order.
                return ComparisonsKt.compareValues(((CurrencyEntry) obj).order, ((CurrencyEntry) obj2).order);
            case 2:
                return ComparisonsKt.compareValues(((StockCsvRow) obj).ticker, ((StockCsvRow) obj2).ticker);
            case 3:
                return ComparisonsKt.compareValues(((StockCsvRow) obj).date, ((StockCsvRow) obj2).date);
            case 4:
                View view2 = (View) obj;
                View view3 = (View) obj2;
                // Ordering by Z lets drawing or hit testing handle the topmost view first. Equal Z
                // returns 0, which keeps the sort stable.
                float leftZ = ViewCompat.getZ(view2);
                float rightZ = ViewCompat.getZ(view3);
                // Higher views come first.
                if (leftZ > rightZ) {
                    return -1;
                }
                return leftZ < rightZ ? 1 : 0;
            case 5:
                // Plain subtraction is enough here because view top coordinates stay small.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            // Kinds 6 and 8 were copies of library comparators over library internals that no app
            // code reaches; they were dropped.
            case 7:
                // Natural ordering; both items must implement Comparable, or the cast throws.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 9:
                return ComparisonsKt.compareValues(((Category) obj).updatedAt, ((Category) obj2).updatedAt);
            case 10:
                return ComparisonsKt.compareValues(((Category) obj).version, ((Category) obj2).version);
            case 11:
                return ComparisonsKt.compareValues(((CurrencyEntry) obj).order, ((CurrencyEntry) obj2).order);
            default:
                return ComparisonsKt.compareValues(((Account) obj).order, ((Account) obj2).order);
        }
    }
}

/*
 * Compares two items by a key that variant chooses. Banks, currencies, categories and accounts are
 * compared on one field each through Kotlin's compareValues, stock rows by ticker or date, views
 * by Z or top, and variant 7 uses natural order. The caller must pass objects of the type the
 * variant casts to, or a ClassCastException is thrown.
 */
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
    public final int compare(Object left, Object right) {
        switch (this.variant) {
            case 0:
                // compareValues accepts nulls and places a null key before any non-null one; the
                // same holds in every compareValues branch.
                return ComparisonsKt.compareValues(((Bank) left).order, ((Bank) right).order);
            case 1:
                return ComparisonsKt.compareValues(((CurrencyEntry) left).order, ((CurrencyEntry) right).order);
            case 2:
                return ComparisonsKt.compareValues(((StockCsvRow) left).ticker, ((StockCsvRow) right).ticker);
            case 3:
                return ComparisonsKt.compareValues(((StockCsvRow) left).date, ((StockCsvRow) right).date);
            case 4:
                View leftView = (View) left;
                View rightView = (View) right;
                float leftZ = ViewCompat.getZ(leftView);
                float rightZ = ViewCompat.getZ(rightView);
                // Higher views come first.
                if (leftZ > rightZ) {
                    return -1;
                }
                // Equal Z values return 0, so a stable sort keeps such views in their original
                // order; Z 5 against Z 2 returns -1, putting the Z 5 view first.
                return leftZ < rightZ ? 1 : 0;
            case 5:
                // Ascending by top: tops 40 and 10 give 30, so the view at 10 comes first.
                return ((View) left).getTop() - ((View) right).getTop();
            // No caller uses kinds 6 and 8; they fall through to the account order below.
            case 7:
                // Both items must be mutually Comparable; this cast is unchecked.
                return ((Comparable) left).compareTo((Comparable) right);
            case 9:
                return ComparisonsKt.compareValues(((Category) left).updatedAt, ((Category) right).updatedAt);
            case 10:
                return ComparisonsKt.compareValues(((Category) left).version, ((Category) right).version);
            case 11:
                // Same key and result as variant 1.
                return ComparisonsKt.compareValues(((CurrencyEntry) left).order, ((CurrencyEntry) right).order);
            default:
                // Reached by 6, 8, any value above 11 and any negative value.
                return ComparisonsKt.compareValues(((Account) left).order, ((Account) right).order);
        }
    }
}

/*
 * Wraps the owner's two relation loaders as a one-argument function. Kind 0 casts the argument to
 * a LongSparseArray for the operation loader, any other kind casts it to an ArrayMap for the
 * currency loader, and both return Unit.
 */
package app.money.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class StockRelationLoader implements Function1 {
    public final int kind;
    public final StockDao owner;

    public StockRelationLoader(StockDao databaseOwner, int kind) {
        this.kind = kind;
        this.owner = databaseOwner;
    }

    // Kind 0 loads operations by id, any other kind loads currency entries by code.
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // An argument of the wrong type for the kind fails here with ClassCastException.
                LongSparseArray longSparseMap = (LongSparseArray) obj;
                this.owner.fetchOperations(longSparseMap);
                return Unit.INSTANCE;
            default:
                ArrayMap arrayMapSet = (ArrayMap) obj;
                this.owner.fetchCurrencyEntries(arrayMapSet);
                return Unit.INSTANCE;
        }
    }
}

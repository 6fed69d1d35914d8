package app.money.dao;

import core.Unit;
import functions.Callback;
import collection.ArrayMapSet;
import collection.LongSparseMap;

/**
 * Wraps one of two DatabaseOwner fetch calls as a Callback. A non-zero kind of any value takes the
 * currency branch.
 */
public final class ActionAdapter implements Callback {
    public final int kind;
    public final DatabaseOwner owner;

    public ActionAdapter(DatabaseOwner databaseOwner, int kind) {
        this.kind = kind;
        this.owner = databaseOwner;
    }

    // Kind 0 loads operations by id, any other kind loads currency entries by code.
    @Override
    public final Object accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the argument type does not match the kind
                // chosen at construction.
                LongSparseMap longSparseMap = (LongSparseMap) obj;
                this.owner.fetchOperations(longSparseMap);
                return Unit.INSTANCE;
            default:
                ArrayMapSet arrayMapSet = (ArrayMapSet) obj;
                this.owner.fetchCurrencyEntries(arrayMapSet);
                return Unit.INSTANCE;
        }
    }
}

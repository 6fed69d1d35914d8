/*
 * Wraps one of two WalletDao loaders as a one-argument Kotlin function. A caseIndex of 0 passes
 * the argument to loadCurrencies as an ArrayMap, and any other value passes it to loadBanks as a
 * LongSparseArray; both return Unit.
 */
package app.money.dao;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WalletRelationLoader implements Function1 {
    public final WalletDao handler;
    
    public final int caseIndex;

    public WalletRelationLoader(WalletDao handler, int caseIndex) {
        this.caseIndex = caseIndex;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object arrayMap) {
        // The argument must have the type its case expects, or the cast throws ClassCastException.
        switch (caseIndex) {
            case 0:
                handler.loadCurrencies((ArrayMap) arrayMap);
                return Unit.INSTANCE;
            default:
                handler.loadBanks((LongSparseArray) arrayMap);
                return Unit.INSTANCE;
        }
    }
}

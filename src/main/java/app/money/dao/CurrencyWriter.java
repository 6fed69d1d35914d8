/*
 * Writes one CurrencyEntry through the owning DAO inside a database transaction: kind 0 inserts it
 * with the DAO's insert adapter and any other kind updates it with the update adapter. Both paths
 * return Unit.INSTANCE.
 */
package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class CurrencyWriter implements Callable {
    // 0 inserts the currency, anything else updates it
    public final int kind;

    public final CurrencyEntry currency;
    public final CurrencyDao owner;

    public CurrencyWriter(CurrencyDao owner, CurrencyEntry currency, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.currency = currency;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                InsertionAdapter insertAdapter = (InsertionAdapter) this.owner.insertAdapter;
                RoomDatabase insertDb = (MoneyDatabase_Impl) this.owner.database;
                // The transaction commits only if setTransactionSuccessful runs; if the write
                // throws, endTransaction in finally rolls it back and the exception propagates.
                insertDb.beginTransaction();
                try {
                    insertAdapter.insert(currency);
                    insertDb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    insertDb.endTransaction();
                }
            default:
                UpdateAdapter updateAdapter = (UpdateAdapter) this.owner.updateAdapter;
                RoomDatabase updateDb = (MoneyDatabase_Impl) this.owner.database;
                updateDb.beginTransaction();
                try {
                    updateAdapter.update(currency);
                    updateDb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    updateDb.endTransaction();
                }
        }
    }
}

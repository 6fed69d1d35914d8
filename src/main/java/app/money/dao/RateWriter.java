/*
 * Writes one RateEntry through the owning RateDao inside a transaction: kind 0 inserts it and
 * returns the new row id as a Long, and any other kind updates it and returns Unit.INSTANCE.
 */
package app.money.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RateWriter implements Callable {
    // 0 inserts the rate and returns its id, anything else updates it
    public final int kind;

    public final RateEntry rate;
    public final RateDao owner;

    public RateWriter(RateDao owner, RateEntry rate, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.rate = rate;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                RoomDatabase insertDb = this.owner.database;
                insertDb.beginTransaction();
                try {
                    // The transaction commits only after insertAndReturnId returns; if it throws,
                    // endTransaction in finally rolls the insert back and the exception
                    // propagates.
                    Long l = this.owner.rateInsertAdapter.insertAndReturnId(this.rate);
                    insertDb.setTransactionSuccessful();
                    return l;
                } finally {
                    insertDb.endTransaction();
                }
            default:
                RoomDatabase updateDb = this.owner.database;
                updateDb.beginTransaction();
                try {
                    this.owner.rateUpdateAdapter.update(this.rate);
                    updateDb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    updateDb.endTransaction();
                }
        }
    }
}

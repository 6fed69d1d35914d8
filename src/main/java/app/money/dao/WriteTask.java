/*
 * Runs one write on a CurrencyDao's database, chosen by mode. Mode 0 saves a list through dao.save
 * inside a transaction. Any other mode runs the dao's delete statement with the argument bound as
 * a string, also inside a transaction. Both branches return Unit.INSTANCE.
 */
package app.money.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kb404.money.data.MoneyDatabase_Impl;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class WriteTask implements Callable {
    public final int mode;
    public final CurrencyDao dao;
    /**
     * Must be a List in mode 0 and a String in every other mode; the wrong type throws
     * ClassCastException at the cast.
     */
    public final Object argument;

    public WriteTask(final CurrencyDao dao, final Object argument, final int mode) {
        this.mode = mode;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                final RoomDatabase database = (MoneyDatabase_Impl)this.dao.database;
                // If save throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back the whole list.
                database.beginTransaction();
                try {
                    this.dao.save((List)this.argument);
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                final RoomDatabase database2 = (MoneyDatabase_Impl)this.dao.database;
                final SharedSQLiteStatement deleteStatement = (MoneyDeleteStatement)this.dao.deleteStatement;
                // The statement is acquired and bound before the transaction starts, and the outer
                // finally releases it even if the delete or the transaction fails.
                final SupportSQLiteStatement acquire = deleteStatement.acquire();
                acquire.bindString(1, (String)this.argument);
                try {
                    database2.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    }
                    finally {
                        database2.endTransaction();
                    }
                }
                finally {
                    // Returns the statement to the shared statement so that later calls can reuse
                    // it.
                    deleteStatement.release(acquire);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Performs one write of a single Account on WalletDao's database: kind 0 inserts through
 * dao.walletInsertAdapter and returns the id from insertAndReturnId, and any other kind updates
 * through dao.walletUpdateAdapter. Each write runs in its own transaction, which commits only when
 * the adapter call returns normally.
 */
package app.money.dao;

import androidx.room.RoomDatabase;

import com.kb404.money.data.MoneyDatabase_Impl;

import java.util.concurrent.Callable;

public final class WalletWriteCallable implements Callable {

    public final int kind;
    public final WalletDao dao;
    public final Account entity;

    public WalletWriteCallable(WalletDao dao, Account wallet, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = wallet;
    }

    public Object call() {
        switch (kind) {
            case 0:
                return insert();
            default:
                return update();
        }
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    public Long insert() {
        RoomDatabase database = (MoneyDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
            Long l = ((WalletInsertAdapter) dao.walletInsertAdapter).insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return l;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns kotlin.Unit so the caller receives a value even though the update produces no data.
     */
    public Object update() {
        RoomDatabase database = (MoneyDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
            ((EntityUpdater) dao.walletUpdateAdapter).handle(entity);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}

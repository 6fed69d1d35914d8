package app.money.dao;

import kotlin.Unit;
import com.kb404.money.data.MoneyDatabase_Impl;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs a one-parameter delete or update statement by id; owner picks the dao type that target must
 * have, and a wrong type throws ClassCastException.
 */
public final class DeleteByIdCallable implements Callable<Object> {
    public final int owner;
    public final Object target;
    public final long walletId;

    public DeleteByIdCallable(Object obj, long j, int i) {
        this.owner = i;
        this.target = obj;
        this.walletId = j;
    }

    @Override
    public final Object call() {
        switch (this.owner) {
            case 0: {
                LayoutBinding layoutBinding = (LayoutBinding) this.target;
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) layoutBinding.root;
                SharedSQLiteStatement statement = (MoneyDeleteStatement) layoutBinding.deleteByIdStatement;
                SupportSQLiteStatement query = statement.acquire();
                // The id is bound before the transaction starts; the statement is released in the
                // outer finally even if beginTransaction throws.
                query.bindLong(1, this.walletId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        query.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(query);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CategoryDao categoryDao = (CategoryDao) this.target;
                RoomDatabase roomDatabase2 = (MoneyDatabase_Impl) categoryDao.database;
                SharedSQLiteStatement statement2 = (MoneyDeleteStatement) categoryDao.deleteByIdStatement;
                SupportSQLiteStatement query2 = statement2.acquire();
                query2.bindLong(1, this.walletId);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        query2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    statement2.release(query2);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                RateDao rateDao = (RateDao) this.target;
                RoomDatabase database = rateDao.database;
                SharedSQLiteStatement statement = rateDao.deleteByIdStatement;
                SupportSQLiteStatement acquire = statement.acquire();
                long j = this.walletId;
                acquire.bindLong(1, j);
                try {
                    database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
                return Unit.INSTANCE;
            }
            // Every owner value above 2 comes here and uses the WalletDao statement built with
            // kind 8.
            default: {
                WalletDao walletDao = (WalletDao) this.target;
                RoomDatabase database2 = (MoneyDatabase_Impl) walletDao.database;
                SharedSQLiteStatement sharedSqliteStatement = (MoneyUpdateStatement) walletDao.deleteByIdStatement;
                SupportSQLiteStatement query3 = sharedSqliteStatement.acquire();
                query3.bindLong(1, this.walletId);
                try {
                    database2.beginTransaction();
                    try {
                        query3.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    sharedSqliteStatement.release(query3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

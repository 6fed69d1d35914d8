/*
 * Executes a shared statement with one parameter, bound to id, inside a transaction against one of
 * four daos. Mode 0 uses LayoutBinding, mode 1 CategoryDao, mode 2 RateDao, and any other value
 * WalletDao. Each branch follows the same order: acquire the statement, bind id, begin, execute,
 * mark successful, end, and finally release the statement to its owner. Every branch returns Unit,
 * so callers get no count of affected rows.
 */
package app.money.dao;

import kotlin.Unit;
import com.kb404.money.data.MoneyDatabase_Impl;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs a one-parameter delete or update statement by id; mode picks the dao type that target must
 * have, and a wrong type throws ClassCastException.
 */
public final class DeleteByIdCallable implements Callable<Object> {
    public final int mode;
    /**
     * Cast to the dao type only inside call, so a target of the wrong type fails when the task
     * runs, not when it is built.
     */
    public final Object target;
    public final long id;

    public DeleteByIdCallable(Object target, long id, int mode) {
        this.mode = mode;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                LayoutBinding layoutBinding = (LayoutBinding) this.target;
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) layoutBinding.root;
                SharedSQLiteStatement statement = (MoneyDeleteStatement) layoutBinding.deleteByIdStatement;
                // acquire hands out the dao's shared compiled statement; the release in the outer
                // finally returns it even if begin or execute throws.
                SupportSQLiteStatement query = statement.acquire();
                // Parameter 1 is the only placeholder, and id is bound before the transaction
                // starts.
                query.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The row count returned by executeUpdateDelete is dropped.
                        query.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        // If setTransactionSuccessful has not run, endTransaction rolls the change
                        // back.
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
                query2.bindLong(1, this.id);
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
                // Unlike the other branches, RateDao's database and statement fields are read
                // without casts, so they already have these types there.
                RoomDatabase database = rateDao.database;
                SharedSQLiteStatement statement = rateDao.deleteByIdStatement;
                SupportSQLiteStatement acquire = statement.acquire();
                long j = this.id;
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
            // Every mode value above 2 comes here and uses the WalletDao statement built with
            // kind 8.
            default: {
                WalletDao walletDao = (WalletDao) this.target;
                RoomDatabase database2 = (MoneyDatabase_Impl) walletDao.database;
                // Here the statement is a MoneyUpdateStatement, not the MoneyDeleteStatement used
                // by modes 0 and 1.
                SharedSQLiteStatement sharedSqliteStatement = (MoneyUpdateStatement) walletDao.deleteByIdStatement;
                SupportSQLiteStatement query3 = sharedSqliteStatement.acquire();
                query3.bindLong(1, this.id);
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

package app.money.dao;

import base.Unit;
import com.kb404.money.data.MoneyDatabase_Impl;
import common.ArrayUtils;
import coroutines.Continuation;
import functions.SuspendFunction;
import lambdas.SuspendLambdaBase;
import room.RoomDatabase;
import room.SharedSqliteStatement;
import scopes.Scope;
import sqlite.SqliteStatement;
import suspension.CoroutineSuspended;

/**
 * Coroutine body that first recalculates from the bank id, when one is given, and then runs the
 * clear statement for the wallet id.
 */
public final class ClearWalletBankCoroutine extends SuspendLambdaBase implements SuspendFunction {
    public final MoneyViewModel repository;
    public final Long bankId;
    public final long walletId;

    public ClearWalletBankCoroutine(MoneyViewModel moneyViewModel, long j, Long l, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.walletId = j;
        this.bankId = l;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new ClearWalletBankCoroutine(this.repository, this.walletId, this.bankId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Scope scope = (Scope) value;
        ClearWalletBankCoroutine coroutine = (ClearWalletBankCoroutine) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended suspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ArrayUtils.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        Long bankId = this.bankId;
        // A null bankId skips the recalculation, but the clear statement still runs.
        if (bankId != null) {
            dao.getClass();
            dao.recalculateFrom(bankId);
        }
        StockDao bankDao = dao.database.getBankDao();
        SharedSqliteStatement sharedSqliteStatement = (MoneyUpdateStatement) bankDao.clearStatement;
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) bankDao.database;
        // Throws on the main thread before any statement is taken.
        roomDatabase.assertNotMainThread();
        SqliteStatement acquire = sharedSqliteStatement.acquire();
        long id = this.walletId;
        // The shared statement has one parameter, the wallet id.
        acquire.bindLong(1, id);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The statement goes back to the pool even if the transaction throws, so later callers
            // are not blocked.
            sharedSqliteStatement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}

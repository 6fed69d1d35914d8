package app.money.dao;

import kotlin.Unit;
import com.kb404.money.data.MoneyDatabase_Impl;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import kotlinx.coroutines.CoroutineScope;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that first recalculates from the bank id, when one is given, and then runs the
 * clear statement for the wallet id.
 */
public final class ClearWalletBankCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearWalletBankCoroutine(this.repository, this.walletId, this.bankId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        ClearWalletBankCoroutine coroutine = (ClearWalletBankCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        Long bankId = this.bankId;
        // A null bankId skips the recalculation, but the clear statement still runs.
        if (bankId != null) {
            dao.getClass();
            dao.recalculateFrom(bankId);
        }
        StockDao bankDao = dao.database.stockDao();
        SharedSQLiteStatement sharedSqliteStatement = (MoneyUpdateStatement) bankDao.clearStatement;
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) bankDao.database;
        // Throws on the main thread before any statement is taken.
        roomDatabase.assertNotMainThread();
        SupportSQLiteStatement acquire = sharedSqliteStatement.acquire();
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

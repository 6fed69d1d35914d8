/*
 * Deletes a stock record from a coroutine. invokeSuspend goes through MoneyDao for the operation
 * and then straight to the stock dao's shared statement for the stock row. The two deletes run in
 * separate transactions. create copies the view model, stock id and nullable sum operation id into
 * each new instance.
 */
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
 * Coroutine body that first deletes the trade's sum operation, when one is given, and then runs
 * the delete statement for the stock id.
 */
public final class DeleteStockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoneyViewModel viewModel;
    public final Long sumOperationId;
    public final long stockId;

    public DeleteStockCoroutine(MoneyViewModel moneyViewModel, long stockId, Long sumOperationId, Continuation continuation) {
        super(2, continuation);
        this.viewModel = moneyViewModel;
        this.stockId = stockId;
        this.sumOperationId = sumOperationId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies all three captured values and keeps sumOperationId null when it was null.
        return new DeleteStockCoroutine(this.viewModel, this.stockId, this.sumOperationId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        DeleteStockCoroutine coroutine = (DeleteStockCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.viewModel.repository;
        Long sumOperationId = this.sumOperationId;
        // A null sumOperationId skips the operation delete, but the stock delete statement still runs.
        if (sumOperationId != null) {
            // getClass throws NullPointerException if the repository is null, before anything is
            // deleted.
            dao.getClass();
            dao.deleteOperation(sumOperationId);
        }
        StockDao stockDao = dao.database.stockDao();
        SharedSQLiteStatement sharedSqliteStatement = (MoneyUpdateStatement) stockDao.deleteByIdStatement;
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) stockDao.database;
        // Room throws here on the main thread unless main-thread queries are allowed; this happens
        // before the statement is acquired.
        roomDatabase.assertNotMainThread();
        SupportSQLiteStatement acquire = sharedSqliteStatement.acquire();
        long id = this.stockId;
        // The shared statement has one parameter, the stock id.
        acquire.bindLong(1, id);
        try {
            // Begin sits inside the outer try, so the statement is released even if
            // beginTransaction throws.
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                // Rolls back unless setTransactionSuccessful ran.
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSqliteStatement.release(acquire);
        }
        // No row count is returned, so a stock id with no row still yields Unit.
        return Unit.INSTANCE;
    }
}

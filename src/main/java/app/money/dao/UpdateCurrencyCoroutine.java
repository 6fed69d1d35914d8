/*
 * Applies a currency change from a coroutine. It wraps the MoneyDao, the new CurrencyEntry and a
 * string in a WorkTaskRunnable and runs that in one database transaction. create copies the three
 * captured values into each new instance.
 */
package app.money.dao;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.worker.WorkTaskRunnable;

public final class UpdateCurrencyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoneyViewModel repository;

    public final CurrencyEntry currency;

    /**
     * Passed unchanged to WorkTaskRunnable as its third argument; nothing here checks it for null.
     */
    public final String symbol;

    public UpdateCurrencyCoroutine(MoneyViewModel moneyViewModel, CurrencyEntry currencyEntry, String string, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.currency = currencyEntry;
        this.symbol = string;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per start keeps the currency and string captured at construction.
        return new UpdateCurrencyCoroutine(this.repository, this.currency, this.symbol, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        UpdateCurrencyCoroutine coroutine = (UpdateCurrencyCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao moneyDao = this.repository.repository;
        CurrencyEntry newValue = this.currency;
        String str = this.symbol;
        // Throws if the repository is null, before the runnable is created.
        moneyDao.getClass();
        WorkTaskRunnable workTaskRunnable = new WorkTaskRunnable(moneyDao, newValue, str);
        // The runnable's writes commit together, or all roll back if it throws.
        moneyDao.database.runInTransaction(workTaskRunnable);
        return Unit.INSTANCE;
    }
}

package app.money.dao;

import base.Unit;
import common.ArrayUtils;
import coroutines.Continuation;
import functions.SuspendFunction;
import lambdas.SuspendLambdaBase;
import scopes.Scope;
import suspension.CoroutineSuspended;

/**
 * Coroutine body that passes the wallet id to recalculateFrom on the repository's dao.
 */
public final class DeleteWalletCoroutine extends SuspendLambdaBase implements SuspendFunction {
    public final MoneyViewModel repository;

    public final long walletId;

    public DeleteWalletCoroutine(MoneyViewModel moneyViewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.walletId = j;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new DeleteWalletCoroutine(this.repository, this.walletId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Scope scope = (Scope) value;
        // A fresh copy per call keeps this instance reusable.
        DeleteWalletCoroutine coroutine = (DeleteWalletCoroutine) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended suspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ArrayUtils.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        // No suspension point, so the coroutine finishes in a single step.
        dao.recalculateFrom(this.walletId);
        return Unit.INSTANCE;
    }
}

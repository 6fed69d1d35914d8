package app.money.dao;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that passes the wallet id to recalculateFrom on the repository's dao.
 */
public final class DeleteWalletCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoneyViewModel repository;

    public final long walletId;

    public DeleteWalletCoroutine(MoneyViewModel moneyViewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.walletId = j;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeleteWalletCoroutine(this.repository, this.walletId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        // A fresh copy per call keeps this instance reusable.
        DeleteWalletCoroutine coroutine = (DeleteWalletCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        // No suspension point, so the coroutine finishes in a single step.
        dao.recalculateFrom(this.walletId);
        return Unit.INSTANCE;
    }
}

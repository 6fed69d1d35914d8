/*
 * Coroutine task that writes one StockEntity back through the stock DAO's update adapter inside a
 * database transaction, using the given view model's repository. invoke builds a fresh copy
 * through create and runs its body at once; the body never suspends, so it always finishes with
 * Unit.
 */
package app.money.dao;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class WalletRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final  StockEntity wallet;
    public final  MoneyViewModel viewModel;

    public WalletRefreshContinuation(MoneyViewModel moneyViewModel, StockEntity stockEntity, Continuation continuation) {
        super(2,continuation);
        this.viewModel=moneyViewModel;
        this.wallet=stockEntity;
    }
    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((WalletRefreshContinuation) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WalletRefreshContinuation(viewModel,wallet, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any write.
        ResultKt.throwOnFailure(obj);

        MoneyDao repository = viewModel.repository;
        Runnable task = () -> ((UpdateAdapter) repository.database.stockDao().updateAdapter).handle(wallet);
        // The transaction blocks the running thread until it commits; an exception from the update
        // rolls it back and propagates out.
        repository.database.runInTransaction(task);

        return Unit.INSTANCE;
    }
}

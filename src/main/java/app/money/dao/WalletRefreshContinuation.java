package app.money.dao;

import lambdas.SuspendLambdaBase;
import functions.SuspendFunction;
import continuation.Continuation;
import core.Unit;
import suspension.CoroutineSuspended;
import results.ArrayUtils;
import coroutine.Scope;
import tasks.TransactionTask;

/**
 * Suspend body for a two-argument lambda that refreshes one wallet through the view model's
 * repository.
 */
public final class WalletRefreshContinuation extends SuspendLambdaBase implements SuspendFunction {
    public final  StockEntity wallet;
    public final  MoneyViewModel viewModel;

    public WalletRefreshContinuation(MoneyViewModel moneyViewModel, StockEntity stockEntity, Continuation continuation) {
        super(2,continuation);
        this.viewModel=moneyViewModel;
        this.wallet=stockEntity;
    }
    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((WalletRefreshContinuation) create((Continuation) continuation, (Scope) obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new WalletRefreshContinuation(viewModel,wallet, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure from the previous step, so the write
        // below never runs after a failure.
        ArrayUtils.throwOnFailure(obj);

        MoneyDao repository = viewModel.repository;
        TransactionTask task = new TransactionTask(wallet, 8, repository);
        // The task's database work runs inside one transaction, so its changes are committed
        // together or not at all.
        repository.database.runInTransaction(task);

        return Unit.INSTANCE;
    }
}

/*
 * Lets a coroutine launcher run a single operation delete. create copies the captured view model
 * and id into a fresh instance, and invoke builds one and runs its body directly. invokeSuspend
 * then does the delete on the calling thread without ever suspending.
 */
package app.money.dao;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that passes the operation id to deleteOperation on the view model's repository.
 */
public final class DeleteOperationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoneyViewModel viewModel;

    public final long operationId;

    public DeleteOperationCoroutine(MoneyViewModel moneyViewModel, long operationId, Continuation continuation) {
        super(2, continuation);
        this.viewModel = moneyViewModel;
        this.operationId = operationId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance bound to the given continuation, so this object's fields
        // serve only as the values to copy.
        return new DeleteOperationCoroutine(this.viewModel, this.operationId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        // The scope argument is cast but never used by the body.
        DeleteOperationCoroutine coroutine = (DeleteOperationCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is ignored and Unit is returned; any exception from the delete
        // propagates out of invoke.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any database work.
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.viewModel.repository;
        dao.deleteOperation(this.operationId);
        return Unit.INSTANCE;
    }
}

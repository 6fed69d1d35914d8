/*
 * Updates one existing Operation from a coroutine. invokeSuspend reads the MoneyDao from the view
 * model held in the repository field. It then runs an OperationInsertTask in update mode inside a
 * single transaction.
 */
package app.money.dao;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UpdateOperation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the view model, not the dao.
     */
    public final MoneyViewModel repository;

    public final Operation operation;

    public UpdateOperation(MoneyViewModel moneyViewModel, Operation operation, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.operation = operation;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start copies the view model and operation into a fresh instance bound to the
        // continuation.
        return new UpdateOperation(this.repository, this.operation, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        UpdateOperation coroutine = (UpdateOperation) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        // The body runs synchronously; Unit is returned whether or not any row changed, and
        // exceptions propagate.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        dao.getClass();
        Operation operation = this.operation;
        // Mode 1 selects update; mode 0 in InsertOperationCoroutine inserts.
        OperationInsertTask operationInsertTask = new OperationInsertTask(dao, operation, 1);
        // runInTransaction rolls the update back if the task throws.
        dao.database.runInTransaction(operationInsertTask);
        return Unit.INSTANCE;
    }
}

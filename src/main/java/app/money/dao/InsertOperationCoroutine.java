/*
 * Inserts one Operation from a coroutine. create clones the captured view model and operation, and
 * invoke runs the body at once. invokeSuspend hands the operation to an OperationInsertTask with
 * mode 0, which the database runs through runInTransaction.
 */
package app.money.dao;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InsertOperationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Despite its name, this holds the view model; its repository field is the MoneyDao.
     */
    public final MoneyViewModel repository;
    public final Operation item;

    public InsertOperationCoroutine(MoneyViewModel moneyViewModel, Operation operation, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.item = operation;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InsertOperationCoroutine(this.repository, this.item, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        InsertOperationCoroutine coroutine = (InsertOperationCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        Operation operation = this.item;
        // Throws NullPointerException if the repository is null, before the task is built.
        dao.getClass();
        OperationInsertTask operationInsertTask = new OperationInsertTask(dao, operation, 0);
        // runInTransaction commits only if the task completes; an exception rolls back its writes
        // and propagates out of invoke.
        dao.database.runInTransaction(operationInsertTask);
        return Unit.INSTANCE;
    }
}

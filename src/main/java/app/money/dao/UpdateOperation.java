package app.money.dao;

import base.Unit;
import common.ArrayUtils;
import coroutines.Continuation;
import functions.SuspendFunction;
import lambdas.SuspendLambdaBase;
import scopes.Scope;
import suspension.CoroutineSuspended;

/**
 * Coroutine body that updates an operation through OperationInsertTask in mode 1, inside one
 * transaction.
 */
public final class UpdateOperation extends SuspendLambdaBase implements SuspendFunction {
    public final MoneyViewModel repository;

    public final Operation operation;

    public UpdateOperation(MoneyViewModel moneyViewModel, Operation operation, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.operation = operation;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new UpdateOperation(this.repository, this.operation, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Scope scope = (Scope) value;
        // Runs on a fresh copy from create, so each run uses its own captured operation.
        UpdateOperation coroutine = (UpdateOperation) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended suspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ArrayUtils.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        dao.getClass();
        Operation operation = this.operation;
        // Mode 1 selects update; mode 0 in InsertWalletCoroutine inserts.
        OperationInsertTask operationInsertTask = new OperationInsertTask(dao, operation, 1);
        dao.database.runInTransaction(operationInsertTask);
        return Unit.INSTANCE;
    }
}

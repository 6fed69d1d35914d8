package app.money.dao;

import base.Unit;
import common.ArrayUtils;
import coroutines.Continuation;
import functions.SuspendFunction;
import lambdas.SuspendLambdaBase;
import scopes.Scope;
import suspension.CoroutineSuspended;

/**
 * Coroutine body that inserts an operation through OperationInsertTask in mode 0, inside one
 * transaction.
 */
public final class InsertWalletCoroutine extends SuspendLambdaBase implements SuspendFunction {
    public final MoneyViewModel repository;
    public final Operation item;

    public InsertWalletCoroutine(MoneyViewModel moneyViewModel, Operation operation, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.item = operation;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new InsertWalletCoroutine(this.repository, this.item, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Scope scope = (Scope) value;
        // A fresh copy per call keeps the captured operation fixed for this run.
        InsertWalletCoroutine coroutine = (InsertWalletCoroutine) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended suspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ArrayUtils.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        Operation operation = this.item;
        dao.getClass();
        // Mode 0 selects insert; UpdateOperation uses mode 1 of the same task.
        OperationInsertTask operationInsertTask = new OperationInsertTask(dao, operation, 0);
        dao.database.runInTransaction(operationInsertTask);
        return Unit.INSTANCE;
    }
}

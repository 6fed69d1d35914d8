package app.money.dao;

import continuation.Continuation;
import core.Unit;
import coroutines.Scope;
import functions.SuspendFunction;
import lambda.SuspendLambdaBase;
import suspension.CoroutineSuspended;
import util.ArrayUtils;

/**
 * A two-argument suspend lambda whose body does no work beyond checking the result it resumes
 * with.
 */
public final class ContinuationRunner extends SuspendLambdaBase implements SuspendFunction {
    public ContinuationRunner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ContinuationRunner(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // Each invocation builds a fresh runner around the caller's continuation, so no state
        // carries over between calls.
        ContinuationRunner runner = (ContinuationRunner) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        // Starts the body at once with Unit as the initial result.
        runner.resume(unit);
        return unit;
    }

    // The suspending body only checks the incoming result and finishes.
    @Override
    public final Object resume(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ArrayUtils.checkResult(obj);
        return Unit.INSTANCE;
    }
}

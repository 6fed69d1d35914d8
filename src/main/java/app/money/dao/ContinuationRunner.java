/*
 * A coroutine body that does no work: invoke builds a fresh runner through create, bound to the
 * passed continuation, and runs its body at once with Unit. The body only rethrows a failed
 * incoming result before returning Unit.
 */
package app.money.dao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContinuationRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public ContinuationRunner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContinuationRunner(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ContinuationRunner runner = (ContinuationRunner) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never returns the suspension marker, so ignoring its return value and answering
        // Unit loses nothing.
        runner.invokeSuspend(unit);
        return unit;
    }

    // The suspending body only checks the incoming result and finishes.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}

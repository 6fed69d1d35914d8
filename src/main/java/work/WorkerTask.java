/*
 * A Resolver for CallbackToFutureAdapter that, when the future is created, starts a job on an
 * executor and ties cancellation to a shared flag. attachCompleter casts source to Executor and
 * payload to String, so it needs the objects that the Executor constructor stores. The returned
 * string becomes the future's debug label.
 */
package work;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;
import kotlinx.coroutines.CoroutineStart;
import app.worker.WorkTaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkerTask implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object source;
    public final Object payload;
    public final FunctionBase continuation;

    public WorkerTask(CoroutineContext source, CoroutineStart payload, Function2 function) {
        this.kind = 0;
        this.source = source;
        this.payload = payload;
        this.continuation = (SuspendLambda) function;
    }

    public WorkerTask(Executor source, String payload, kotlin.jvm.internal.Lambda continuation) {
        this.kind = 1;
        this.source = source;
        this.payload = payload;
        this.continuation = continuation;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            default: {
                // Cancelling the future runs FlagSetter on the cancelling thread through
                // DirectExecutor. The runnable holds the same flag, so it can see that
                // cancellation.
                AtomicBoolean flag = new AtomicBoolean(false);
                FlagSetter setter = new FlagSetter(flag, 0);
                DirectExecutor executor = DirectExecutor.INSTANCE;
                completer.addCancellationListener(setter, executor);
                // The stored lambda is handed over as a Function0, together with the flag and the
                // completer, which the runnable can complete.
                WorkTaskRunnable task = new WorkTaskRunnable(flag, completer, (Function0) this.continuation, 4);
                ((Executor) this.source).execute(task);
                // The string stored by the constructor becomes the future's description.
                return (String) this.payload;
            }
        }
    }
}

package work;

import callbacks.IndexedRunnable;
import context.ExecutionContext;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineJob;
import coroutines.CoroutineJobKey;
import coroutines.LaunchMode;
import functions.SuspendFunction;
import functions.TaskSupplier;
import futures.FutureCompleter;
import futures.FutureResolver;
import futures.ResultFuture;
import lambdas.SuspendLambdaBase;
import lang.FunctionBase;
import scope.ContextScope;
import app.worker.WorkTaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Has two modes chosen by constructor: kind 0 launches a coroutine in an ExecutionContext and kind
 * 1 runs a task on an Executor. Each field's real type depends on kind.
 */
public final class WorkerTask implements FutureResolver {
    public final int kind;
    public final Object source;
    public final Object payload;
    public final FunctionBase continuation;

    /**
     * Kind 0. The function must be a SuspendLambdaBase, or the cast fails here rather than later
     * in attach().
     */
    public WorkerTask(ExecutionContext source, LaunchMode payload, SuspendFunction function) {
        this.kind = 0;
        this.source = source;
        this.payload = payload;
        this.continuation = (SuspendLambdaBase) function;
    }

    public WorkerTask(Executor source, String payload, TaskSupplier continuation) {
        this.kind = 1;
        this.source = source;
        this.payload = payload;
        this.continuation = continuation;
    }

    @Override
    public final Object attach(FutureCompleter completer) {
        // The casts in each branch hold only for the constructor that set kind. Any kind other
        // than 0 takes the executor path.
        switch (this.kind) {
            case 0: {
                CoroutineJobKey context = CoroutineJobKey.INSTANCE;
                ExecutionContext source = (ExecutionContext) this.source;
                // The job comes from the caller's context, so the listener below acts on the
                // caller's job and not on the one launched here.
                CoroutineJob result = (CoroutineJob) source.get(context);
                IndexedRunnable value = new IndexedRunnable(13, result);
                MenuBuilder builder = MenuBuilder.INSTANCE;
                ResultFuture listener = completer.future;
                // With no future, no listener is registered and the work still starts.
                if (listener != null) {
                    listener.addListener(value, builder);
                }
                ContextScope scope = CoroutineBuilders.scopeOf(source);
                SuspendBlockRunner block = new SuspendBlockRunner((SuspendFunction) (SuspendLambdaBase) this.continuation, completer, null);
                // Returns whatever launch() gives back, not the payload.
                return CoroutineBuilders.launch(scope, null, (LaunchMode) this.payload, block, 1);
            }
            default: {
                // Starts false and is set true by FlagSetter when the future's listeners run. It
                // is created before submission so the task and the listener share it.
                AtomicBoolean flag = new AtomicBoolean(false);
                FlagSetter setter = new FlagSetter(flag, 0);
                MenuBuilder builder = MenuBuilder.INSTANCE;
                ResultFuture listener = completer.future;
                if (listener != null) {
                    listener.addListener(setter, builder);
                }
                WorkTaskRunnable task = new WorkTaskRunnable(flag, completer, (TaskSupplier) this.continuation, 4);
                ((Executor) this.source).execute(task);
                // Kind 1 returns the payload string it was built with.
                return (String) this.payload;
            }
        }
    }
}

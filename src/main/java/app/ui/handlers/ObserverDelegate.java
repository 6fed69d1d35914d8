/*
 * Adapts a Kotlin one-argument function to the LiveData Observer interface. onChanged hands each
 * emitted value to the wrapped function, and equals, hashCode and getFunctionDelegate all defer to
 * that same function. Two wrappers therefore compare equal whenever their functions do, regardless
 * of kind.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Wraps a Kotlin function as a LiveData Observer. The kind fixes which function type the delegate
 * is cast to: 0 to 2 ScreenDataObserver, 3 a plain function, anything else ActivityListCallback.
 */
public final class ObserverDelegate implements Observer, FunctionAdapter {
    /**
     * Each method switches on this value only to cast delegate. A delegate whose class does not
     * fit the kind throws ClassCastException on first use.
     */
    public final int kind;
    /**
     * The wrapped callback; the observer's behaviour and its equality both come from it.
     */
    public final Function1 delegate;

    public ObserverDelegate(int kind, Function1 callback) {
        this.kind = kind;
        this.delegate = callback;
    }

    /**
     * Passes the emitted value through unchanged and discards whatever invoke returns.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((ScreenDataObserver) this.delegate).invoke(obj);
                return;
            case 1:
                ((ScreenDataObserver) this.delegate).invoke(obj);
                return;
            case 2:
                ((ScreenDataObserver) this.delegate).invoke(obj);
                return;
            case 3:
                this.delegate.invoke(obj);
                return;
            default:
                ((ActivityListCallback) this.delegate).invoke(obj);
                return;
        }
    }

    /**
     * Equal to any object that is both an Observer and a FunctionAdapter whose function equals
     * this delegate; the other wrapper's kind is never compared. Null and every other object are
     * unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean same = false;
        switch (this.kind) {
            case 0:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    same = ((ScreenDataObserver) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return same;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    same = ((ScreenDataObserver) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return same;
            case 2:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    same = ((ScreenDataObserver) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return same;
            case 3:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    same = this.delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return same;
            default:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    same = ((ActivityListCallback) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return same;
        }
    }

    /**
     * Exposes the wrapped function so another wrapper's equals can compare against it.
     */
    @Override
    public final Function1 getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return (ScreenDataObserver) this.delegate;
            case 1:
                return (ScreenDataObserver) this.delegate;
            case 2:
                return (ScreenDataObserver) this.delegate;
            case 3:
                return this.delegate;
            default:
                return (ActivityListCallback) this.delegate;
        }
    }

    /**
     * The hash comes from the delegate alone, matching equals, so equal wrappers hash alike.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((ScreenDataObserver) this.delegate).hashCode();
            case 1:
                return ((ScreenDataObserver) this.delegate).hashCode();
            case 2:
                return ((ScreenDataObserver) this.delegate).hashCode();
            case 3:
                return this.delegate.hashCode();
            default:
                return ((ActivityListCallback) this.delegate).hashCode();
        }
    }
}

/*
 * Adapts a Kotlin Function1 into a LiveData Observer, so each value passed to onChanged goes
 * straight to the wrapped function. It also implements FunctionAdapter, and equality and hashing
 * depend only on the wrapped function. As a result, two wrappers built around the same function
 * count as one in any collection that compares observers with equals. Every method switches on
 * kind, yet all branches run identical code, so the behaviour never depends on kind.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    /**
     * Stored, and switched on in each method, but every branch, default included, does the same
     * work, so any int value behaves identically.
     */
    public final int kind;
    /**
     * The function that receives every observed value; it must not be null, because onChanged,
     * equals and hashCode all call it directly.
     */
    public final Function1 delegate;

    /**
     * Neither argument is checked; callback is kept as given.
     */
    public ObserverWrapper(int kind, Function1 callback) {
        this.kind = kind;
        delegate = callback;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        switch (kind) {
            case 0:
                return delegate;
            case 1:
                return delegate;
            case 2:
                return delegate;
            case 3:
                return delegate;
            case 4:
                return delegate;
            case 5:
                return delegate;
            case 6:
                return delegate;
            case 7:
                return delegate;
            case 8:
                return delegate;
            case 9:
                return delegate;
            case 10:
                return delegate;
            case 11:
                return delegate;
            case 12:
                return delegate;
            default:
                return delegate;
        }
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0:
                delegate.invoke(data);
                break;
            case 1:
                delegate.invoke(data);
                break;
            case 2:
                delegate.invoke(data);
                break;
            case 3:
                delegate.invoke(data);
                break;
            case 4:
                delegate.invoke(data);
                break;
            case 5:
                delegate.invoke(data);
                break;
            case 6:
                delegate.invoke(data);
                break;
            case 7:
                delegate.invoke(data);
                break;
            case 8:
                delegate.invoke(data);
                break;
            case 9:
                delegate.invoke(data);
                break;
            case 10:
                delegate.invoke(data);
                break;
            case 11:
                delegate.invoke(data);
                break;
            case 12:
                delegate.invoke(data);
                break;
            default:
                delegate.invoke(data);
                break;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (kind) {
            case 0:
                // The instanceof tests run before the cast, so the cast cannot fail; a null other
                // fails them and yields false.
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 2:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 3:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 4:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 5:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 6:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 7:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 8:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 9:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 10:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 11:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            case 12:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
            default:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return delegate.equals(((FunctionAdapter)other).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        int hash;
        switch (kind) {
            case 0:
                hash = delegate.hashCode();
                break;
            case 1:
                hash = delegate.hashCode();
                break;
            case 2:
                hash = delegate.hashCode();
                break;
            case 3:
                hash = delegate.hashCode();
                break;
            case 4:
                hash = delegate.hashCode();
                break;
            case 5:
                hash = delegate.hashCode();
                break;
            case 6:
                hash = delegate.hashCode();
                break;
            case 7:
                hash = delegate.hashCode();
                break;
            case 8:
                hash = delegate.hashCode();
                break;
            case 9:
                hash = delegate.hashCode();
                break;
            case 10:
                hash = delegate.hashCode();
                break;
            case 11:
                hash = delegate.hashCode();
                break;
            case 12:
                hash = delegate.hashCode();
                break;
            default:
                hash = delegate.hashCode();
                break;
        }
        return hash;
    }
}

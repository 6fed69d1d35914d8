/*
 * Wraps the throwable of a failed run and prints it as FAILURE with the cause's message.
 */
package work;

public final class ErrorState {
    public final Throwable throwable;

    public ErrorState(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "FAILURE (" + this.throwable.getMessage() + ")";
    }
}

package app.money.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended addBankSuspending call so it can resume after the awaited
 * step.
 */
public final class AddBankState extends ContinuationImpl {
    public final MoneyDao owner;
    public Object result;

    public MoneyDao outer;
    /**
     * Locals saved before suspending, so they are still there when the call resumes.
     */
    public Object spilledValue;
    public long spilledLong;
    public int label;

    /**
     * $completion is the caller's continuation, resumed when addBankSuspending finishes.
     */
    public AddBankState(MoneyDao owner, ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the state as resumed so the suspend method continues where it stopped
        this.label |= Integer.MIN_VALUE;
        // The null argument is not read on resume, because the saved state carries what the call
        // needs.
        return owner.addBankSuspending(null, this);
    }
}

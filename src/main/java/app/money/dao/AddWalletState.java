/*
 * Keeps the account, amount, label and outcome of a suspended addWalletSuspending call, so the
 * call can resume on this MoneyDao after its awaited step.
 */
package app.money.dao;

import java.math.BigDecimal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state for addWalletSuspending, keeping account and amount across the suspension.
 */
public final class AddWalletState extends ContinuationImpl {
    public final MoneyDao owner;
    public Object result;

    public MoneyDao outer;
    public int label;
    public Account account;
    public BigDecimal amount;

    public AddWalletState(MoneyDao owner, ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Both arguments are passed as null because the resumed call works from the account and
        // amount held here.
        this.label |= Integer.MIN_VALUE;
        return owner.addWalletSuspending(null, null, this);
    }
}

/*
 * Holds the suspended state of MoneyDao.resolveCurrency: the fields keep its values and step
 * label, and invokeSuspend stores the resumed result, sets label's sign bit, and re-enters
 * resolveCurrency with this object.
 */
package app.money.dao;

import java.util.Currency;

public final class WalletContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Currency currency;
    public final MoneyDao owner;
    public MoneyDao tempOwner;
    public Object result;
    public int label;

    public WalletContinuation(MoneyDao walletDao, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = walletDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveCurrency(this);
    }
}

package app.money.dao;

import java.util.Currency;

/**
 * Continuation state for MoneyDao.resolveCurrency; label and result carry progress between
 * resumptions.
 */
public final class WalletContinuation extends Q1.c_2 {

    public Currency currency;
    public final MoneyDao owner;
    public MoneyDao tempOwner;
    public Object result;
    public int label;

    public WalletContinuation(MoneyDao walletDao, Q1.c_2 continuation) {
        super(continuation);
        this.owner = walletDao;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, so resolveCurrency continues from
        // the saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveCurrency(this);
    }
}

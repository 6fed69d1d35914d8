package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Performs one insert (kind 0) or update (any other kind) of a single Wallet inside its own
 * transaction.
 */
public final class WalletWriteCallable implements Callable {

    public final int kind;
    public final WalletDao dao;
    public final Wallet entity;

    public WalletWriteCallable(WalletDao dao, Wallet wallet, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = wallet;
    }

    public Object call() {
        switch (kind) {
            case 0:
                return insert();
            default:
                return update();
        }
    }

    public Long insert() {
        l0.y_2 database = (MoneyDatabase_Impl) dao.database;
        database.c();
        try {
            // Returns the Long produced by the insert adapter for this wallet.
            Long l = ((WalletInsertAdapter) dao.walletInsertAdapter).j(entity);
            // Commit is marked only after the write succeeds; an exception skips it and the
            // finally block ends the transaction without committing.
            database.p();
            return l;
        } finally {
            database.j();
        }
    }

    public Object update() {
        l0.y_2 database = (MoneyDatabase_Impl) dao.database;
        database.c();
        try {
            ((WalletUpdateAdapter) dao.walletUpdateAdapter).f(entity);
            database.p();
            // Returns a fixed marker object rather than a count, so callers cannot tell from it
            // how many rows changed.
            return K1.i_2.a;
        } finally {
            database.j();
        }
    }
}

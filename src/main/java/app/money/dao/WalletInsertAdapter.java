/*
 * Binds an Account to one of two insert statements on wallet_table, chosen by kind: 0 aborts on a
 * constraint conflict and any other value skips the conflicting row. WalletWriteCallable casts
 * dao.walletInsertAdapter to this class and calls insertAndReturnId inside a transaction. Room
 * prepares the SQL from createQuery and calls bind for each entity, which fills the nine
 * placeholders in the column order the SQL lists.
 */
package app.money.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;

import java.math.BigDecimal;

public final class WalletInsertAdapter extends EntityInsertionAdapter<Object> {

    /**
     * 0 selects INSERT OR ABORT and every other value selects INSERT OR IGNORE, in both
     * createQuery and bind.
     */
    public final int kind;
    public final WalletDao dao;

    public WalletInsertAdapter(WalletDao dao, MoneyDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    /**
     * Placeholder 1 goes through nullif(?, 0), so an Account whose id is 0 sends NULL for id; for
     * example id 0 becomes NULL while id 7 stays 7.
     */
    @Override // l0.l_2
    public String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR ABORT INTO `wallet_table` (`id`,`wallet`,`currency`,`balance`,`verification_date`,`archive`,`order`,`bank_id`,`broker`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                // With OR IGNORE, SQLite drops a row that breaks a constraint instead of failing
                // the statement, so the insert can finish without adding a row.
                return "INSERT OR IGNORE INTO `wallet_table` (`id`,`wallet`,`currency`,`balance`,`verification_date`,`archive`,`order`,`bank_id`,`broker`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Both branches bind the same nine values at the same positions; only the SQL differs, so a
     * column change must be made in both branches and in both statements.
     */
    @Override // l0.l_2
    public void bind(SupportSQLiteStatement statement, Object obj) {
        switch (kind) {
            case 0:
                final Account wallet = (Account) obj;
                // id is bound even when it is 0, because the SQL's nullif turns that 0 into NULL.
                statement.bindLong(1, wallet.id);
                String str = wallet.wallet;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = wallet.currency;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                BigDecimal bigDecimal = wallet.balance;
                // balance is stored as the string produced by TypeConverters; a null result binds
                // SQL NULL at position 4.
                String balance = TypeConverters.fromBigDecimal(bigDecimal);
                if (balance == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, balance);
                }
                // verificationDate is converted to a Long before binding; a null Long binds NULL
                // for verification_date.
                Long verificationDate = TypeConverters.fromDate(wallet.verificationDate);
                if (verificationDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, verificationDate);
                }
                // flags fills the archive column and order fills the order column; both are
                // primitive fields bound as longs, so they have no null case.
                statement.bindLong(6, wallet.flags);
                statement.bindLong(7, wallet.order);
                // bankId is the only nullable numeric field; null binds NULL for bank_id at
                // position 8.
                Long bankId = wallet.bankId;
                if (bankId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, bankId);
                }
                // kind fills the broker column at the last position, matching the ninth column
                // named in the SQL.
                statement.bindLong(9, wallet.kind);
                return;
            default:
                // Repeats the case 0 bindings position by position for the OR IGNORE statement.
                final Account wallet2 = (Account) obj;
                statement.bindLong(1, wallet2.id);
                String str3 = wallet2.wallet;
                if (str3 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str3);
                }
                String str4 = wallet2.currency;
                if (str4 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str4);
                }
                BigDecimal bigDecimal2 = wallet2.balance;
                String balance2 = TypeConverters.fromBigDecimal(bigDecimal2);
                if (balance2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, balance2);
                }
                Long verificationDate2 = TypeConverters.fromDate(wallet2.verificationDate);
                if (verificationDate2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, verificationDate2);
                }
                statement.bindLong(6, wallet2.flags);
                statement.bindLong(7, wallet2.order);
                Long bankId2 = wallet2.bankId;
                if (bankId2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, bankId2);
                }
                statement.bindLong(9, wallet2.kind);
                return;
        }
    }
}

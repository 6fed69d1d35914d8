package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;

import java.math.BigDecimal;

/**
 * Binds a Wallet to one of two insert statements; kind 0 aborts on conflict, any other kind
 * silently skips the conflicting row.
 */
public final class WalletInsertAdapter extends l0.l_2 {

    public final int kind;
    public final WalletDao dao;

    public WalletInsertAdapter(WalletDao dao, MoneyDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override // l0.l_2
    public String c() {
        switch (kind) {
            case 0:
                // nullif(?, 0) turns an id of 0 into NULL so the table assigns a new id; any other
                // id is inserted as given.
                return "INSERT OR ABORT INTO `wallet_table` (`id`,`wallet`,`currency`,`balance`,`verification_date`,`archive`,`order`,`bank_id`,`broker`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `wallet_table` (`id`,`wallet`,`currency`,`balance`,`verification_date`,`archive`,`order`,`bank_id`,`broker`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
    }

    @Override // l0.l_2
    public void e(q0.j statement, Object obj) {
        switch (kind) {
            case 0:
                final Wallet wallet = (Wallet) obj;
                statement.j(1, wallet.id);
                String str = wallet.wallet;
                if (str == null) {
                    statement.d(2);
                } else {
                    statement.e(str, 2);
                }
                String str2 = wallet.currency;
                if (str2 == null) {
                    statement.d(3);
                } else {
                    statement.e(str2, 3);
                }
                // Read but never used; the conversion below calls the static TypeConverters
                // methods directly.
                Object obj2 = dao.converter;
                BigDecimal bigDecimal = wallet.balance;
                // Balance is stored as text so the BigDecimal keeps its exact digits; a null
                // balance binds SQL NULL.
                String balance = TypeConverters.fromBigDecimal(bigDecimal);
                if (balance == null) {
                    statement.d(4);
                } else {
                    statement.e(balance, 4);
                }
                // Dates are stored as a Long from TypeConverters; a null date binds SQL NULL.
                Long verificationDate = TypeConverters.fromDate(wallet.verificationDate);
                if (verificationDate == null) {
                    statement.d(5);
                } else {
                    statement.j(5, verificationDate);
                }
                statement.j(6, wallet.archive);
                statement.j(7, wallet.order);
                Long bankId = wallet.bankId;
                if (bankId == null) {
                    statement.d(8);
                } else {
                    statement.j(8, bankId);
                }
                statement.j(9, wallet.broker);
                return;
            default:
                final Wallet wallet2 = (Wallet) obj;
                statement.j(1, wallet2.id);
                String str3 = wallet2.wallet;
                if (str3 == null) {
                    statement.d(2);
                } else {
                    statement.e(str3, 2);
                }
                String str4 = wallet2.currency;
                if (str4 == null) {
                    statement.d(3);
                } else {
                    statement.e(str4, 3);
                }
                Object obj3 = dao.converter;
                BigDecimal bigDecimal2 = wallet2.balance;
                String balance2 = TypeConverters.fromBigDecimal(bigDecimal2);
                if (balance2 == null) {
                    statement.d(4);
                } else {
                    statement.e(balance2, 4);
                }
                Long verificationDate2 = TypeConverters.fromDate(wallet2.verificationDate);
                if (verificationDate2 == null) {
                    statement.d(5);
                } else {
                    statement.j(5, verificationDate2);
                }
                statement.j(6, wallet2.archive);
                statement.j(7, wallet2.order);
                Long bankId2 = wallet2.bankId;
                if (bankId2 == null) {
                    statement.d(8);
                } else {
                    statement.j(8, bankId2);
                }
                statement.j(9, wallet2.broker);
                return;
        }
    }
}

package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;
import database.InsertAdapter;
import sqlite.SqliteStatement;

/**
 * One adapter serves both tables: kinds 0 and 1 bind a RateEntry, any other kind binds an
 * Operation. The object passed must match the kind, or the cast fails.
 */
public final class RateOpInsertAdapter extends InsertAdapter {
    // 0 and 1 insert rates (abort / ignore on conflict), anything else inserts operations
    public final int kind;

    public final Object owner;

    public RateOpInsertAdapter(Object owner, MoneyDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. For example,
                // a RateEntry with rowId 0 gets the next id, while rowId 5 is inserted as 5.
                return "INSERT OR ABORT INTO `rate_table` (`id`,`from_digits`,`from_currency`,`to_digits`,`to_currency`,`verification_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 1:
                // On a conflict this row is skipped silently instead of aborting the statement.
                return "INSERT OR IGNORE INTO `rate_table` (`id`,`from_digits`,`from_currency`,`to_digits`,`to_currency`,`verification_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `op_table` (`id`,`sum`,`category_id`,`wallet_id`,`date`,`shop`,`currency`,`title`,`commentary`,`additional_information`,`wallet_sum`,`rate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SqliteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                RateEntry rateEntry = (RateEntry) obj;
                // Placeholder indexes start at 1 and must follow the column order in createQuery.
                sqliteStatement.bindLong(1, rateEntry.rowId);
                TypeConverters converters = ((RateDao) this.owner).converters;
                String fromBigDecimal = TypeConverters.fromBigDecimal(rateEntry.fromDigits);
                if (fromBigDecimal == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    // Note the argument order: this bindString takes the value first and the index
                    // second.
                    sqliteStatement.bindString(fromBigDecimal, 2);
                }
                String str = rateEntry.fromCurrency;
                if (str == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(str, 3);
                }
                String fromBigDecimal2 = TypeConverters.fromBigDecimal(rateEntry.toDigits);
                if (fromBigDecimal2 == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(fromBigDecimal2, 4);
                }
                String str2 = rateEntry.toCurrency;
                if (str2 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(str2, 5);
                }
                Long fromDate = TypeConverters.fromDate(rateEntry.verificationDate);
                if (fromDate == null) {
                    sqliteStatement.bindNull(6);
                    // The date is bound as a long; a null date is bound as SQL NULL.
                    return;
                } else {
                    sqliteStatement.bindLong(6, fromDate.longValue());
                    return;
                }
            case 1:
                RateEntry rateEntry2 = (RateEntry) obj;
                sqliteStatement.bindLong(1, rateEntry2.rowId);
                TypeConverters typeConverters = ((RateDao) this.owner).converters;
                String fromBigDecimal3 = TypeConverters.fromBigDecimal(rateEntry2.fromDigits);
                if (fromBigDecimal3 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(fromBigDecimal3, 2);
                }
                String str3 = rateEntry2.fromCurrency;
                if (str3 == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(str3, 3);
                }
                String fromBigDecimal4 = TypeConverters.fromBigDecimal(rateEntry2.toDigits);
                if (fromBigDecimal4 == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(fromBigDecimal4, 4);
                }
                String str4 = rateEntry2.toCurrency;
                if (str4 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(str4, 5);
                }
                Long fromDate2 = TypeConverters.fromDate(rateEntry2.verificationDate);
                if (fromDate2 == null) {
                    sqliteStatement.bindNull(6);
                    return;
                } else {
                    sqliteStatement.bindLong(6, fromDate2.longValue());
                    return;
                }
            default:
                Operation operation = (Operation) obj;
                // An operation id of 0 likewise lets the database assign a new id through nullif.
                sqliteStatement.bindLong(1, operation.id);
                Object typeConverter = ((MoneyEntityDao) this.owner).typeConverter;
                String fromBigDecimal5 = TypeConverters.fromBigDecimal(operation.sum);
                if (fromBigDecimal5 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(fromBigDecimal5, 2);
                }
                // Category and wallet ids are primitives and always bound, with no NULL case.
                sqliteStatement.bindLong(3, operation.categoryId);
                sqliteStatement.bindLong(4, operation.walletId);
                Long fromDate3 = TypeConverters.fromDate(operation.date);
                if (fromDate3 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindLong(5, fromDate3.longValue());
                }
                String str5 = operation.shop;
                if (str5 == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(str5, 6);
                }
                String str6 = operation.currency;
                if (str6 == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(str6, 7);
                }
                String str7 = operation.title;
                if (str7 == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(str7, 8);
                }
                String str8 = operation.commentary;
                if (str8 == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(str8, 9);
                }
                String str9 = operation.additionalInformation;
                if (str9 == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(str9, 10);
                }
                String fromBigDecimal6 = TypeConverters.fromBigDecimal(operation.walletSum);
                if (fromBigDecimal6 == null) {
                    sqliteStatement.bindNull(11);
                } else {
                    sqliteStatement.bindString(fromBigDecimal6, 11);
                }
                String fromBigDecimal7 = TypeConverters.fromBigDecimal(operation.rate);
                if (fromBigDecimal7 == null) {
                    sqliteStatement.bindNull(12);
                    return;
                } else {
                    sqliteStatement.bindString(fromBigDecimal7, 12);
                    return;
                }
        }
    }
}

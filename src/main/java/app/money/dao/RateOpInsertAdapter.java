/*
 * Room insert adapter for two tables: kinds 0 and 1 write a RateEntry into rate_table and differ
 * only in conflict handling, and any other kind writes an Operation into op_table. createQuery()
 * supplies the statement and bind() fills its placeholders from the entity, so the two must agree
 * on parameter order. The owner is cast to RateDao or MoneyEntityDao according to kind, so each
 * adapter must be built with the DAO that matches its kind.
 */
package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RateOpInsertAdapter extends EntityInsertionAdapter<Object> {
    // 0 and 1 insert rates (abort / ignore on conflict), anything else inserts operations
    public final int kind;

    /**
     * Typed Object so one class can serve both DAOs; bind() casts it and throws ClassCastException
     * if it does not match kind.
     */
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
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns one: rowId 0 inserts
                // under a generated id, while rowId 5 is stored as id 5. Under ABORT, a constraint
                // conflict stops the statement with an exception.
                return "INSERT OR ABORT INTO `rate_table` (`id`,`from_digits`,`from_currency`,`to_digits`,`to_currency`,`verification_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 1:
                // With IGNORE, a row that would break a constraint is skipped without an error and
                // the stored row stays unchanged.
                return "INSERT OR IGNORE INTO `rate_table` (`id`,`from_digits`,`from_currency`,`to_digits`,`to_currency`,`verification_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                // Twelve placeholders, filled in bind() in the same column order from 1 to 12.
                return "INSERT OR IGNORE INTO `op_table` (`id`,`sum`,`category_id`,`wallet_id`,`date`,`shop`,`currency`,`title`,`commentary`,`additional_information`,`wallet_sum`,`rate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                RateEntry rateEntry = (RateEntry) obj;
                sqliteStatement.bindLong(1, rateEntry.rowId);
                TypeConverters converters = ((RateDao) this.owner).converters;
                // A null BigDecimal binds SQL NULL; otherwise the converter's string form is bound
                // as text.
                String fromBigDecimal = TypeConverters.fromBigDecimal(rateEntry.fromDigits);
                if (fromBigDecimal == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, fromBigDecimal);
                }
                String str = rateEntry.fromCurrency;
                if (str == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, str);
                }
                String fromBigDecimal2 = TypeConverters.fromBigDecimal(rateEntry.toDigits);
                if (fromBigDecimal2 == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, fromBigDecimal2);
                }
                String str2 = rateEntry.toCurrency;
                if (str2 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, str2);
                }
                // The date goes through TypeConverters.fromDate to a Long bound as an integer, or
                // to NULL when the converter returns null.
                Long fromDate = TypeConverters.fromDate(rateEntry.verificationDate);
                if (fromDate == null) {
                    sqliteStatement.bindNull(6);
                    // These returns end the branch in place of break; without them case 0 would
                    // fall into case 1 and bind the same statement again.
                    return;
                } else {
                    sqliteStatement.bindLong(6, fromDate.longValue());
                    return;
                }
            // Same bindings as kind 0; only the conflict clause of the statement differs.
            case 1:
                RateEntry rateEntry2 = (RateEntry) obj;
                sqliteStatement.bindLong(1, rateEntry2.rowId);
                TypeConverters typeConverters = ((RateDao) this.owner).converters;
                String fromBigDecimal3 = TypeConverters.fromBigDecimal(rateEntry2.fromDigits);
                if (fromBigDecimal3 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, fromBigDecimal3);
                }
                String str3 = rateEntry2.fromCurrency;
                if (str3 == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, str3);
                }
                String fromBigDecimal4 = TypeConverters.fromBigDecimal(rateEntry2.toDigits);
                if (fromBigDecimal4 == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, fromBigDecimal4);
                }
                String str4 = rateEntry2.toCurrency;
                if (str4 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, str4);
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
                // The default branch expects an Operation; any other object throws
                // ClassCastException.
                Operation operation = (Operation) obj;
                // An id of 0 becomes NULL through the nullif in createQuery(), so a new operation
                // gets a generated id.
                sqliteStatement.bindLong(1, operation.id);
                Object typeConverter = ((MoneyEntityDao) this.owner).typeConverter;
                String fromBigDecimal5 = TypeConverters.fromBigDecimal(operation.sum);
                if (fromBigDecimal5 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, fromBigDecimal5);
                }
                // categoryId and walletId are bound directly as longs, with no NULL path.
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
                    sqliteStatement.bindString(6, str5);
                }
                String str6 = operation.currency;
                if (str6 == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, str6);
                }
                String str7 = operation.title;
                if (str7 == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, str7);
                }
                String str8 = operation.commentary;
                if (str8 == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(9, str8);
                }
                String str9 = operation.additionalInformation;
                if (str9 == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, str9);
                }
                String fromBigDecimal6 = TypeConverters.fromBigDecimal(operation.walletSum);
                if (fromBigDecimal6 == null) {
                    sqliteStatement.bindNull(11);
                } else {
                    sqliteStatement.bindString(11, fromBigDecimal6);
                }
                // rate fills the last placeholder, so both branches return here.
                String fromBigDecimal7 = TypeConverters.fromBigDecimal(operation.rate);
                if (fromBigDecimal7 == null) {
                    sqliteStatement.bindNull(12);
                    return;
                } else {
                    sqliteStatement.bindString(12, fromBigDecimal7);
                    return;
                }
        }
    }
}

/*
 * Gives Room-style access to the rate table through one MoneyDatabase_Impl that the constructor
 * hands to every helper. findLatestRate returns the newest rate linking two currencies in either
 * direction. insertRate and updateRate each write one RateEntry inside its own transaction. Every
 * method asserts it is off the main thread before using the database. Rows become RateEntry
 * objects by reading the digit columns as text converted to BigDecimal and the verification date
 * as a nullable long converted to Date.
 */
package app.money.dao;

import android.database.Cursor;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.math.BigDecimal;
import java.util.Date;

public final class RateDao {

    public final TypeConverters converters = new TypeConverters(1);

    public final MoneyDatabase_Impl database;
    /** The database and the INSERT OR IGNORE adapter under the names the import reads. */
    public final MoneyDatabase_Impl db;
    public final RateOpInsertAdapter insertionAdapter;

    public final RateOpInsertAdapter rateInsertAdapter;

    public final RateOpInsertAdapter rateDeleteAdapter;

    public final EntityUpdater rateUpdateAdapter;

    public final MoneyUpdateStatement deleteAllStatement;

    public final MoneyUpdateStatement deleteByIdStatement;

    public final MoneyUpdateStatement updateFlagStatement;

    public final MoneyUpdateStatement clearStatement;

    public RateDao(MoneyDatabase_Impl database) {
        this.database = database;
        this.db = database;
        // The two RateOpInsertAdapter instances differ only in their final argument, 0 or 1, and
        // share this DAO and database.
        this.rateInsertAdapter = new RateOpInsertAdapter(this, database, 0);
        this.rateDeleteAdapter = new RateOpInsertAdapter(this, database, 1);
        this.rateUpdateAdapter = new EntityUpdater(this, database, 1);
        // The four statements are built on the same database and differ only by the index 0 to 3
        // passed in.
        this.deleteAllStatement = new MoneyUpdateStatement(database, 0);
        this.deleteByIdStatement = new MoneyUpdateStatement(database, 1);
        this.updateFlagStatement = new MoneyUpdateStatement(database, 2);
        this.clearStatement = new MoneyUpdateStatement(database, 3);
        // insertionAdapter refers to the same object as rateDeleteAdapter, the adapter built with
        // argument 1, so the two names can be used interchangeably.
        this.insertionAdapter = this.rateDeleteAdapter;
    }

    /**
     * Returns the single newest row for the pair in either direction, or null when none exists.
     * AND binds tighter than OR, so the clause reads (from=a AND to=b) OR (to=a AND from=b). With
     * an EUR to USD row dated day 1 and a USD to EUR row dated day 5, calling with EUR and USD
     * returns the day-5 USD to EUR row.
     */
    public final RateEntry findLatestRate(String fromCurrency, String toCurrency) {
        // Prepare SQL query
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM rate_table WHERE from_currency=? AND to_currency=? OR to_currency=? " +
                        "AND from_currency=? ORDER BY verification_date DESC LIMIT 1",
                4
        );

        // Bind parameters
        if (fromCurrency == null) {
            // A null argument is bound as SQL NULL, and an equality with NULL is never true. A
            // null for either currency therefore fails both branches, and the method returns null.
            query.bindNull(1);
        } else {
            query.bindString(1, fromCurrency);
        }

        if (toCurrency == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, toCurrency);
        }

        if (fromCurrency == null) {
            query.bindNull(3);
        } else {
            // Positions 3 and 4 bind the same two values again for the reversed direction. Four
            // placeholders means the count passed to acquire must stay 4.
            query.bindString(3, fromCurrency);
        }

        if (toCurrency == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, toCurrency);
        }

        // Get database and execute query
        RoomDatabase db = this.database;
        // Room throws IllegalStateException here if this runs on the main thread, so callers must
        // run it on a background thread.
        db.assertNotMainThread();
        // false asks Room not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);

        try {
            // Get column indices
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Each lookup throws if the result lacks the named column, so renaming a column in the
            // schema fails here instead of reading the wrong data.
            int fromDigits = CursorUtil.getColumnIndexOrThrow(cursor, "from_digits");
            int fromCurrencyCol = CursorUtil.getColumnIndexOrThrow(cursor, "from_currency");
            int toDigits = CursorUtil.getColumnIndexOrThrow(cursor, "to_digits");
            int toCurrencyCol = CursorUtil.getColumnIndexOrThrow(cursor, "to_currency");
            int verificationDate = CursorUtil.getColumnIndexOrThrow(cursor, "verification_date");

            // Read the first row, if any
            if (cursor.moveToFirst()) {
                long rateId = cursor.getLong(id);
                // Convert string to BigDecimal for fromDigits
                BigDecimal fromDigitsBigDecimal = TypeConverters.toBigDecimal(cursor.isNull(fromDigits) ? null : cursor.getString(fromDigits));
                String fromCurrencyValue = cursor.isNull(fromCurrencyCol) ? null : cursor.getString(fromCurrencyCol);
                // Convert string to BigDecimal for toDigits
                BigDecimal toDigitsBigDecimal = TypeConverters.toBigDecimal(cursor.isNull(toDigits) ? null : cursor.getString(toDigits));
                String toCurrencyValue = cursor.isNull(toCurrencyCol) ? null : cursor.getString(toCurrencyCol);

                // Convert nullable long to Date for verificationDate
                Long verificationTime = cursor.isNull(verificationDate) ? null : cursor.getLong(verificationDate);
                Date verificationDateObj = TypeConverters.toDate(verificationTime);


                // Create RateEntry object
                return new RateEntry(
                        rateId,
                        fromDigitsBigDecimal,
                        fromCurrencyValue,
                        toDigitsBigDecimal,
                        toCurrencyValue,
                        verificationDateObj
                );
            }

            return null; // No matching record found
        } finally {
            // Always close cursor and release query
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts through rateInsertAdapter and discards the returned row id. If the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the write back.
     */
    public final void insertRate(RateEntry rateEntry) {
        RoomDatabase _db = this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            this.rateInsertAdapter.insertAndReturnId(rateEntry);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Hands the entry to rateUpdateAdapter under the same transaction pattern as insertRate. The
     * transaction is marked successful only after handle returns normally.
     */
    public final void updateRate(RateEntry rateEntry) {
        RoomDatabase _db = this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            this.rateUpdateAdapter.handle(rateEntry);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }
}

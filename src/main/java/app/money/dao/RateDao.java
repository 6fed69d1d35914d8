package app.money.dao;

import android.database.Cursor;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;
import l0.RoomDatabase;
import l0.RoomSQLiteQuery;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Data access for rate_table. Every method touches the database, so callers must keep it off the
 * main thread if the database enforces that.
 */
public final class RateDao {

    public final TypeConverters converters = new TypeConverters(1);

    public final MoneyDatabase_Impl database;

    public final RateOpInsertAdapter rateInsertAdapter;

    public final RateOpInsertAdapter rateDeleteAdapter;

    public final EntityUpdater rateUpdateAdapter;

    public final MoneyUpdateStatement deleteAllStatement;

    public final MoneyUpdateStatement deleteByIdStatement;

    public final MoneyUpdateStatement updateFlagStatement;

    public final MoneyUpdateStatement clearStatement;

    public RateDao(MoneyDatabase_Impl database) {
        this.database = database;
        this.rateInsertAdapter = new RateOpInsertAdapter(this, database, 0);
        this.rateDeleteAdapter = new RateOpInsertAdapter(this, database, 1);
        this.rateUpdateAdapter = new EntityUpdater(this, database, 1);
        this.deleteAllStatement = new MoneyUpdateStatement(database, 0);
        this.deleteByIdStatement = new MoneyUpdateStatement(database, 1);
        this.updateFlagStatement = new MoneyUpdateStatement(database, 2);
        this.clearStatement = new MoneyUpdateStatement(database, 3);
    }

    /**
     * Returns the newest rate stored for the pair in either direction, so a row saved as USD to
     * EUR also answers EUR to USD. The caller must check which side holds fromCurrency.
     */
    public final RateEntry findLatestRate(String fromCurrency, String toCurrency) {
        // Prepare SQL query
        RoomSQLiteQuery query = RoomSQLiteQuery.a(
                "SELECT * FROM rate_table WHERE from_currency=? AND to_currency=? OR to_currency=? " +
                        "AND from_currency=? ORDER BY verification_date DESC LIMIT 1",
                4
        );

        // Bind parameters
        if (fromCurrency == null) {
            // A null currency is bound as SQL NULL, and "column = NULL" never matches, so a null
            // argument makes that half of the condition false.
            query.d(1);
        } else {
            query.e(fromCurrency, 1);
        }

        if (toCurrency == null) {
            query.d(2);
        } else {
            query.e(toCurrency, 2);
        }

        if (fromCurrency == null) {
            query.d(3);
        } else {
            query.e(fromCurrency, 3);
        }

        if (toCurrency == null) {
            query.d(4);
        } else {
            query.e(toCurrency, 4);
        }

        // Get database and execute query
        RoomDatabase db = this.database;
        db.b();
        // The query runs outside a transaction. The cursor is closed in the finally block below on
        // every path.
        Cursor cursor = H0.f.S(db, query, false);

        try {
            // Get column indices
            int id = y0.E_2.E(cursor, "id");
            int fromDigits = y0.E_2.E(cursor, "from_digits");
            int fromCurrencyCol = y0.E_2.E(cursor, "from_currency");
            int toDigits = y0.E_2.E(cursor, "to_digits");
            int toCurrencyCol = y0.E_2.E(cursor, "to_currency");
            int verificationDate = y0.E_2.E(cursor, "verification_date");

            // Read the first row, if any
            if (cursor.moveToFirst()) {
                // Only the first row is read; ORDER BY verification_date DESC LIMIT 1 makes it the
                // latest one.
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

            // Returns null both when no rate exists for the pair and when a currency argument was
            // null.
            return null; // No matching record found
        } finally {
            // Always close cursor and release query
            cursor.close();
            // Releases the pooled query object; it must not be used after this.
            query.h();
        }
    }

    /**
     * Insert and update each run in their own transaction. The insert is kept only if p() marks it
     * successful before j() ends the transaction.
     */
    public final void insertRate(RateEntry rateEntry) {
        RoomDatabase _db = this.database;
        _db.b();
        _db.c();
        try {
            this.rateInsertAdapter.j(rateEntry);
            _db.p();
        } finally {
            _db.j();
        }
    }

    public final void updateRate(RateEntry rateEntry) {
        RoomDatabase _db = this.database;
        _db.b();
        _db.c();
        try {
            this.rateUpdateAdapter.f(rateEntry);
            _db.p();
        } finally {
            _db.j();
        }
    }
}

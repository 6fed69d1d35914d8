/*
 * Reads wallet rows through the single RoomSQLiteQuery held by each instance. Depending on the
 * method, it returns a nullable Integer from the first column, a list of Account objects, or a
 * list of WalletCsvRow objects that pair each Account with its CurrencyEntry and Bank. The
 * WalletCsvRow variants open a transaction and walk the cursor twice. Between the two passes they
 * ask WalletDao to fill maps keyed by currency code and bank id. Every method shares dao and
 * query, and selector decides both which method runs and whether query is released inside that
 * method or later in finalize.
 */
package app.money.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of several wallet queries chosen by selector; call() dispatches on it, and any value
 * outside 0 to 7 falls through to loadWallets.
 */
public final class WalletLoader implements Callable {

    /**
     * Fixed at construction; the same value picks the method call() runs and the branch finalize
     * takes.
     */
    public final int selector;
    /**
     * Supplies the database and the loadCurrencies and loadBanks helpers that the WalletCsvRow
     * variants rely on.
     */
    public final WalletDao dao;
    /**
     * Holds the SQL and its bound arguments; every method reads it, so one instance always runs
     * the same statement.
     */
    public final RoomSQLiteQuery query;

    /**
     * Reads column 0 of the first row only. It returns null both when the result has no rows and
     * when that value is SQL NULL, so callers must treat null apart from zero. It releases query
     * in finally even on failure, which is why finalize skips selector 0.
     */
    public Integer loadWalletCount() {
        MoneyDatabase_Impl database = (MoneyDatabase_Impl) dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            Integer num = null;
            // moveToFirst is false for an empty result, which leaves num null and skips the read.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
            }
            return num;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Builds one WalletCsvRow per result row. The wallet query and the dao lookups for currencies
     * and banks all run inside one transaction. The transaction is marked successful only after
     * both passes finish, and endTransaction in the outer finally runs even if the cursor work
     * throws.
     */
    public List loadActiveWallets() {
        RoomDatabase database = (MoneyDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
            // The cursor is opened after beginTransaction and closed in the inner finally before
            // the outer finally ends the transaction, so it never outlives the transaction.
            Cursor query = DBUtil.query(database, this.query, true, null);
            try {
                // Each column is looked up by name once, before the loops, so a missing column
                // throws IllegalArgumentException before any row is read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "wallet");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currency");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "balance");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "verification_date");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "archive");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "bank_id");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "broker");
                // Keys are the distinct currency codes and bank ids, and their values start as
                // null. Putting a repeated key only overwrites null, so rows with currencies USD,
                // USD and null leave a single key, USD.
                ArrayMap arrayMapSet = new ArrayMap(0);
                LongSparseArray longSparseMap = new LongSparseArray();
                // First pass: collect the currency codes and bank ids whose rows are loaded below
                while (query.moveToNext()) {
                    String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    if (string != null) {
                        arrayMapSet.put(string, null);
                    }
                    // bank_id is nullable; only non-null ids become keys, so rows without a bank
                    // add nothing to the map.
                    Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    if (valueOf != null) {
                        longSparseMap.put(valueOf, null);
                    }
                }
                // Rewinds to before the first row so the second loop starts at row 0; the first
                // loop left the cursor past the last row, and without this the second loop would
                // add nothing.
                query.moveToPosition(-1);
                // Must run after the first pass and before the second, because the second pass
                // casts values taken from these two maps; a key left without a value yields a null
                // partner for that row.
                this.dao.loadCurrencies(arrayMapSet);
                this.dao.loadBanks(longSparseMap);
                // Presizes the list to the row count, since the second pass adds exactly one
                // element per row.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    BigDecimal bigDecimal = TypeConverters.toBigDecimal(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    Date date = TypeConverters.toDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                    // archive is read as an int and order as a long, matching the bindLong calls
                    // at positions 6 and 7 in WalletInsertAdapter.
                    int i = query.getInt(columnIndexOrThrow6);
                    long j2 = query.getLong(columnIndexOrThrow7);
                    Long valueOf2 = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    // The Account constructor takes id, wallet, currency, balance,
                    // verification_date, archive, order, bank_id and broker in that order, the
                    // same order WalletInsertAdapter binds. The partners come from re-reading the
                    // currency and bank_id columns. A NULL column gives a null partner without
                    // consulting the maps, so a row whose bank_id is 5 gets the Bank stored under
                    // key 5.
                    arrayList.add(new WalletCsvRow(new Account(j, string2, string3, bigDecimal, date, i, j2, valueOf2, query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow3) ? null : (CurrencyEntry) arrayMapSet.get(query.getString(columnIndexOrThrow3)), query.isNull(columnIndexOrThrow8) ? null : (Bank) longSparseMap.get((query.getLong(columnIndexOrThrow8)))));
                }
                // Reached only after every row is built; if an exception comes first, this call is
                // skipped and endTransaction rolls the work back.
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Nothing checks that query yields the columns the chosen method reads; a mismatch surfaces
     * from getColumnIndexOrThrow when call() runs.
     */
    public WalletLoader(WalletDao dao, RoomSQLiteQuery query, int selector) {
        this.selector = selector;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Return types differ by branch: Integer for 0 and 7, a list of Account for 2, 6 and the
     * fallback, and a list of WalletCsvRow for 1, 3, 4 and 5. Callers must cast to the type that
     * matches their selector.
     */
    public Object call() {
        switch (selector) {
            case 0:
                return loadWalletCount();
            case 1:
                return loadActiveWallets();
            case 2:
                return loadWallets();
            case 3:
                return loadBrokerWallets();
            case 4:
                return observeAllWallets();
            case 5:
                return getWalletsForCsv();
            case 6:
                return getAllWallets();
            case 7:
                return countWallets();
            default:
                return loadWallets();
        }
    }

    // Releases the query for the variants that do not release it themselves in call()
    @Override
    public void finalize() throws Throwable {
        // Selectors 0 and 6 fall to super.finalize because loadWalletCount and getAllWallets
        // release query themselves. Selector 8 reaches loadWallets through the default branch of
        // call() and is released here, like 2. For the releasing selectors, query stays usable
        // after call() returns until this object is finalized.
        switch (selector) {
            case 0:
                super.finalize();
                return;
            case 1:
                query.release();
                return;
            case 2:
                query.release();
                return;
            case 3:
                query.release();
                return;
            case 4:
                query.release();
                return;
            case 5:
                query.release();
                return;
            case 7:
                query.release();
                return;
            case 8:
                query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * A single pass with no transaction and no related rows. query is not released here; finalize
     * frees it for selectors 2 and 8.
     */
    public List loadWallets() {
        Cursor query = DBUtil.query((MoneyDatabase_Impl) dao.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "wallet");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currency");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "balance");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "verification_date");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "archive");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "bank_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "broker");
            // The list is presized to the cursor's row count, one Account per row.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // TypeConverters turns stored text into BigDecimal and the stored long into Date,
                // the reverse of the conversions WalletInsertAdapter applies when binding. NULL
                // columns pass null into the converters.
                arrayList.add(new Account(j, string, string2, TypeConverters.toBigDecimal(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), TypeConverters.toDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5))), query.getInt(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)), query.getInt(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Performs the same first-column read as loadWalletCount, with null for no rows or a NULL
     * value, but leaves query unreleased so finalize frees it for selector 7.
     */
    public Integer countWallets() {
        Cursor query = DBUtil.query((MoneyDatabase_Impl) dao.database, this.query, false, null);
        try {
            Integer count = null;
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    count = Integer.valueOf(query.getInt(0));
                }
            }
            return count;
        } finally {
            query.close();
        }
    }

    /**
     * Maps rows exactly like loadWallets; the only difference is the release of query in finally,
     * which is why finalize does not release it for selector 6.
     */
    public List getAllWallets() {
        Cursor query = DBUtil.query((MoneyDatabase_Impl) dao.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "wallet");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currency");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "balance");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "verification_date");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "archive");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "bank_id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "broker");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                arrayList.add(new Account(j, string, string2, TypeConverters.toBigDecimal(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), TypeConverters.toDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5))), query.getInt(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8)), query.getInt(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            query.close();
            // Runs after the cursor is closed, on both the normal and the exceptional path.
            this.query.release();
        }
    }

    /**
     * Follows the same transactional two-pass build of WalletCsvRow objects as loadActiveWallets;
     * the results differ only through the query this instance holds.
     */
    public List loadBrokerWallets() {
        RoomDatabase database = (MoneyDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
            Cursor query = DBUtil.query(database, this.query, true, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "wallet");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currency");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "balance");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "verification_date");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "archive");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "bank_id");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "broker");
                ArrayMap arrayMapSet = new ArrayMap(0);
                LongSparseArray longSparseMap = new LongSparseArray();
                // First pass: collect the currency codes and bank ids whose rows are loaded below
                while (query.moveToNext()) {
                    String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    if (string != null) {
                        arrayMapSet.put(string, null);
                    }
                    Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    if (valueOf != null) {
                        longSparseMap.put(valueOf, null);
                    }
                }
                // The second loop depends on this rewind, just as in loadActiveWallets.
                query.moveToPosition(-1);
                this.dao.loadCurrencies(arrayMapSet);
                this.dao.loadBanks(longSparseMap);
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    BigDecimal bigDecimal = TypeConverters.toBigDecimal(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    Date date = TypeConverters.toDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                    int i = query.getInt(columnIndexOrThrow6);
                    long j2 = query.getLong(columnIndexOrThrow7);
                    Long valueOf2 = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    // Lookups reuse the keys gathered in the first pass, so every non-null
                    // currency or bank id seen here was already passed to the dao before this loop
                    // began.
                    arrayList.add(new WalletCsvRow(new Account(j, string2, string3, bigDecimal, date, i, j2, valueOf2, query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow3) ? null : (CurrencyEntry) arrayMapSet.get(query.getString(columnIndexOrThrow3)), query.isNull(columnIndexOrThrow8) ? null : (Bank) longSparseMap.get((query.getLong(columnIndexOrThrow8)))));
                }
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns one completed list per call, built the same way as loadActiveWallets inside its own
     * transaction; finalize releases query for selector 4.
     */
    public List observeAllWallets() {
        RoomDatabase database = (MoneyDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
            Cursor query = DBUtil.query(database, this.query, true, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "wallet");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currency");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "balance");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "verification_date");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "archive");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "bank_id");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "broker");
                ArrayMap arrayMapSet = new ArrayMap(0);
                LongSparseArray longSparseMap = new LongSparseArray();
                // First pass: collect the currency codes and bank ids whose rows are loaded below
                while (query.moveToNext()) {
                    String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    if (string != null) {
                        arrayMapSet.put(string, null);
                    }
                    Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    if (valueOf != null) {
                        longSparseMap.put(valueOf, null);
                    }
                }
                query.moveToPosition(-1);
                this.dao.loadCurrencies(arrayMapSet);
                this.dao.loadBanks(longSparseMap);
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    BigDecimal bigDecimal = TypeConverters.toBigDecimal(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    Date date = TypeConverters.toDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                    int i = query.getInt(columnIndexOrThrow6);
                    long j2 = query.getLong(columnIndexOrThrow7);
                    Long valueOf2 = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    // LongSparseArray is keyed by a primitive long, so the bank id read from the
                    // cursor is used directly as the key without boxing.
                    arrayList.add(new WalletCsvRow(new Account(j, string2, string3, bigDecimal, date, i, j2, valueOf2, query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow3) ? null : (CurrencyEntry) arrayMapSet.get(query.getString(columnIndexOrThrow3)), query.isNull(columnIndexOrThrow8) ? null : (Bank) longSparseMap.get((query.getLong(columnIndexOrThrow8)))));
                }
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds WalletCsvRow objects the same way as loadActiveWallets; finalize releases query for
     * selector 5.
     */
    public List getWalletsForCsv() {
        RoomDatabase database = (MoneyDatabase_Impl) dao.database;
        database.beginTransaction();
        try {
            Cursor query = DBUtil.query(database, this.query, true, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "wallet");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currency");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "balance");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "verification_date");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "archive");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "bank_id");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "broker");
                ArrayMap arrayMapSet = new ArrayMap(0);
                LongSparseArray longSparseMap = new LongSparseArray();
                // First pass: collect the currency codes and bank ids whose rows are loaded below
                while (query.moveToNext()) {
                    String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    if (string != null) {
                        arrayMapSet.put(string, null);
                    }
                    Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    if (valueOf != null) {
                        longSparseMap.put(valueOf, null);
                    }
                }
                query.moveToPosition(-1);
                this.dao.loadCurrencies(arrayMapSet);
                this.dao.loadBanks(longSparseMap);
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    BigDecimal bigDecimal = TypeConverters.toBigDecimal(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    Date date = TypeConverters.toDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                    int i = query.getInt(columnIndexOrThrow6);
                    long j2 = query.getLong(columnIndexOrThrow7);
                    Long valueOf2 = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    // A row with NULL bank_id and currency EUR gets the CurrencyEntry stored under
                    // EUR and a null Bank.
                    arrayList.add(new WalletCsvRow(new Account(j, string2, string3, bigDecimal, date, i, j2, valueOf2, query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow3) ? null : (CurrencyEntry) arrayMapSet.get(query.getString(columnIndexOrThrow3)), query.isNull(columnIndexOrThrow8) ? null : (Bank) longSparseMap.get((query.getLong(columnIndexOrThrow8)))));
                }
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            database.endTransaction();
        }
    }
}

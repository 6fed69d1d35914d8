/*
 * Runs one of eight Room currency reads against the owning DAO's database, chosen by kind, and
 * turns the cursor into Java values. Kinds 0, 1, 2, 7 and any unlisted value build a list of
 * CurrencyEntry from named columns, 5 returns the first such entry or null, 3 and 4 return the
 * first cell as a nullable Integer, and 6 builds ReportCurrency rows from positional columns.
 * Every branch closes its cursor in a finally block. Kind 3 releases the bound RoomSQLiteQuery at
 * the end of call(), while the other listed kinds leave that to finalize(), so a kind-3 instance
 * runs its query once.
 */
package app.money.dao;

import android.database.Cursor;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so one class can return a List, an Integer, a CurrencyEntry or null depending on
 * kind; callers cast the result to match the kind they constructed.
 */
public final class CurrencyQuery implements Callable {
    // Selects which generated currency query this callable runs
    public final int kind;

    /**
     * Supplies the database; it is cast to MoneyDatabase_Impl on every query, so it must hold that
     * implementation.
     */
    public final CurrencyDao owner;
    /**
     * Query with its arguments already bound, owned by this callable, which releases it either in
     * call() for kind 3 or in finalize() for kinds 0, 1, 2 and 4 to 7.
     */
    public final RoomSQLiteQuery query;

    /**
     * Nothing is checked here; a kind outside 0 to 7 takes the default branch in call() and the
     * super.finalize() path in finalize().
     */
    public CurrencyQuery(CurrencyDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                // false asks DBUtil not to copy the cursor, and null passes no cancellation
                // signal.
                Cursor query = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    // Indexes are resolved by name once before the loop; getColumnIndexOrThrow
                    // throws if a column is absent, and the finally block still closes the cursor.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "currency");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "about");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "symbol");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "archive");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "order");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    // Presizing to getCount() avoids regrowth; an empty result yields an empty
                    // list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Text columns map SQL NULL to null, while symbol, archive, order and type
                        // are read without a null check. The symbol int is narrowed to a 16-bit
                        // char, so 65 becomes 'A' and 65601 (65536 + 65) also becomes 'A'.
                        arrayList.add(new CurrencyEntry(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), (char) query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            // Same mapping as kind 0; the branches differ only in the query the caller bound.
            case 1:
                Cursor query2 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "currency");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "about");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "symbol");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "archive");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "order");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList2.add(new CurrencyEntry(query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7), query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8), (char) query2.getInt(columnIndexOrThrow9), query2.getInt(columnIndexOrThrow10), query2.getLong(columnIndexOrThrow11), query2.getInt(columnIndexOrThrow12)));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            // Identical to kinds 0 and 1 apart from the bound query.
            case 2:
                Cursor query3 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query3, "currency");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query3, "about");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query3, "symbol");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query3, "archive");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query3, "order");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query3, "type");
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        arrayList3.add(new CurrencyEntry(query3.isNull(columnIndexOrThrow13) ? null : query3.getString(columnIndexOrThrow13), query3.isNull(columnIndexOrThrow14) ? null : query3.getString(columnIndexOrThrow14), (char) query3.getInt(columnIndexOrThrow15), query3.getInt(columnIndexOrThrow16), query3.getLong(columnIndexOrThrow17), query3.getInt(columnIndexOrThrow18)));
                    }
                    return arrayList3;
                } finally {
                    query3.close();
                }
            case 3:
                Cursor query4 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    // null when there is no row or the first column of the first row is NULL,
                    // otherwise that cell as an Integer; a first cell of 4 gives Integer 4.
                    return (!query4.moveToFirst() || query4.isNull(0)) ? null : Integer.valueOf(query4.getInt(0));
                } finally {
                    query4.close();
                    // Only this branch releases the query here, and finalize() has no case for
                    // kind 3, so the query is released just once.
                    this.query.release();
                }
            // Same scalar read as kind 3, but the query stays bound until finalize() releases it.
            case 4:
                Cursor query5 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    return (!query5.moveToFirst() || query5.isNull(0)) ? null : Integer.valueOf(query5.getInt(0));
                } finally {
                    query5.close();
                }
            case 5:
                Cursor query6 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query6, "currency");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query6, "about");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query6, "symbol");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query6, "archive");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query6, "order");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query6, "type");
                    // Starts as null so an empty result returns null; only the first row is mapped
                    // and any further rows are ignored.
                    CurrencyEntry entry = null;
                    if (query6.moveToFirst()) {
                        entry = new CurrencyEntry(query6.isNull(columnIndexOrThrow19) ? null : query6.getString(columnIndexOrThrow19), query6.isNull(columnIndexOrThrow20) ? null : query6.getString(columnIndexOrThrow20), (char) query6.getInt(columnIndexOrThrow21), query6.getInt(columnIndexOrThrow22), query6.getLong(columnIndexOrThrow23), query6.getInt(columnIndexOrThrow24));
                    }
                    return entry;
                } finally {
                    query6.close();
                }
            case 6:
                Cursor query7 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    ArrayList arrayList4 = new ArrayList(query7.getCount());
                    while (query7.moveToNext()) {
                        // Columns are read by position, not name: 0 is a string, and 1 to 3 are
                        // text converted by TypeConverters.toBigDecimal, with NULL passed on as
                        // null, so the query must select them in this order.
                        arrayList4.add(new ReportCurrency(query7.isNull(0) ? null : query7.getString(0), TypeConverters.toBigDecimal(query7.isNull(1) ? null : query7.getString(1)), TypeConverters.toBigDecimal(query7.isNull(2) ? null : query7.getString(2)), TypeConverters.toBigDecimal(query7.isNull(3) ? null : query7.getString(3))));
                    }
                    return arrayList4;
                } finally {
                    query7.close();
                }
            // Reached by kind 7 and any unlisted value; builds the same CurrencyEntry list as
            // kinds 0 to 2.
            default:
                Cursor query8 = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query8, "currency");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query8, "about");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query8, "symbol");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query8, "archive");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query8, "order");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query8, "type");
                    ArrayList arrayList5 = new ArrayList(query8.getCount());
                    while (query8.moveToNext()) {
                        arrayList5.add(new CurrencyEntry(query8.isNull(columnIndexOrThrow25) ? null : query8.getString(columnIndexOrThrow25), query8.isNull(columnIndexOrThrow26) ? null : query8.getString(columnIndexOrThrow26), (char) query8.getInt(columnIndexOrThrow27), query8.getInt(columnIndexOrThrow28), query8.getLong(columnIndexOrThrow29), query8.getInt(columnIndexOrThrow30)));
                    }
                    return arrayList5;
                } finally {
                    query8.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
            case 5:
                this.query.release();
                return;
            case 6:
                this.query.release();
                return;
            case 7:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}

/*
 * Runs one of three Room rate reads on the owning RateDao's database: kind 0 and any kind other
 * than 1 map each row to a RateEntry, and kind 1 returns the first cell of the first row as a
 * nullable Integer. Each branch closes its cursor in finally, while the bound RoomSQLiteQuery is
 * released only in finalize(), for every kind. Name lookups fail at once if the query omits id,
 * from_digits, from_currency, to_digits, to_currency or verification_date.
 */
package app.money.dao;

import android.database.Cursor;

import converters.TypeConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Raw Callable: the result is a List of RateEntry or an Integer or null, and the caller casts it
 * according to kind.
 */
public final class RateQuery implements Callable {
    // Selects which generated rate query this callable runs
    public final int kind;

    public final RateDao owner;
    public final RoomSQLiteQuery query;

    public RateQuery(RateDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Cursor query2 = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    // Indexes are resolved once before iterating; a missing column throws before
                    // any row is read, and finally still closes the cursor.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "from_digits");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "from_currency");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "to_digits");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "to_currency");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "verification_date");
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // id is read without a null check, while both digit columns go through
                        // TypeConverters.toBigDecimal, with NULL passed on as null.
                        long j = query2.getLong(columnIndexOrThrow);
                        BigDecimal bigDecimal = TypeConverters.toBigDecimal(query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2));
                        String string = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        BigDecimal bigDecimal2 = TypeConverters.toBigDecimal(query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4));
                        String string2 = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
                        // verification_date reaches TypeConverters.toDate as a Long, or as null
                        // when the column is NULL.
                        Date date2 = TypeConverters.toDate(query2.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow6)));
                        arrayList.add(new RateEntry(j, bigDecimal, string, bigDecimal2, string2, date2));
                    }
                    return arrayList;
                } finally {
                    query2.close();
                }
            case 1:
                Cursor query3 = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    // null when there is no row or the first cell is NULL; a first cell of 7
                    // yields Integer 7.
                    return (!query3.moveToFirst() || query3.isNull(0)) ? null : Integer.valueOf(query3.getInt(0));
                } finally {
                    query3.close();
                }
            // Same RateEntry mapping as kind 0, reached for kind 2 and any other value.
            default:
                Cursor query4 = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query4, "id");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query4, "from_digits");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query4, "from_currency");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query4, "to_digits");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query4, "to_currency");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query4, "verification_date");
                    ArrayList arrayList2 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        long j2 = query4.getLong(columnIndexOrThrow7);
                        BigDecimal bigDecimal3 = TypeConverters.toBigDecimal(query4.isNull(columnIndexOrThrow8) ? null : query4.getString(columnIndexOrThrow8));
                        String string3 = query4.isNull(columnIndexOrThrow9) ? null : query4.getString(columnIndexOrThrow9);
                        BigDecimal bigDecimal4 = TypeConverters.toBigDecimal(query4.isNull(columnIndexOrThrow10) ? null : query4.getString(columnIndexOrThrow10));
                        String string4 = query4.isNull(columnIndexOrThrow11) ? null : query4.getString(columnIndexOrThrow11);
                        Date date3 = TypeConverters.toDate(query4.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow12)));
                        arrayList2.add(new RateEntry(j2, bigDecimal3, string3, bigDecimal4, string4, date3));
                    }
                    return arrayList2;
                } finally {
                    query4.close();
                }
        }
    }
}

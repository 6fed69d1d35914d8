/*
 * Runs one Room query against the database in the dao's root field and maps the cursor according
 * to mode. Mode 0 builds a list of Bank rows from named columns, and mode 2 builds ReportBank rows
 * from four positional columns. Mode 1 and every other value read one nullable int from the first
 * column. Each branch closes its cursor in finally, so a read error still frees it.
 */
package app.money.dao;

import android.database.Cursor;

import com.kb404.money.data.MoneyDatabase_Impl;
import converters.TypeConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One Callable for several bank queries, chosen by mode; mode 1 releases its query right after
 * use, and modes 0, 2 and 3 release it in finalize.
 */
public final class BankQueryCallable implements Callable<Object> {
    public final int mode;
    public final LayoutBinding dao;
    public final RoomSQLiteQuery query;

    public BankQueryCallable(LayoutBinding layoutBinding, RoomSQLiteQuery roomSQLiteQuery, int mode) {
        this.mode = mode;
        this.dao = layoutBinding;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                // The false argument is Room's maybeCopy flag, and null means no cancellation
                // signal.
                Cursor query2 = DBUtil.query((MoneyDatabase_Impl) this.dao.root, this.query, false, null);
                try {
                    // Indices are looked up by name once, so the column order of the SELECT does
                    // not matter; a missing column throws IllegalArgumentException.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "color");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "archive");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "order");
                    // getCount sizes the list up front; an empty result returns an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        long id = query2.getLong(columnIndexOrThrow);
                        // A NULL title or color is passed on as null, and the Bank constructor
                        // then throws for it.
                        String string = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                        String string2 = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        int i = query2.getInt(columnIndexOrThrow4);
                        long j = query2.getLong(columnIndexOrThrow5);
                        Bank bankEntry = new Bank(id, string, string2, i, j);
                        arrayList.add(bankEntry);
                    }
                    return arrayList;
                } finally {
                    query2.close();
                }
            case 1:
                RoomSQLiteQuery statement = this.query;
                Cursor query3 = DBUtil.query((MoneyDatabase_Impl) this.dao.root, statement, false, null);
                try {
                    // Returns null when there is no row or the first column is SQL NULL, so
                    // callers must handle null rather than expect 0.
                    return query3.moveToFirst() && !query3.isNull(0) ? Integer.valueOf(query3.getInt(0)) : null;
                } finally {
                    query3.close();
                    // Released after the cursor closes and in the same finally, so it runs even
                    // when reading throws.
                    statement.release();
                }
            case 2:
                Cursor query4 = DBUtil.query((MoneyDatabase_Impl) this.dao.root, this.query, false, null);
                try {
                    ArrayList arrayList2 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        // Columns are read by position 0 to 3, so the query must select two text
                        // columns and then two amounts in that order.
                        String string3 = query4.isNull(0) ? null : query4.getString(0);
                        String string4 = query4.isNull(1) ? null : query4.getString(1);
                        // Amounts come back as text, and TypeConverters turns them into
                        // BigDecimal; a NULL column passes null to the converter.
                        BigDecimal c = TypeConverters.toBigDecimal(query4.isNull(2) ? null : query4.getString(2));
                        BigDecimal c2 = TypeConverters.toBigDecimal(query4.isNull(3) ? null : query4.getString(3));
                        ReportBank reportBank = new ReportBank(string3, string4, c, c2);
                        arrayList2.add(reportBank);
                    }
                    return arrayList2;
                } finally {
                    query4.close();
                }
            // Mode 3 and any other value land here; this branch reads the same single int as mode
            // 1 but does not release the query inside call.
            default:
                Cursor query5 = DBUtil.query((MoneyDatabase_Impl) this.dao.root, this.query, false, null);
                try {
                    return query5.moveToFirst() && !query5.isNull(0) ? Integer.valueOf(query5.getInt(0)) : null;
                } finally {
                    query5.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Releases the query for modes 0, 2 and 3 and defers to Object.finalize for all other
        // modes, including mode 1, which already released it in call.
        int i = this.mode;
        if (i == 0) {
            this.query.release();
        } else if (i == 2) {
            this.query.release();
        } else if (i == 3) {
            this.query.release();
        } else {
            super.finalize();
        }
    }
}

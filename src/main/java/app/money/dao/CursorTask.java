/*
 * Runs one prepared Room query against the owner's database and maps the cursor by kind. Kind 0
 * gives a list of seventeen-column StockCsvRow values and kind 2 at most one such row. Kind 1
 * gives a single nullable Integer. Kind 3 gives a list of ten-column rows placed in the same row
 * type, with the remaining slots null. Kind 4 gives StockEntity rows found by column name, and any
 * other kind gives those entities joined with a currency entry and two operations. Kinds 0, 2, 3
 * and the default read inside a transaction that is marked successful only after mapping finishes.
 * Each branch closes its cursor before that transaction ends, and finalize releases the query.
 */
package app.money.dao;

import android.database.Cursor;

import com.kb404.money.data.MoneyDatabase_Impl;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import converters.TypeConverters;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class CursorTask implements Callable {
    /**
     * Selects the branch in both call and finalize; any value other than 0 to 4 takes the default
     * branch.
     */
    public final int kind;
    /**
     * Supplies the database every branch queries and, for the default branch, the methods that
     * load currency entries and operations.
     */
    public final StockDao owner;
    /**
     * Prepared query whose result columns must match the positions or names the chosen branch
     * reads.
     */
    public final RoomSQLiteQuery query;

    /**
     * Nothing is checked here; a mismatch between kind and query shows up only when call reads the
     * cursor.
     */
    public CursorTask(StockDao databaseOwner, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.owner = databaseOwner;
        this.query = roomSQLiteQuery;
    }

    // The kind selects which query result is read and how its rows are mapped.
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.owner.database;
                roomDatabase.beginTransaction();
                try {
                    // Opened inside the transaction, so every row is read before endTransaction
                    // runs in the outer finally.
                    Cursor cursor = DBUtil.query(roomDatabase, this.query, false, null);
                    try {
                        // getCount sizes the list up front; moveToNext from the start position
                        // visits each row once, and an empty result gives an empty list, not null.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Columns are read by position 0 to 16, so the query must return them
                            // in this order. Only id and count skip the null check; every other
                            // column becomes null when it is NULL.
                            long id = cursor.getLong(0);
                            String firstText = cursor.isNull(1) ? null : cursor.getString(1);
                            int count = cursor.getInt(2);
                            // Amount columns hold text that the converter turns into BigDecimal,
                            // and date columns hold a long turned into Date; each converter gets
                            // null for a NULL column.
                            BigDecimal firstAmount = TypeConverters.toBigDecimal(cursor.isNull(3) ? null : cursor.getString(3));
                            String secondText = cursor.isNull(4) ? null : cursor.getString(4);
                            Date firstDate = TypeConverters.toDate(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                            String thirdText = cursor.isNull(6) ? null : cursor.getString(6);
                            BigDecimal secondAmount = TypeConverters.toBigDecimal(cursor.isNull(7) ? null : cursor.getString(7));
                            String fourthText = cursor.isNull(8) ? null : cursor.getString(8);
                            Date secondDate = TypeConverters.toDate(cursor.isNull(9) ? null : Long.valueOf(cursor.getLong(9)));
                            String fifthText = cursor.isNull(10) ? null : cursor.getString(10);
                            BigDecimal thirdAmount = TypeConverters.toBigDecimal(cursor.isNull(11) ? null : cursor.getString(11));
                            BigDecimal fourthAmount = TypeConverters.toBigDecimal(cursor.isNull(12) ? null : cursor.getString(12));
                            Date thirdDate = TypeConverters.toDate(cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)));
                            Long firstRef = cursor.isNull(14) ? null : Long.valueOf(cursor.getLong(14));
                            Long secondRef = cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15));
                            String sixthText = cursor.isNull(16) ? null : cursor.getString(16);
                            // The seventeen values go to the constructor in column order.
                            arrayList.add(new StockCsvRow(id, firstText, count, firstAmount, secondText, firstDate, thirdText, secondAmount, fourthText, secondDate, fifthText, thirdAmount, fourthAmount, thirdDate, firstRef, secondRef, sixthText));
                        }
                        // Reached only after every row is mapped; if a read or converter throws,
                        // this is skipped and endTransaction closes the transaction without
                        // committing.
                        roomDatabase.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                // A single read with no transaction around it.
                Cursor cursor = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    // Example: an empty result or a NULL first column both give null, while a
                    // first row holding 3 gives Integer 3; rows after the first are ignored.
                    return !cursor.moveToFirst() ? null : cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.owner.database;
                roomDatabase.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(roomDatabase, this.query, false, null);
                    try {
                        StockCsvRow stockCsvRow = null;
                        // Only the first row is mapped, with the same seventeen-column layout as
                        // kind 0. An empty result returns null, and the transaction is still
                        // marked successful.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(0);
                            String firstText = cursor.isNull(1) ? null : cursor.getString(1);
                            int count = cursor.getInt(2);
                            BigDecimal firstAmount = TypeConverters.toBigDecimal(cursor.isNull(3) ? null : cursor.getString(3));
                            String secondText = cursor.isNull(4) ? null : cursor.getString(4);
                            Date firstDate = TypeConverters.toDate(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                            String thirdText = cursor.isNull(6) ? null : cursor.getString(6);
                            BigDecimal secondAmount = TypeConverters.toBigDecimal(cursor.isNull(7) ? null : cursor.getString(7));
                            String fourthText = cursor.isNull(8) ? null : cursor.getString(8);
                            Date secondDate = TypeConverters.toDate(cursor.isNull(9) ? null : Long.valueOf(cursor.getLong(9)));
                            String fifthText = cursor.isNull(10) ? null : cursor.getString(10);
                            BigDecimal thirdAmount = TypeConverters.toBigDecimal(cursor.isNull(11) ? null : cursor.getString(11));
                            BigDecimal fourthAmount = TypeConverters.toBigDecimal(cursor.isNull(12) ? null : cursor.getString(12));
                            Date thirdDate = TypeConverters.toDate(cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)));
                            Long firstRef = cursor.isNull(14) ? null : Long.valueOf(cursor.getLong(14));
                            Long secondRef = cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15));
                            String sixthText = null;
                            if (!cursor.isNull(16)) {
                                sixthText = cursor.getString(16);
                            }
                            stockCsvRow = new StockCsvRow(id, firstText, count, firstAmount, secondText, firstDate, thirdText, secondAmount, fourthText, secondDate, fifthText, thirdAmount, fourthAmount, thirdDate, firstRef, secondRef, sixthText);
                        }
                        roomDatabase.setTransactionSuccessful();
                        return stockCsvRow;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 3: {
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.owner.database;
                roomDatabase.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(roomDatabase, this.query, false, null);
                    try {
                        // Ten columns with a layout of their own: id, three texts, count, an
                        // amount, a text, two amounts and a date.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            // Starts null so that a NULL date column reaches the converter as
                            // null.
                            Long dateValue = null;
                            String firstText = cursor.isNull(1) ? null : cursor.getString(1);
                            String secondText = cursor.isNull(2) ? null : cursor.getString(2);
                            String thirdText = cursor.isNull(3) ? null : cursor.getString(3);
                            int count = cursor.getInt(4);
                            BigDecimal firstAmount = TypeConverters.toBigDecimal(cursor.isNull(5) ? null : cursor.getString(5));
                            String sixthText = cursor.isNull(6) ? null : cursor.getString(6);
                            BigDecimal thirdAmount = TypeConverters.toBigDecimal(cursor.isNull(7) ? null : cursor.getString(7));
                            BigDecimal fourthAmount = TypeConverters.toBigDecimal(cursor.isNull(8) ? null : cursor.getString(8));
                            if (!cursor.isNull(9)) {
                                dateValue = cursor.getLong(9);
                            }
                            Date thirdDate = TypeConverters.toDate(dateValue);
                            // Columns 1, 2 and 3 fill the first three text slots, 4 is count and 5
                            // the first amount. Column 6 fills the last text slot, 7 and 8 the
                            // third and fourth amounts, and 9 the third date. Every slot this
                            // query has no column for gets null.
                            arrayList.add(new StockCsvRow(id, firstText, count, firstAmount, secondText, null, thirdText, null, null, null, null, thirdAmount, fourthAmount, thirdDate, null, null, sixthText));
                        }
                        roomDatabase.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 4: {
                // No transaction here, unlike the default branch, which reads the same columns and
                // also loads related rows.
                Cursor cursor = DBUtil.query((MoneyDatabase_Impl) this.owner.database, this.query, false, null);
                try {
                    // Columns are found by name, so their order in the query is free, but a query
                    // lacking any of the five names throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int sumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sum_id");
                    int feeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fee_id");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Quantity is read without a null check; currency, sum_id and fee_id
                        // become null when they are NULL.
                        arrayList.add(new StockEntity(cursor.getLong(idIndex), cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex), cursor.getInt(quantityIndex), cursor.isNull(sumIdIndex) ? null : Long.valueOf(cursor.getLong(sumIdIndex)), cursor.isNull(feeIdIndex) ? null : Long.valueOf(cursor.getLong(feeIdIndex))));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                StockDao databaseOwner = this.owner;
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) databaseOwner.database;
                roomDatabase.beginTransaction();
                try {
                    // Unlike the other branches, maybeCopy is true here, which lets Room copy the
                    // result into memory before the cursor is walked twice with the owner's fetch
                    // calls in between.
                    Cursor cursor = DBUtil.query(roomDatabase, this.query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                        int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                        int sumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sum_id");
                        int feeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fee_id");
                        // Keys go in with null values, so each map works as a set of distinct
                        // keys; a currency or id shared by many rows is stored once.
                        ArrayMap arrayMapSet = new ArrayMap(0);
                        LongSparseArray longSparseMap = new LongSparseArray();
                        LongSparseArray longSparseMap2 = new LongSparseArray();
                        // First pass collects the keys of the related rows to load.
                        while (cursor.moveToNext()) {
                            String currency = cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex);
                            if (currency != null) {
                                arrayMapSet.put(currency, null);
                            }
                            Long sumId = cursor.isNull(sumIdIndex) ? null : Long.valueOf(cursor.getLong(sumIdIndex));
                            if (sumId != null) {
                                longSparseMap.put(sumId, null);
                            }
                            Long feeId = cursor.isNull(feeIdIndex) ? null : Long.valueOf(cursor.getLong(feeIdIndex));
                            if (feeId != null) {
                                longSparseMap2.put(feeId, null);
                            }
                        }
                        // Rewinds to before the first row so the second pass starts again at row
                        // 0; without it moveToNext would return false at once and the list would
                        // be empty.
                        cursor.moveToPosition(-1);
                        // The same maps are handed to the owner, and the second pass reads back
                        // from them by key.
                        databaseOwner.fetchCurrencyEntries(arrayMapSet);
                        databaseOwner.fetchOperations(longSparseMap);
                        // Sum and fee ids are kept in separate maps, so an id that appears in both
                        // columns is still looked up in the map of its own column.
                        databaseOwner.fetchOperations(longSparseMap2);
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            StockEntity stockEntity = new StockEntity(cursor.getLong(idIndex), cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex), cursor.getInt(quantityIndex), cursor.isNull(sumIdIndex) ? null : Long.valueOf(cursor.getLong(sumIdIndex)), cursor.isNull(feeIdIndex) ? null : Long.valueOf(cursor.getLong(feeIdIndex)));
                            String currency = cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex);
                            // A NULL currency, sum_id or fee_id gives a null relation, and so does
                            // a key with no value in its map. Example: a row with a currency,
                            // sum_id 7 and fee_id NULL gets the entry stored under its currency,
                            // the operation under 7 from the sum map, and no fee.
                            arrayList.add(new FullStockRecord(stockEntity, currency != null ? (CurrencyEntry) arrayMapSet.get(currency) : null, cursor.isNull(sumIdIndex) ? null : (Operation) longSparseMap.get(cursor.getLong(sumIdIndex)), !cursor.isNull(feeIdIndex) ? (Operation) longSparseMap2.get(cursor.getLong(feeIdIndex)) : null));
                        }
                        roomDatabase.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }

    /**
     * Runs when the task is collected and returns the query to Room's pool; every kind does the
     * same thing, so the switch changes nothing.
     */
    @Override
    public final void finalize() {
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
            case 3:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}

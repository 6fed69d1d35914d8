/*
 * Runs one prepared Room query chosen by caseId and turns the cursor into that case's result: a
 * list of Category rows, a single Integer, a list of CategoriesSumMonthly rows, or one CatStats.
 * The DAO supplies the database, and the caller supplies a bound RoomSQLiteQuery. Each case closes
 * its cursor. Case 2 releases the query inside call, while the others leave the release to
 * finalize.
 */
package app.money.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DaoQueryCallable implements Callable {
    // Selects which query this callable runs.
    public final int caseId;
    public final CategoryDao categoryDao;
    public final RoomSQLiteQuery statement;

    public DaoQueryCallable(CategoryDao categoryDao, RoomSQLiteQuery statement, int caseId) {
        this.caseId = caseId;
        this.categoryDao = categoryDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        CatStats catStats;
        int selected = this.caseId;
        RoomSQLiteQuery statement = this.statement;
        CategoryDao categoryDao = this.categoryDao;
        switch (selected) {
            case 0: {
                // Columns are looked up by name, so any SELECT that returns these five columns
                // works; a missing column throws before any row is read.
                Cursor query = DBUtil.query((MoneyDatabase_Impl) categoryDao.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int incomeIndex = CursorUtil.getColumnIndexOrThrow(query, "income");
                    int archiveIndex = CursorUtil.getColumnIndexOrThrow(query, "archive");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(query, "order");
                    // getCount sizes the list up front; an empty result returns an empty list, not
                    // null.
                    ArrayList categories = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        // Only the name is checked for NULL; the numeric columns are read straight
                        // through getInt and getLong.
                        String name = query.isNull(categoryIndex) ? null : query.getString(categoryIndex);
                        int income = query.getInt(incomeIndex);
                        int archive = query.getInt(archiveIndex);
                        categories.add(new Category(id, name, income, archive, query.getLong(orderIndex)));
                    }
                    return categories;
                } finally {
                    query.close();
                }
            }
            // Same mapping as case 0; the two ids are listed separately in finalize's release
            // list.
            case 1: {
                Cursor query = DBUtil.query((MoneyDatabase_Impl) categoryDao.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int incomeIndex = CursorUtil.getColumnIndexOrThrow(query, "income");
                    int archiveIndex = CursorUtil.getColumnIndexOrThrow(query, "archive");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(query, "order");
                    ArrayList categories = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(idIndex);
                        String name = query.isNull(categoryIndex) ? null : query.getString(categoryIndex);
                        int income = query.getInt(incomeIndex);
                        int archive = query.getInt(archiveIndex);
                        categories.add(new Category(id, name, income, archive, query.getLong(orderIndex)));
                    }
                    return categories;
                } finally {
                    query.close();
                }
            }
            case 2: {
                Cursor query = DBUtil.query((MoneyDatabase_Impl) categoryDao.database, statement, false, null);
                try {
                    // Stays null for an empty cursor or a NULL first column, so callers must
                    // handle null.
                    Integer result = null;
                    if (query.moveToFirst() && !query.isNull(0)) {
                        result = Integer.valueOf(query.getInt(0));
                    }
                    return result;
                } finally {
                    query.close();
                    // Released here, which is why finalize leaves case 2 out of its release list.
                    statement.release();
                }
            }
            case 3: {
                Cursor query = DBUtil.query((MoneyDatabase_Impl) categoryDao.database, statement, false, null);
                try {
                    return query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
                } finally {
                    query.close();
                }
            }
            // Columns are read by position, so the SELECT must list them in this order; column 3
            // holds a decimal as text, converted by TypeConverters.toDecimal.
            case 4: {
                Cursor query = DBUtil.query((MoneyDatabase_Impl) categoryDao.database, statement, false, null);
                try {
                    ArrayList rows = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String text0 = query.isNull(0) ? null : query.getString(0);
                        String text1 = query.isNull(1) ? null : query.getString(1);
                        String text2 = query.isNull(2) ? null : query.getString(2);
                        BigDecimal amount = TypeConverters.toDecimal(query.isNull(3) ? null : query.getString(3));
                        String text4 = query.isNull(4) ? null : query.getString(4);
                        int value5 = query.getInt(5);
                        // The constructor takes the text from column 4 before the amount from
                        // column 3, so the argument order differs from the column order.
                        rows.add(new CategoriesSumMonthly(text0, text1, text2, text4, amount, value5));
                    }
                    return rows;
                } finally {
                    query.close();
                }
            }
            // Serves every caseId above 4 and reads inside a transaction. An empty cursor yields
            // null, and the transaction is still marked successful.
            default: {
                RoomDatabase database = (MoneyDatabase_Impl) categoryDao.database;
                database.beginTransaction();
                try {
                    Cursor query = DBUtil.query(database, statement, false, null);
                    try {
                        if (query.moveToFirst()) {
                            String text0 = query.isNull(0) ? null : query.getString(0);
                            String text1 = query.isNull(1) ? null : query.getString(1);
                            BigDecimal amount = TypeConverters.toDecimal(query.isNull(2) ? null : query.getString(2));
                            catStats = new CatStats(text0, text1, amount);
                        } else {
                            catStats = null;
                        }
                        database.setTransactionSuccessful();
                        return catStats;
                    } finally {
                        query.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (this.caseId) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}

/*
 * Has two construction forms. The view form keeps radio groups, text views and a switch in generic
 * fields. The database form keeps the Room database and its adapters and statements in those same
 * fields. In the database form, each load method takes a map whose keys are the wanted ids with
 * placeholder values, queries one table with an IN list, and replaces each found key's value with
 * the built row. loadWallets first collects the currency codes and bank ids of its rows, then runs
 * loadCurrencies and loadBanks, and only then builds each WalletCsvRow from the filled maps.
 * findOperation reads a single op_table row by id. All of these cast database to the database
 * type, so they only work on an instance built by the database constructor.
 */
package app.money.dao;

import android.database.Cursor;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.kb404.money.data.MoneyDatabase_Impl;

import converters.TypeConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public final class MoneyEntityDao {
    /**
     * These seven fields hold views in the view form and database helpers in the database form, so
     * every reader must cast to the type its constructor stored.
     */
    public final Object database;
    public final Object insertAdapter;
    public final Object typeConverter;
    public final Object updateAdapter;
    public final Object deleteStatement;
    public final Object deleteAllStatement;
    public final Object updateStatement;
    /** DAO form: the database under the names other callers read, and the currency re-key statement; null otherwise. */
    public final MoneyDatabase_Impl __db;
    public final MoneyDatabase_Impl db;
    public final Object currencyStatement;

    // View binding form: the root layout is not kept, the other views are stored in order.
    public MoneyEntityDao(final ConstraintLayout constraintLayout, final RadioGroup period, final RadioGroup currency, final TextView summaryText, final SwitchCompat divider, final RadioGroup typeGroup, final TextView hintText, final RadioGroup orderGroup) {
        this.__db = null;
        this.db = null;
        this.currencyStatement = null;
        this.database = period;
        this.insertAdapter = currency;
        this.typeConverter = summaryText;
        this.updateAdapter = divider;
        this.deleteStatement = typeGroup;
        this.deleteAllStatement = hintText;
        this.updateStatement = orderGroup;
    }

    /**
     * Each MoneyDeleteStatement gets its own index (27, 28, 29), which picks the SQL it runs;
     * swapping the numbers swaps the statements.
     */
    public MoneyEntityDao(final MoneyDatabase_Impl database) {
        this.typeConverter = new TypeConverters(1);
        this.database = database;
        this.__db = database;
        this.db = database;
        this.insertAdapter = new RateOpInsertAdapter(this, database, 2);
        this.updateAdapter = new EntityUpdater(this, database, 0);
        this.deleteStatement = new MoneyDeleteStatement(database, 27);
        this.deleteAllStatement = new MoneyDeleteStatement(database, 28);
        this.updateStatement = new MoneyDeleteStatement(database, 29);
        // The same object as updateStatement (index 29), not a separate statement.
        this.currencyStatement = this.updateStatement;
    }

    /**
     * Keys are bank ids. Ids with no matching row keep whatever value they had before the call.
     */
    public final void loadBanks(final LongSparseArray longSparseMap) {
        // An empty map returns before any SQL is built, so an empty IN list is never run.
        if (longSparseMap.size() == 0) {
            return;
        }
        // Larger key sets are loaded through the recursive fetch.
        if (longSparseMap.size() > 999) {
            // Room's recursive fetch splits the keys into batches under the limit and hands each
            // batch to OperationRelationLoader, then returns without running the query below.
            RelationUtil.recursiveFetchLongSparseArray(longSparseMap, false, new OperationRelationLoader(this, 3));
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`title`,`color`,`archive`,`order` FROM `bank_table` WHERE `id` IN (");
        final int size = longSparseMap.size();
        // Writes one "?" per key, comma separated; three keys give "?,?,?".
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        // SQLite parameters are 1-based, so n runs one ahead of i: the key at index 0 binds to
        // parameter 1.
        int n = 1;
        for (int i = 0; i < longSparseMap.size(); i++) {
            acquire.bindLong(n, longSparseMap.keyAt(i));
            n++;
        }
        final Cursor query = DBUtil.query((MoneyDatabase_Impl)this.database, acquire, false, null);
        try {
            // With no id column, getColumnIndex gives -1 and the method returns with the map
            // untouched; finally still closes the cursor.
            final int columnIndex = CursorUtil.getColumnIndex(query, "id");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                final long key = query.getLong(columnIndex);
                // Only ids present as keys are replaced. Since id is the first selected column,
                // key and id read the same value.
                if (longSparseMap.indexOfKey(key) >= 0) {
                    final long id = query.getLong(0);
                    Object title;
                    // The title columns can be null, so each is checked before reading; id,
                    // archive and order are read as numbers without a null check.
                    if (query.isNull(1)) {
                        title = null;
                    }
                    else {
                        title = query.getString(1);
                    }
                    Object color;
                    if (query.isNull(2)) {
                        color = null;
                    }
                    else {
                        color = query.getString(2);
                    }
                    // Columns are read by position in the SELECT order (id, title, color, archive,
                    // order), so editing the column list means editing these indexes too.
                    longSparseMap.put(key, new Bank(id, (String)title, (String)color, query.getInt(3), query.getLong(4)));
                }
            }
        }
        finally {
            query.close();
        }
    }

    /**
     * Same batching and fill rules as loadBanks, over category_table; income and archive are read
     * as ints.
     */
    public final void loadCategories(final LongSparseArray longSparseMap) {
        if (longSparseMap.size() == 0) {
            return;
        }
        if (longSparseMap.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(longSparseMap, false, new OperationRelationLoader(this, 1));
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`category`,`income`,`archive`,`order` FROM `category_table` WHERE `id` IN (");
        final int size = longSparseMap.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        int n = 1;
        for (int i = 0; i < longSparseMap.size(); i++) {
            acquire.bindLong(n, longSparseMap.keyAt(i));
            n++;
        }
        final Cursor query = DBUtil.query((MoneyDatabase_Impl)this.database, acquire, false, null);
        try {
            final int columnIndex = CursorUtil.getColumnIndex(query, "id");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                final long key = query.getLong(columnIndex);
                if (longSparseMap.indexOfKey(key) >= 0) {
                    final long id = query.getLong(0);
                    Object name;
                    if (query.isNull(1)) {
                        name = null;
                    }
                    else {
                        name = query.getString(1);
                    }
                    longSparseMap.put(key, new Category(id, (String)name, query.getInt(2), query.getInt(3), query.getLong(4)));
                }
            }
        }
        finally {
            query.close();
        }
    }

    /**
     * Keys are currency codes. The values are placeholders, and only codes found in currency_table
     * get a CurrencyEntry.
     */
    public final void loadCurrencies(final ArrayMap set) {
        final Set keys = set.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (set.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(set, false, new OperationRelationLoader(this, 2));
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT `currency`,`about`,`symbol`,`archive`,`order`,`type` FROM `currency_table` WHERE `currency` IN (");
        final int size = keys.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        final Iterator iterator = keys.iterator();
        int n = 1;
        while (iterator.hasNext()) {
            final String s = (String)iterator.next();
            // A null key is bound as SQL NULL. IN never matches NULL by equality, so that key gets
            // no row.
            if (s == null) {
                acquire.bindNull(n);
            }
            else {
                acquire.bindString(n, s);
            }
            ++n;
        }
        final Cursor query = DBUtil.query((MoneyDatabase_Impl)this.database, acquire, false, null);
        try {
            final int columnIndex = CursorUtil.getColumnIndex(query, "currency");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                Object key;
                // The key is read by name and the fields by position. Rows with a null or
                // unrequested code are skipped by the check below.
                if (query.isNull(columnIndex)) {
                    key = null;
                }
                else {
                    key = query.getString(columnIndex);
                }
                if (key == null || !set.containsKey(key)) {
                    continue;
                }
                Object currency;
                if (query.isNull(0)) {
                    currency = null;
                }
                else {
                    currency = query.getString(0);
                }
                Object about;
                if (query.isNull(1)) {
                    about = null;
                }
                else {
                    about = query.getString(1);
                }
                // The symbol is stored as an integer character code; for example 36 becomes '$'.
                final char symbol = (char)query.getInt(2);
                final int archive = query.getInt(3);
                final long order = query.getLong(4);
                final int type = query.getInt(5);
                // The CurrencyEntry constructor checks currency and about for null, so a row with
                // a NULL about throws here instead of loading.
                set.put(key, new CurrencyEntry((String)currency, (String)about, symbol, archive, order, type));
            }
        }
        finally {
            query.close();
        }
    }

    /**
     * Keys are wallet ids. Each found id gets a WalletCsvRow that joins the account with its
     * currency entry and bank, either of which may be null.
     */
    public final void loadWallets(final LongSparseArray longSparseMap) {
        if (longSparseMap.size() == 0) {
            return;
        }
        if (longSparseMap.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(longSparseMap, false, new OperationRelationLoader(this, 0));
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`wallet`,`currency`,`balance`,`verification_date`,`archive`,`order`,`bank_id`,`broker` FROM `wallet_table` WHERE `id` IN (");
        final int size = longSparseMap.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        int n = 1;
        for (int i = 0; i < longSparseMap.size(); i++) {
            acquire.bindLong(n, longSparseMap.keyAt(i));
            n++;
        }
        // Both passes in this method run over this one cursor.
        final Cursor query = DBUtil.query((MoneyDatabase_Impl)this.database, acquire, true, null);
        try {
            final int columnIndex = CursorUtil.getColumnIndex(query, "id");
            if (columnIndex == -1) {
                return;
            }
            // Both maps start with null values. Codes and ids with no row keep that null, which
            // later becomes the missing currency entry or bank.
            final ArrayMap set = new ArrayMap(0);
            final LongSparseArray longSparseMap2 = new LongSparseArray();
            // First pass: collect the currency and bank keys of the related rows.
            while (query.moveToNext()) {
                Object currencyCode;
                if (query.isNull(2)) {
                    currencyCode = null;
                }
                else {
                    currencyCode = query.getString(2);
                }
                if (currencyCode != null) {
                    set.put((String)currencyCode, null);
                }
                Long bankId;
                if (query.isNull(7)) {
                    bankId = null;
                }
                else {
                    bankId = query.getLong(7);
                }
                if (bankId != null) {
                    longSparseMap2.put(bankId, null);
                }
            }
            // Rewinds to before the first row so that the second loop sees every row again;
            // without it moveToNext would return false at once and no wallet would be filled.
            query.moveToPosition(-1);
            // The related maps must be filled before the second pass, since that pass only looks
            // values up in them.
            this.loadCurrencies(set);
            this.loadBanks(longSparseMap2);
            while (query.moveToNext()) {
                final long key = query.getLong(columnIndex);
                if (longSparseMap.indexOfKey(key) >= 0) {
                    final long id = query.getLong(0);
                    Object name;
                    if (query.isNull(1)) {
                        name = null;
                    }
                    else {
                        name = query.getString(1);
                    }
                    Object currency;
                    if (query.isNull(2)) {
                        currency = null;
                    }
                    else {
                        currency = query.getString(2);
                    }
                    Object balance;
                    if (query.isNull(3)) {
                        balance = null;
                    }
                    else {
                        balance = query.getString(3);
                    }
                    // Balance is stored as text and converted to BigDecimal; the date column is a
                    // nullable long passed to TypeConverters.toDate.
                    final BigDecimal bigDecimal = TypeConverters.toBigDecimal((String)balance);
                    final Date date = TypeConverters.toDate(query.isNull(4) ? null : query.getLong(4));
                    final int archive = query.getInt(5);
                    final long order = query.getLong(6);
                    Long bankId;
                    if (query.isNull(7)) {
                        bankId = null;
                    }
                    else {
                        bankId = query.getLong(7);
                    }
                    final int broker = query.getInt(8);
                    final Account account = new Account(id, (String)name, (String)currency, bigDecimal, date, archive, order, bankId, broker);
                    // The currency code and bank id are read again from the same columns to look
                    // up the entities loaded above.
                    String currencyCode;
                    if (query.isNull(2)) {
                        currencyCode = null;
                    }
                    else {
                        currencyCode = query.getString(2);
                    }
                    final CurrencyEntry currencyEntry = currencyCode != null ? (CurrencyEntry)set.get(currencyCode) : null;
                    Long bankKey;
                    if (query.isNull(7)) {
                        bankKey = null;
                    }
                    else {
                        bankKey = query.getLong(7);
                    }
                    Bank bank;
                    if (bankKey != null) {
                        bank = (Bank)longSparseMap2.get(bankKey.longValue());
                    }
                    else {
                        bank = null;
                    }
                    // Replaces the placeholder for this wallet id. Ids with no row in wallet_table
                    // keep their prior value.
                    longSparseMap.put(key, new WalletCsvRow(account, currencyEntry, bank));
                }
            }
        }
        finally {
            query.close();
        }
    }

    /** findOperation, as other callers name it. */
    public final Operation getById(final long n) {
        return findOperation(n);
    }

    /**
     * Returns null when no row has this id.
     */
    public final Operation findOperation(final long n) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM op_table WHERE id=? LIMIT 1", 1);
        acquire.bindLong(1, n);
        final RoomDatabase database = (MoneyDatabase_Impl)this.database;
        // Room throws IllegalStateException if this runs on the main thread, unless the database
        // allows main-thread queries.
        database.assertNotMainThread();
        final Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, but a
            // missing column throws IllegalArgumentException.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sum");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "category_id");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "wallet_id");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "shop");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "currency");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "commentary");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "additional_information");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "wallet_sum");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "rate");
            Operation operation;
            if (query.moveToFirst()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                Object string;
                if (query.isNull(columnIndexOrThrow2)) {
                    string = null;
                }
                else {
                    string = query.getString(columnIndexOrThrow2);
                }
                final BigDecimal bigDecimal = TypeConverters.toBigDecimal((String)string);
                // category_id and wallet_id are read as longs without a null check.
                final long long2 = query.getLong(columnIndexOrThrow3);
                final long long3 = query.getLong(columnIndexOrThrow4);
                Object o;
                if (query.isNull(columnIndexOrThrow5)) {
                    o = null;
                }
                else {
                    o = query.getLong(columnIndexOrThrow5);
                }
                final Date date = TypeConverters.toDate((Long)o);
                Object string2;
                if (query.isNull(columnIndexOrThrow6)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow6);
                }
                Object string3;
                if (query.isNull(columnIndexOrThrow7)) {
                    string3 = null;
                }
                else {
                    string3 = query.getString(columnIndexOrThrow7);
                }
                Object string4;
                if (query.isNull(columnIndexOrThrow8)) {
                    string4 = null;
                }
                else {
                    string4 = query.getString(columnIndexOrThrow8);
                }
                Object string5;
                if (query.isNull(columnIndexOrThrow9)) {
                    string5 = null;
                }
                else {
                    string5 = query.getString(columnIndexOrThrow9);
                }
                Object string6;
                if (query.isNull(columnIndexOrThrow10)) {
                    string6 = null;
                }
                else {
                    string6 = query.getString(columnIndexOrThrow10);
                }
                Object string7;
                if (query.isNull(columnIndexOrThrow11)) {
                    string7 = null;
                }
                else {
                    string7 = query.getString(columnIndexOrThrow11);
                }
                // wallet_sum and rate are stored as text and converted the same way as sum.
                final BigDecimal bigDecimal2 = TypeConverters.toBigDecimal((String)string7);
                Object string8;
                if (query.isNull(columnIndexOrThrow12)) {
                    string8 = null;
                }
                else {
                    string8 = query.getString(columnIndexOrThrow12);
                }
                operation = new Operation(long1, bigDecimal, long2, long3, date, (String)string2, (String)string3, (String)string4, (String)string5, (String)string6, bigDecimal2, TypeConverters.toBigDecimal((String)string8));
            }
            else {
                operation = null;
            }
            return operation;
        }
        finally {
            // Both close and release run even if reading a column throws, and release returns the
            // query object to Room's pool.
            query.close();
            acquire.release();
        }
    }
}

package app.money.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;

import com.kb404.money.data.MoneyDatabase_Impl;
import collection.ArrayIterator;
import collection.ArrayMapSet;
import collection.ArraySet;
import collection.KeySetView;
import collection.LongSparseMap;
import common.ArrayUtils;
import converters.Converters;
import helpers.QueryHelpers;
import persistence.Analytics;
import room.RoomDatabase;
import room.RoomSQLiteQuery;
import styles.Styleables;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * Data-access object over the wallet tables; one constructor fills the fields with Room adapters
 * and statements, the other fills the same fields with calendar style objects and a Paint.
 */
public final class WalletDao {
    public final Object converter;
    public final Object bankInsertAdapter;
    public final Object currencyInsertAdapter;
    public final Object database;
    public final Object paint;
    public final Object walletInsertAdapter;
    public final Object walletQuery;
    public final Object bankDeleteStatement;

    /**
     * Adapter kinds 0 and 1 and statement kinds 7, 8 and 9 are selected by number, so the number
     * passed here decides what SQL each field runs.
     */
    public WalletDao(MoneyDatabase_Impl database) {
        this.converter = new Converters(1);
        this.database = database;
        this.bankInsertAdapter = new WalletInsertAdapter(this, database, 0);
        this.currencyInsertAdapter = new WalletInsertAdapter(this, database, 1);
        this.walletInsertAdapter = new EntityUpdater(this, database, 2);
        this.bankDeleteStatement = new MoneyUpdateStatement(database, 7);
        this.walletQuery = new MoneyUpdateStatement(database, 8);
        this.paint = new MoneyUpdateStatement(database, 9);
    }

    /**
     * Fills the map in place: every key whose bank row exists gets its Bank as value, and keys
     * with no matching row keep their old value.
     */
    public void loadBanks(LongSparseMap _tmpMap) {
        // An empty map would build "IN ()", which is invalid SQL, so return before querying.
        if (_tmpMap.size() == 0) {
            return;
        }
        // Large key sets are fetched in chunks.
        if (_tmpMap.size() > 999) {
            // 999 is SQLite's default limit on bound parameters per statement, so larger maps are
            // split and this method runs again on each part.
            ArrayUtils.fetchLongSparseInChunks(_tmpMap, new EventForwarder(this, 1));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`title`,`color`,`archive`,`order` FROM `bank_table` WHERE `id` IN (");
        int _inputSize = _tmpMap.size();
        QueryHelpers.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        for (int _item = 0; _item < _tmpMap.size(); _item++) {
            long _tmp = _tmpMap.keyAt(_item);
            _statement.bindLong(_argIndex, _tmp);
            _argIndex++;
        }
        Cursor _cursor = Analytics.query((MoneyDatabase_Impl) this.database, _statement, false);
        try {
            int _itemKeyIndex = QueryHelpers.getColumnIndex(_cursor, "id");
            // Without an id column no row can be matched to a key, so the map is left as it was.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows are only kept for keys that were asked for, so extra rows cannot add new
                // entries to the map.
                boolean _containsKey = _tmpMap.indexOfKey(_tmpKey) >= 0;
                if (_containsKey) {
                    long id = _cursor.getLong(0);
                    String title = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String color = _cursor.isNull(2) ? null : _cursor.getString(2);
                    int archive = _cursor.getInt(3);
                    long order = _cursor.getLong(4);
                    Bank _item_1 = new Bank(id, title, color, archive, order);
                    _tmpMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same pattern as loadBanks, keyed by currency code; keys with no matching row keep their old
     * value.
     */
    public void loadCurrencies(ArrayMapSet _tmpMap) {
        KeySetView _keySet = (KeySetView) _tmpMap.keySet();
        ArraySet _stringSet = _keySet.set;
        // An empty key set would produce "IN ()", so return before building the query.
        if (_stringSet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in chunks.
        if (_tmpMap.size > 999) {
            ArrayUtils.fetchArrayMapInChunks(_tmpMap, new EventForwarder(this, 0));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `currency`,`about`,`symbol`,`archive`,`order`,`type` FROM `currency_table` WHERE `currency` IN (");
        int _inputSize = _stringSet.size;
        QueryHelpers.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        Iterator _iterator = _keySet.iterator();
        int _argIndex = 1;
        while (((ArrayIterator) _iterator).hasNext()) {
            String _tmp = (String) _iterator.next();
            // A null key is bound as SQL NULL; "IN (NULL)" matches no row, so such a key never
            // gets a value.
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.e(_tmp, _argIndex);
            }
            _argIndex++;
        }
        Cursor _cursor = Analytics.query((MoneyDatabase_Impl) this.database, _statement, false);
        try {
            int _itemKeyIndex = QueryHelpers.getColumnIndex(_cursor, "currency");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.isNull(_itemKeyIndex) ? null : _cursor.getString(_itemKeyIndex);
                // Null currency values from the cursor are skipped, since they cannot be map keys.
                boolean _containsKey = _tmpKey != null && _tmpMap.containsKey(_tmpKey);
                if (_containsKey) {
                    String currency = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String about = _cursor.isNull(1) ? null : _cursor.getString(1);
                    // The symbol is kept in an integer column and turned back into a single char,
                    // so only values up to 0xFFFF survive.
                    char symbol = (char) _cursor.getInt(2);
                    int archive = _cursor.getInt(3);
                    long order = _cursor.getLong(4);
                    int status = _cursor.getInt(5);
                    CurrencyEntry _item_1 = new CurrencyEntry(currency, about, symbol, archive, order, status);
                    _tmpMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the wallet with this id, or null when no row matches; calling it on the main thread
     * throws.
     */
    public Account getWallet(long id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallet_table WHERE id=? LIMIT 1", 1);
        _statement.bindLong(1, id);
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.database;
        roomDatabase.assertNotMainThread();
        Cursor _cursor = Analytics.query(roomDatabase, _statement, false);
        try {
            // These lookups throw if a column is missing, so a schema change fails loudly here
            // instead of reading the wrong column.
            int id2 = QueryHelpers.getColumnIndexOrThrow(_cursor, "id");
            int wallet = QueryHelpers.getColumnIndexOrThrow(_cursor, "wallet");
            int currency = QueryHelpers.getColumnIndexOrThrow(_cursor, "currency");
            int balance = QueryHelpers.getColumnIndexOrThrow(_cursor, "balance");
            int verificationDate = QueryHelpers.getColumnIndexOrThrow(_cursor, "verification_date");
            int archive = QueryHelpers.getColumnIndexOrThrow(_cursor, "archive");
            int order = QueryHelpers.getColumnIndexOrThrow(_cursor, "order");
            int bankId = QueryHelpers.getColumnIndexOrThrow(_cursor, "bank_id");
            int type = QueryHelpers.getColumnIndexOrThrow(_cursor, "broker");
            Account account = null;
            if (_cursor.moveToFirst()) {
                id = _cursor.getLong(id2);
                String walletName = _cursor.isNull(wallet) ? null : _cursor.getString(wallet);
                String currencyName = _cursor.isNull(currency) ? null : _cursor.getString(currency);
                BigDecimal balanceDecimal = Converters.toBigDecimal(_cursor.isNull(balance) ? null : _cursor.getString(balance));
                Date verificationDateTime = Converters.toDate(_cursor.isNull(verificationDate) ? null : Long.valueOf(_cursor.getLong(verificationDate)));
                int archive2 = _cursor.getInt(archive);
                long order2 = _cursor.getLong(order);
                // bank_id may be NULL, which means the wallet has no bank.
                Long bankId2 = _cursor.isNull(bankId) ? null : Long.valueOf(_cursor.getLong(bankId));
                int type2 = _cursor.getInt(type);
                account = new Account(id, walletName, currencyName, balanceDecimal, verificationDateTime, archive2, order2, bankId2, type2);
            }
            _cursor.close();
            _statement.release();
            return account;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Runs the update adapter inside a transaction, so a failure rolls back any partial write.
     */
    public void updateWallet(Account wallet) {
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityUpdater) this.walletInsertAdapter).handle(wallet);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    // Resolves the calendar item styles from the themed style and builds a paint from its color list.
    public WalletDao(Context context) {
        // The attribute must resolve or this throws; the class name is used only in the error
        // message.
        int attrResId = ArrayUtils.resolveAttributeOrThrow(context, 2130903829,
                com.google.android.material.datepicker.m_2.class.getCanonicalName()).data;
        TypedArray typedArray = context.obtainStyledAttributes(attrResId, Styleables.calendar);
        this.database = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(4, 0));
        this.walletQuery = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(2, 0));
        this.bankInsertAdapter = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(3, 0));
        this.converter = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(5, 0));
        ColorStateList colorStateList = QueryHelpers.getColorStateList(context, typedArray, 7);
        this.currencyInsertAdapter = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(9, 0));
        this.walletInsertAdapter = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(8, 0));
        this.bankDeleteStatement = com.google.android.material.datepicker.c_2.e(context, typedArray.getResourceId(10, 0));
        this.paint = new Paint();
        Paint paint = (Paint) this.paint;
        int color = colorStateList.getDefaultColor();
        paint.setColor(color);
        // TypedArray must be recycled after use; the color list was already read, so the Paint
        // does not depend on it.
        typedArray.recycle();
    }
}

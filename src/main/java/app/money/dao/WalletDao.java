/*
 * Reads and writes wallets and resolves the banks and currencies that wallet rows refer to.
 * loadBanks and loadCurrencies fill a caller-owned map in place: the caller puts in the wanted
 * keys, and each key found in its table gets its entity put back under the same key. getWallet
 * reads one row into an Account, updateWallet writes one through the update adapter in a
 * transaction, and count runs a count query through WalletLoader. Other classes read the
 * statements from the public fields, as DeleteByIdCallable's wallet branch does with
 * deleteByIdStatement.
 */
package app.money.dao;

import android.database.Cursor;

import com.kb404.money.data.MoneyDatabase_Impl;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.util.RelationUtil;
import converters.TypeConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * Data-access object over the wallet tables; the constructor fills the fields with Room adapters
 * and statements.
 */
public final class WalletDao {
    /**
     * A TypeConverters instance built with kind 1; the converters field refers to the same object.
     */
    public final Object converter;
    public final Object walletInsertAdapter;
    public final Object walletInsertIgnoreAdapter;
    public final Object database;
    public final Object updateCurrencyStatement;
    public final Object walletUpdateAdapter;
    public final Object deleteByIdStatement;
    public final Object deleteAllStatement;
    /** The database, the converters and the currency re-key statement under the names other callers read. */
    public final MoneyDatabase_Impl db;
    public final Object converters;
    public final Object currencyStatement;
    public final Object entityUpdater;

    public WalletDao(MoneyDatabase_Impl database) {
        this.converter = new TypeConverters(1);
        this.database = database;
        this.walletInsertAdapter = new WalletInsertAdapter(this, database, 0);
        this.walletInsertIgnoreAdapter = new WalletInsertAdapter(this, database, 1);
        this.walletUpdateAdapter = new EntityUpdater(this, database, 2);
        // Statement kinds 7, 8 and 9 are passed to MoneyUpdateStatement; DeleteByIdCallable binds
        // the wallet id as parameter 1 of the kind 8 statement.
        this.deleteAllStatement = new MoneyUpdateStatement(database, 7);
        this.deleteByIdStatement = new MoneyUpdateStatement(database, 8);
        this.updateCurrencyStatement = new MoneyUpdateStatement(database, 9);
        // These aliases point at the same objects as the fields above, so acquiring a statement
        // through either name shares one statement.
        this.db = database;
        this.converters = this.converter;
        this.currencyStatement = this.updateCurrencyStatement;
        this.entityUpdater = this.walletUpdateAdapter;
    }

    /** loadBanks / loadCurrencies as the import names them. */
    public void fetchBanks(LongSparseArray map) {
        loadBanks(map);
    }

    public void fetchCurrencies(ArrayMap map) {
        loadCurrencies(map);
    }

    /** The number of wallets. */
    public int count() {
        Integer count = (Integer) new WalletLoader(this, RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM wallet_table", 0), 0).call();
        // A null from the loader becomes 0, so callers always get a number.
        return count == null ? 0 : count;
    }

    public void loadBanks(LongSparseArray _tmpMap) {
        // An empty map returns at once and runs no query.
        if (_tmpMap.size() == 0) {
            return;
        }
        // Large key sets are fetched in chunks.
        if (_tmpMap.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(_tmpMap, false, new WalletRelationLoader(this, 1));
            return;
        }
        // With n keys the query ends in an IN list of n placeholders; for keys 4 and 9 it is IN
        // (?,?), with 4 bound at index 1 and 9 at index 2.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`title`,`color`,`archive`,`order` FROM `bank_table` WHERE `id` IN (");
        int _inputSize = _tmpMap.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        // Placeholders are bound in key order starting at index 1, SQLite's first parameter index.
        for (int _item = 0; _item < _tmpMap.size(); _item++) {
            long _tmp = _tmpMap.keyAt(_item);
            _statement.bindLong(_argIndex, _tmp);
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query((MoneyDatabase_Impl) this.database, _statement, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // If the result has no id column, nothing is filled in and the map keeps the values it
            // came with.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows are matched back by key; a key with no row keeps whatever value the caller
                // stored for it.
                boolean _containsKey = _tmpMap.indexOfKey(_tmpKey) >= 0;
                if (_containsKey) {
                    long id = _cursor.getLong(0);
                    // Columns are read by position, matching the SELECT order id, title, color,
                    // archive, order; a NULL title or color makes the Bank constructor throw.
                    String title = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String color = _cursor.isNull(2) ? null : _cursor.getString(2);
                    int archive = _cursor.getInt(3);
                    long order = _cursor.getLong(4);
                    Bank _item_1 = new Bank(id, title, color, archive, order);
                    // put on an existing key replaces its value, so each found id ends up mapped
                    // to a Bank.
                    _tmpMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    public void loadCurrencies(ArrayMap _tmpMap) {
        // The key set is a live view of the map, and its size gives the placeholder count.
        java.util.Set _keySet = _tmpMap.keySet();
        java.util.Set _stringSet = _keySet;
        if (_stringSet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in chunks.
        if (_tmpMap.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_tmpMap, false, new WalletRelationLoader(this, 0));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `currency`,`about`,`symbol`,`archive`,`order`,`type` FROM `currency_table` WHERE `currency` IN (");
        int _inputSize = _stringSet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        Iterator _iterator = _keySet.iterator();
        int _argIndex = 1;
        while (_iterator.hasNext()) {
            String _tmp = (String) _iterator.next();
            // A null key is bound as SQL NULL, which never matches in an IN list, so that key
            // stays unresolved.
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query((MoneyDatabase_Impl) this.database, _statement, false, null);
        try {
            // As with banks, a result without a currency column leaves the map untouched.
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.isNull(_itemKeyIndex) ? null : _cursor.getString(_itemKeyIndex);
                // A row with a NULL currency is skipped, and so is any code that is not among the
                // requested keys.
                boolean _containsKey = _tmpKey != null && _tmpMap.containsKey(_tmpKey);
                if (_containsKey) {
                    String currency = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String about = _cursor.isNull(1) ? null : _cursor.getString(1);
                    // The symbol column stores a character code as an integer; the cast keeps the
                    // low 16 bits, so 36 becomes '$'.
                    char symbol = (char) _cursor.getInt(2);
                    int archive = _cursor.getInt(3);
                    long order = _cursor.getLong(4);
                    // The sixth column, type, becomes the last CurrencyEntry argument.
                    int status = _cursor.getInt(5);
                    CurrencyEntry _item_1 = new CurrencyEntry(currency, about, symbol, archive, order, status);
                    _tmpMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    public Account getWallet(long id) {
        // LIMIT 1 means at most one row is read; the id is the only bound parameter.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallet_table WHERE id=? LIMIT 1", 1);
        _statement.bindLong(1, id);
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.database;
        // Room throws here on the main thread unless main-thread queries are allowed.
        roomDatabase.assertNotMainThread();
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // All nine columns are looked up by name, so the column order of SELECT * does not
            // matter, but a missing column throws.
            int id2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int wallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
            int currency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            int balance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            int verificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "verification_date");
            int archive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            int order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            int bankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
            // The broker column feeds the last Account argument, called type here.
            int type = CursorUtil.getColumnIndexOrThrow(_cursor, "broker");
            Account account = null;
            // With no matching row, account stays null and null is returned.
            if (_cursor.moveToFirst()) {
                id = _cursor.getLong(id2);
                String walletName = _cursor.isNull(wallet) ? null : _cursor.getString(wallet);
                String currencyName = _cursor.isNull(currency) ? null : _cursor.getString(currency);
                BigDecimal balanceDecimal = TypeConverters.toBigDecimal(_cursor.isNull(balance) ? null : _cursor.getString(balance));
                // verification_date is stored as a long and converted to a Date; a NULL column
                // gives null.
                Date verificationDateTime = TypeConverters.toDate(_cursor.isNull(verificationDate) ? null : Long.valueOf(_cursor.getLong(verificationDate)));
                int archive2 = _cursor.getInt(archive);
                long order2 = _cursor.getLong(order);
                // bank_id is null-checked and kept as a null Long, unlike the int and long
                // columns, which are read without a null check.
                Long bankId2 = _cursor.isNull(bankId) ? null : Long.valueOf(_cursor.getLong(bankId));
                int type2 = _cursor.getInt(type);
                account = new Account(id, walletName, currencyName, balanceDecimal, verificationDateTime, archive2, order2, bankId2, type2);
            }
            // The cursor is closed and the statement released on the normal path here and on the
            // error path below.
            _cursor.close();
            _statement.release();
            return account;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    public void updateWallet(Account wallet) {
        RoomDatabase roomDatabase = (MoneyDatabase_Impl) this.database;
        // Throws on the main thread before the transaction starts.
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            ((EntityUpdater) this.walletUpdateAdapter).handle(wallet);
            roomDatabase.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran; an exception from handle rolls the
            // write back and propagates.
            roomDatabase.endTransaction();
        }
    }

}

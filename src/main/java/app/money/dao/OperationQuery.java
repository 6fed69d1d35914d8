/*
 * Runs one prepared Room query against the money database and turns its cursor into result
 * objects, with the `variant` field choosing the mapping inside `call()`. Variants 0 to 2 build
 * `MonthlyOpSumWithCurrency` rows from three positional columns, 3 and 11 return one nullable
 * `Integer`, 4 returns a `DateRange`, 5 and 6 return lists of strings, and 12 returns a list of
 * `Operation`. Variants 7 to 10 and every value above 12 or below 0 read operation rows in two
 * passes inside a transaction. The first pass collects wallet, category and currency keys, the
 * DAO's three load methods are called with those maps, and the second pass pairs each `Operation`
 * with its looked-up objects in an `OperationCsvRow`. The statement and DAO are fixed at
 * construction and used by every call, and `finalize` releases the statement.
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
import java.util.concurrent.Callable;

/**
 * The result type is `Object`, so callers must cast it to what their variant builds: an
 * `ArrayList`, an `Integer`, a `DateRange`, a single `OperationCsvRow`, or null.
 */
public final class OperationQuery implements Callable<Object> {
    /**
     * Compiled query with its arguments already bound. Every arm of `call()` runs it, and
     * `finalize` releases it, so its release is tied to this object rather than to the end of any
     * one call.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Supplies the database handle through `__db` and the three relation loaders used by the
     * two-pass arms.
     */
    public final MoneyEntityDao dao;

    /**
     * Selects the arm of `call()`. Values 0 to 12 have their own arms, and any other value falls
     * to the default arm, which returns a list of `OperationCsvRow`.
     */
    public final int variant;

    /**
     * No check is made on `variant` or on the statement. An unexpected variant number silently
     * takes the default mapping in `call()`.
     */
    public OperationQuery(MoneyEntityDao dao, RoomSQLiteQuery statement, int variant) {
        super();
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Used by variant 9. Returns an `ArrayList` of `OperationCsvRow`, one per cursor row and in
     * cursor order. It reads the cursor twice inside one transaction: first to gather related
     * keys, then to build the rows once the related objects are loaded.
     */
    private final Object loadDetailedTransactions() {
        MoneyEntityDao moneyEntityDao = this.dao;
        RoomDatabase _db = (MoneyDatabase_Impl) moneyEntityDao.__db;
        // The main query and the three load calls run inside this one transaction, so they read
        // the same database state. The outer finally always ends it, even when mapping throws.
        _db.beginTransaction();
        try {
            // The cursor is read twice below, once to gather keys and once to build rows.
            Cursor _cursor = DBUtil.query(_db, statement, true);
            try {
                // Column positions are resolved once by name, so the loop uses plain ints. Each
                // lookup throws if the column is absent, so the statement must select all twelve
                // columns, in any order.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
                int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
                int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                int _cursorIndexOfShop = CursorUtil.getColumnIndexOrThrow(_cursor, "shop");
                int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfCommentary = CursorUtil.getColumnIndexOrThrow(_cursor, "commentary");
                int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
                int _cursorIndexOfWalletSum = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_sum");
                int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                // Keys will be wallet ids. Values start as null, and the second pass reads
                // whatever `loadWallets` leaves under each key.
                LongSparseArray _collectionWallet = new LongSparseArray<>();
                LongSparseArray _collectionCategory = new LongSparseArray<>();
                // Keyed by the currency string, with an initial capacity of 0; it grows as keys
                // are added.
                ArrayMap _collectionCurrency = new ArrayMap<>(0);

                // First pass collects the keys of related rows so they can be loaded at once
                while (_cursor.moveToNext()) {
                    // Putting a key that is already present only overwrites its null value, so
                    // repeated ids collapse. For example, wallet ids 5, 5, 7 leave two keys, 5 and
                    // 7, and the loader is asked for each only once.
                    _collectionWallet.put(_cursor.getLong(_cursorIndexOfWalletId), null);
                    _collectionCategory.put(_cursor.getLong(_cursorIndexOfCategoryId), null);
                    String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfCurrency)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                    }

                    // A NULL currency is never added as a key, so the loader is not asked for it.
                    // Such rows get a null `CurrencyEntry` in the second pass.
                    if (_tmpKey != null) {
                        _collectionCurrency.put(_tmpKey, null);
                    }
                }

                // Rewinds to before the first row. Without this, the cursor would stay past the
                // last row, the second loop would not run, and the method would return an empty
                // list.
                _cursor.moveToPosition(-1);
                // The three loads run after every key is known and before any row is built, one
                // call per relation for the whole result. When the query returns no rows, each map
                // is empty.
                moneyEntityDao.loadWallets(_collectionWallet);
                moneyEntityDao.loadCategories(_collectionCategory);
                moneyEntityDao.loadCurrencies(_collectionCurrency);
                // Sized from the row count; zero rows give an empty list.
                ArrayList resultList = new ArrayList(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    // The sum column is read as text and converted by `toDecimal`. A NULL value
                    // reaches the converter as null.
                    BigDecimal _tmpSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfSum) ? null : _cursor.getString(_cursorIndexOfSum));
                    long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                    long _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
                    // The date is stored as a long and converted by `toDate`. A NULL value is
                    // passed as null, not as 0.
                    Date _tmpDate = TypeConverters.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDate)));
                    String _tmpShop = _cursor.isNull(_cursorIndexOfShop) ? null : _cursor.getString(_cursorIndexOfShop);
                    String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpCommentary = _cursor.isNull(_cursorIndexOfCommentary) ? null : _cursor.getString(_cursorIndexOfCommentary);
                    String _tmpAdditionalInformation;
                    if (_cursor.isNull(_cursorIndexOfAdditionalInformation)) {
                        _tmpAdditionalInformation = null;
                    } else {
                        _tmpAdditionalInformation = _cursor.getString(_cursorIndexOfAdditionalInformation);
                    }
                    BigDecimal _tmpWalletSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfWalletSum) ? null : _cursor.getString(_cursorIndexOfWalletSum));
                    BigDecimal _tmpRate = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfRate) ? null : _cursor.getString(_cursorIndexOfRate));
                    Operation _item = new Operation(_tmpId, _tmpSum, _tmpCategoryId, _tmpWalletId, _tmpDate, _tmpShop, _tmpCurrency, _tmpTitle, _tmpCommentary, _tmpAdditionalInformation, _tmpWalletSum, _tmpRate);
                    // Looks up the row's wallet id again in the filled map. If no object was
                    // stored for that key, `get` returns null and the cast lets null through.
                    WalletCsvRow _tmpWallet = (WalletCsvRow) _collectionWallet.get(_cursor.getLong(_cursorIndexOfWalletId));
                    Category _tmpCategory = (Category) _collectionCategory.get(_cursor.getLong(_cursorIndexOfCategoryId));
                    String _tmpKey;
                    // The currency is read again only to pick the map key. It holds the same value
                    // as `_tmpCurrency` above.
                    if (_cursor.isNull(_cursorIndexOfCurrency)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                    }

                    CurrencyEntry currencyEntry;
                    if (_tmpKey != null) {
                        currencyEntry = (CurrencyEntry) _collectionCurrency.get(_tmpKey);
                    } else {
                        currencyEntry = null;
                    }

                    // Any of the three related objects may be null here: wallet and category when
                    // the map holds none for the id, currency also when the row's currency is
                    // NULL.
                    resultList.add(new OperationCsvRow(_item, _tmpWallet, _tmpCategory, currencyEntry));
                }

                // Marked successful only after every row has been mapped. If anything above
                // throws, this is skipped and `endTransaction` ends the transaction without
                // success.
                _db.setTransactionSuccessful();
                return resultList;
            } finally {
                // This inner finally closes the cursor before the outer finally ends the
                // transaction, because the blocks are nested.
                _cursor.close();
            }
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Used by variant 10. Its body matches `loadDetailedTransactions` step for step, and arms 8
     * and default of `call()` do the same, so a change to the row mapping must be repeated in
     * each.
     */
    private final Object loadDetailedTransactionsInTx() {
        MoneyEntityDao moneyEntityDao = this.dao;
        RoomDatabase _db = (MoneyDatabase_Impl) moneyEntityDao.__db;
        // Same transaction span as in `loadDetailedTransactions`: the query, the three loads and
        // both passes.
        _db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(_db, statement, true);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
                int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
                int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                int _cursorIndexOfShop = CursorUtil.getColumnIndexOrThrow(_cursor, "shop");
                int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                // Each lookup throws if the column is missing from the result, before any row is
                // read.
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfCommentary = CursorUtil.getColumnIndexOrThrow(_cursor, "commentary");
                int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
                int _cursorIndexOfWalletSum = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_sum");
                int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                LongSparseArray _collectionWallet = new LongSparseArray<>();
                LongSparseArray _collectionCategory = new LongSparseArray<>();
                ArrayMap _collectionCurrency = new ArrayMap<>(0);

                // First pass collects the keys of related rows so they can be loaded at once
                while (_cursor.moveToNext()) {
                    // Duplicate wallet and category ids overwrite one another, so each distinct id
                    // is one key.
                    _collectionWallet.put(_cursor.getLong(_cursorIndexOfWalletId), null);
                    _collectionCategory.put(_cursor.getLong(_cursorIndexOfCategoryId), null);
                    String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfCurrency)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                    }

                    // A null currency key is skipped, as in the first method.
                    if (_tmpKey != null) {
                        _collectionCurrency.put(_tmpKey, null);
                    }
                }

                // Without this rewind, the second `moveToNext` loop would see no rows.
                _cursor.moveToPosition(-1);
                // Must run between the two passes: the second pass only reads values these calls
                // leave in the maps.
                moneyEntityDao.loadWallets(_collectionWallet);
                moneyEntityDao.loadCategories(_collectionCategory);
                moneyEntityDao.loadCurrencies(_collectionCurrency);
                // Initial capacity equals the number of rows the second pass will add.
                ArrayList resultList = new ArrayList(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    // Text column to `BigDecimal` through the converter; a NULL value is passed as
                    // null.
                    BigDecimal _tmpSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfSum) ? null : _cursor.getString(_cursorIndexOfSum));
                    long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                    long _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
                    Date _tmpDate = TypeConverters.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDate)));
                    String _tmpShop = _cursor.isNull(_cursorIndexOfShop) ? null : _cursor.getString(_cursorIndexOfShop);
                    String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpCommentary = _cursor.isNull(_cursorIndexOfCommentary) ? null : _cursor.getString(_cursorIndexOfCommentary);
                    String _tmpAdditionalInformation;
                    if (_cursor.isNull(_cursorIndexOfAdditionalInformation)) {
                        _tmpAdditionalInformation = null;
                    } else {
                        _tmpAdditionalInformation = _cursor.getString(_cursorIndexOfAdditionalInformation);
                    }
                    BigDecimal _tmpWalletSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfWalletSum) ? null : _cursor.getString(_cursorIndexOfWalletSum));
                    BigDecimal _tmpRate = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfRate) ? null : _cursor.getString(_cursorIndexOfRate));
                    Operation _item = new Operation(_tmpId, _tmpSum, _tmpCategoryId, _tmpWalletId, _tmpDate, _tmpShop, _tmpCurrency, _tmpTitle, _tmpCommentary, _tmpAdditionalInformation, _tmpWalletSum, _tmpRate);
                    // A wallet id with no loaded object yields null for `_tmpWallet`.
                    WalletCsvRow _tmpWallet = (WalletCsvRow) _collectionWallet.get(_cursor.getLong(_cursorIndexOfWalletId));
                    Category _tmpCategory = (Category) _collectionCategory.get(_cursor.getLong(_cursorIndexOfCategoryId));
                    String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfCurrency)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                    }

                    CurrencyEntry currencyEntry;
                    if (_tmpKey != null) {
                        // Lookup by currency string. A currency whose key stayed unfilled gives
                        // null.
                        currencyEntry = (CurrencyEntry) _collectionCurrency.get(_tmpKey);
                    } else {
                        currencyEntry = null;
                    }

                    // The rows keep cursor order, because the list is filled in the same order as
                    // the second pass.
                    resultList.add(new OperationCsvRow(_item, _tmpWallet, _tmpCategory, currencyEntry));
                }

                // Reached only when every row was mapped without an exception.
                _db.setTransactionSuccessful();
                return resultList;
            } finally {
                _cursor.close();
            }
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Runs the statement once for each call and maps the cursor according to `variant`. Every arm
     * closes its cursor in a finally. Arms 7, 8, 11, default and the two helper methods also begin
     * a transaction and end it in an outer finally.
     */
    @Override
    public final Object call() {
        switch (this.variant) {
            case 0 -> {
                // Arms 0 to 2 use no transaction and read the cursor once.
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                try {
                    // Capacity equals the row count, so a zero-row result gives an empty list.
                    ArrayList resultList = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String month;
                        // Columns here are read by position, not by name: 0 goes to month, 1 to
                        // currency and 2 to the sum text. The statement's SELECT order therefore
                        // decides what lands in each field.
                        if (_cursor.isNull(0)) {
                            month = null;
                        } else {
                            month = _cursor.getString(0);
                        }

                        String currency;
                        if (_cursor.isNull(1)) {
                            currency = null;
                        } else {
                            currency = _cursor.getString(1);
                        }

                        String rawSum;
                        if (_cursor.isNull(2)) {
                            rawSum = null;
                        } else {
                            rawSum = _cursor.getString(2);
                        }

                        // The sum is stored as text and converted here. A NULL sum reaches
                        // `toDecimal` as null.
                        BigDecimal sum = TypeConverters.toDecimal(rawSum);
                        // One `MonthlyOpSumWithCurrency` per row, even when all three columns are
                        // NULL.
                        resultList.add(new MonthlyOpSumWithCurrency(month, currency, sum));
                    }

                    // Returned from inside the try, so the finally still closes the cursor first.
                    return resultList;
                } finally {
                    _cursor.close();
                }
            }
            // Same code as arm 0; its results differ only through the statement given to the
            // constructor.
            case 1 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                try {
                    ArrayList resultList = new ArrayList(_cursor.getCount());

                    // Reads the same positions 0, 1 and 2 as arm 0.
                    while (_cursor.moveToNext()) {
                        String month;
                        if (_cursor.isNull(0)) {
                            month = null;
                        } else {
                            month = _cursor.getString(0);
                        }

                        String currency;
                        if (_cursor.isNull(1)) {
                            currency = null;
                        } else {
                            currency = _cursor.getString(1);
                        }

                        String rawSum;
                        if (_cursor.isNull(2)) {
                            rawSum = null;
                        } else {
                            rawSum = _cursor.getString(2);
                        }

                        BigDecimal sum = TypeConverters.toDecimal(rawSum);
                        resultList.add(new MonthlyOpSumWithCurrency(month, currency, sum));
                    }

                    return resultList;
                } finally {
                    _cursor.close();
                }
            }
            // Same code as arms 0 and 1; the statement decides what is summed.
            case 2 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                try {
                    ArrayList resultList = new ArrayList(_cursor.getCount());

                    // Same positional reads as the two arms above.
                    while (_cursor.moveToNext()) {
                        String month;
                        if (_cursor.isNull(0)) {
                            month = null;
                        } else {
                            month = _cursor.getString(0);
                        }

                        String currency;
                        if (_cursor.isNull(1)) {
                            currency = null;
                        } else {
                            currency = _cursor.getString(1);
                        }

                        String rawSum;
                        if (_cursor.isNull(2)) {
                            rawSum = null;
                        } else {
                            rawSum = _cursor.getString(2);
                        }

                        BigDecimal sum = TypeConverters.toDecimal(rawSum);
                        resultList.add(new MonthlyOpSumWithCurrency(month, currency, sum));
                    }

                    return resultList;
                } finally {
                    _cursor.close();
                }
            }
            // Returns one nullable `Integer` from the first column of the first row; any further
            // rows are ignored.
            case 3 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                Integer result;
                try {
                    // The `moveToFirst` check runs first, so `isNull` is only asked on a real row.
                    // An empty result and a NULL first column both return null. For example, a
                    // single row holding 42 returns 42, and no rows return null.
                    if (!_cursor.moveToFirst() || _cursor.isNull(0)) {
                        result = null;
                        return result;
                    }

                    // `getInt` returns a primitive, which is boxed into the `Integer` return
                    // value.
                    result = _cursor.getInt(0);
                    return result;
                } finally {
                    _cursor.close();
                }
            }
            // Builds a `DateRange` from columns 0 and 1 of the first row only.
            case 4 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                DateRange range;
                try {
                    // With no rows the result is null, not a range of nulls.
                    if (!_cursor.moveToFirst()) {
                        range = null;
                    } else {
                        // Column 0 holds a long, converted by `toDate`. NULL is passed as null.
                        Date minDate = TypeConverters.toDate(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
                        Long rawMaxDate = null;
                        if (!_cursor.isNull(1)) {
                            rawMaxDate = _cursor.getLong(1);
                        }

                        // Column 1 is converted the same way. A range is built even when both
                        // columns are NULL, so callers can receive a `DateRange` whose dates come
                        // from null input.
                        Date maxDate = TypeConverters.toDate(rawMaxDate);
                        range = new DateRange(minDate, maxDate);
                    }
                } finally {
                    _cursor.close();
                }

                // Returned after the finally has closed the cursor.
                return range;
            }
            // Collects column 0 of every row as a string, keeping NULL values as null elements, so
            // the list size always equals the row count.
            case 5 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                try {
                    ArrayList operationId = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String value;
                        if (_cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = _cursor.getString(0);
                        }

                        // A NULL becomes a null element and is not skipped; for example, three
                        // rows with a NULL in the middle give a list of size 3.
                        operationId.add(value);
                    }

                    return operationId;
                } finally {
                    _cursor.close();
                }
            }
            // Same mapping as arm 5; the statement decides which strings come back.
            case 6 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;

                Cursor _cursor = DBUtil.query(_db, statement, false);

                try {
                    ArrayList resultList = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String value;
                        if (_cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = _cursor.getString(0);
                        }

                        // Null elements are kept here as well.
                        resultList.add(value);
                    }

                    return resultList;
                } finally {
                    _cursor.close();
                }
            }
            // Returns a single `OperationCsvRow` for the first row, or null when the query returns
            // no rows.
            case 7 -> {
                MoneyEntityDao moneyEntityDao = this.dao;

                RoomDatabase _db = (MoneyDatabase_Impl) moneyEntityDao.__db;
                // The load calls and the cursor read share this transaction; the outer finally
                // ends it.
                _db.beginTransaction();

                try {
                    Cursor _cursor = DBUtil.query(_db, statement, true);

                    Object oper;
                    try {
                        // All twelve columns must be present, or the lookup throws before any row
                        // is read.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
                        int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                        int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
                        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        int _cursorIndexOfShop = CursorUtil.getColumnIndexOrThrow(_cursor, "shop");
                        int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfCommentary = CursorUtil.getColumnIndexOrThrow(_cursor, "commentary");
                        int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
                        int _cursorIndexOfWalletSum = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_sum");
                        int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                        LongSparseArray _collectionWallet = new LongSparseArray<>();
                        LongSparseArray _collectionCategory = new LongSparseArray<>();
                        ArrayMap _collectionCurrency = new ArrayMap<>(0);

                        // First pass collects the keys of related rows so they can be loaded at once
                        while (_cursor.moveToNext()) {
                            _collectionWallet.put(_cursor.getLong(_cursorIndexOfWalletId), null);
                            _collectionCategory.put(_cursor.getLong(_cursorIndexOfCategoryId), null);
                            String _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfCurrency)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                            }

                            if (_tmpKey != null) {
                                _collectionCurrency.put(_tmpKey, null);
                            }
                        }

                        // The rewind followed by `moveToFirst` below positions the cursor on row
                        // 0.
                        _cursor.moveToPosition(-1);
                        // The maps must be filled before the first row is mapped, because the
                        // lookups below read their values.
                        moneyEntityDao.loadWallets(_collectionWallet);
                        moneyEntityDao.loadCategories(_collectionCategory);
                        moneyEntityDao.loadCurrencies(_collectionCurrency);
                        // Stays null when the cursor has no rows, which is what the method then
                        // returns.
                        oper = null;
                        // Only the first row becomes an operation; any other row affects only the
                        // keys gathered above.
                        if (_cursor.moveToFirst()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            BigDecimal _tmpSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfSum) ? null : _cursor.getString(_cursorIndexOfSum));
                            long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                            long _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
                            Date _tmpDate = TypeConverters.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDate)));
                            String _tmpShop = _cursor.isNull(_cursorIndexOfShop) ? null : _cursor.getString(_cursorIndexOfShop);
                            String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
                            String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                            String _tmpCommentary = _cursor.isNull(_cursorIndexOfCommentary) ? null : _cursor.getString(_cursorIndexOfCommentary);
                            // Same NULL-to-null handling as the other text columns.
                            String _tmpAdditionalInformation = _cursor.isNull(_cursorIndexOfAdditionalInformation) ? null : _cursor.getString(_cursorIndexOfAdditionalInformation);
                            BigDecimal _tmpWalletSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfWalletSum) ? null : _cursor.getString(_cursorIndexOfWalletSum));
                            BigDecimal _tmpRate = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfRate) ? null : _cursor.getString(_cursorIndexOfRate));
                            Operation operation = new Operation(_tmpId, _tmpSum, _tmpCategoryId, _tmpWalletId, _tmpDate, _tmpShop, _tmpCurrency, _tmpTitle, _tmpCommentary, _tmpAdditionalInformation, _tmpWalletSum, _tmpRate);
                            WalletCsvRow wallet = (WalletCsvRow) _collectionWallet.get(_cursor.getLong(_cursorIndexOfWalletId));
                            Category category = (Category) _collectionCategory.get(_cursor.getLong(_cursorIndexOfCategoryId));
                            String _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfCurrency)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                            }

                            CurrencyEntry currencyEntry = null;
                            if (_tmpKey != null) {
                                // Looked up only for a non-null currency key; otherwise the entry
                                // stays null.
                                currencyEntry = (CurrencyEntry) _collectionCurrency.get(_tmpKey);
                            }

                            oper = new OperationCsvRow(operation, wallet, category, currencyEntry);
                        }

                        // Marked successful whether or not a row was found.
                        _db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }

                    // Returned after the cursor has closed and before the outer finally ends the
                    // transaction.
                    return oper;
                } finally {
                    _db.endTransaction();
                }
            }
            // Same two-pass mapping as variants 9 and 10 and the default arm, returning a list of
            // `OperationCsvRow` in cursor order.
            case 8 -> {
                MoneyEntityDao moneyEntityDao = this.dao;
                RoomDatabase _db = (MoneyDatabase_Impl) moneyEntityDao.__db;
                _db.beginTransaction();

                try {
                    Cursor _cursor = DBUtil.query(_db, statement, true);

                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
                        int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                        int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
                        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        int _cursorIndexOfShop = CursorUtil.getColumnIndexOrThrow(_cursor, "shop");
                        int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfCommentary = CursorUtil.getColumnIndexOrThrow(_cursor, "commentary");
                        int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
                        int _cursorIndexOfWalletSum = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_sum");
                        int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                        LongSparseArray _collectionWallet = new LongSparseArray<>();
                        LongSparseArray _collectionCategory = new LongSparseArray<>();
                        ArrayMap _collectionCurrency = new ArrayMap<>(0);

                        // First pass collects the keys of related rows so they can be loaded at once
                        while (_cursor.moveToNext()) {
                            // Each distinct wallet and category id becomes one key; repeated ids
                            // overwrite one another.
                            _collectionWallet.put(_cursor.getLong(_cursorIndexOfWalletId), null);
                            _collectionCategory.put(_cursor.getLong(_cursorIndexOfCategoryId), null);
                            String _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfCurrency)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                            }

                            if (_tmpKey != null) {
                                _collectionCurrency.put(_tmpKey, null);
                            }
                        }

                        // Rewinds so the second loop starts again at the first row.
                        _cursor.moveToPosition(-1);
                        // One load per relation, called after all keys are gathered and before any
                        // row is built.
                        moneyEntityDao.loadWallets(_collectionWallet);
                        moneyEntityDao.loadCategories(_collectionCategory);
                        moneyEntityDao.loadCurrencies(_collectionCurrency);
                        ArrayList resultList = new ArrayList(_cursor.getCount());

                        while (_cursor.moveToNext()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            BigDecimal _tmpSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfSum) ? null : _cursor.getString(_cursorIndexOfSum));
                            long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                            long _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
                            Date _tmpDate = TypeConverters.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDate)));
                            String _tmpShop = _cursor.isNull(_cursorIndexOfShop) ? null : _cursor.getString(_cursorIndexOfShop);
                            String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
                            String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                            String _tmpCommentary = _cursor.isNull(_cursorIndexOfCommentary) ? null : _cursor.getString(_cursorIndexOfCommentary);
                            String _tmpAdditionalInformation;
                            if (_cursor.isNull(_cursorIndexOfAdditionalInformation)) {
                                _tmpAdditionalInformation = null;
                            } else {
                                _tmpAdditionalInformation = _cursor.getString(_cursorIndexOfAdditionalInformation);
                            }
                            BigDecimal _tmpWalletSum = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfWalletSum) ? null : _cursor.getString(_cursorIndexOfWalletSum));
                            BigDecimal _tmpRate = TypeConverters.toDecimal(_cursor.isNull(_cursorIndexOfRate) ? null : _cursor.getString(_cursorIndexOfRate));
                            Operation _item = new Operation(_tmpId, _tmpSum, _tmpCategoryId, _tmpWalletId, _tmpDate, _tmpShop, _tmpCurrency, _tmpTitle, _tmpCommentary, _tmpAdditionalInformation, _tmpWalletSum, _tmpRate);
                            // A missing or unfilled wallet gives null, and the cast allows it.
                            WalletCsvRow _tmpWallet = (WalletCsvRow) _collectionWallet.get(_cursor.getLong(_cursorIndexOfWalletId));
                            Category _tmpCategory = (Category) _collectionCategory.get(_cursor.getLong(_cursorIndexOfCategoryId));
                            String _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfCurrency)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getString(_cursorIndexOfCurrency);
                            }

                            CurrencyEntry currencyEntry;
                            if (_tmpKey != null) {
                                currencyEntry = (CurrencyEntry) _collectionCurrency.get(_tmpKey);
                            } else {
                                currencyEntry = null;
                            }

                            resultList.add(new OperationCsvRow(_item, _tmpWallet, _tmpCategory, currencyEntry));
                        }

                        // Only after all rows are built, so a mapping failure ends the transaction
                        // without success.
                        _db.setTransactionSuccessful();
                        return resultList;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    _db.endTransaction();
                }
            }
            // Delegates to the helper; the result is a list of `OperationCsvRow`.
            case 9 -> {
                return this.loadDetailedTransactions();
            }
            // Delegates to the second helper, whose mapping is the same.
            case 10 -> {
                return this.loadDetailedTransactionsInTx();
            }
            // Returns one nullable `Integer`, like arm 3, but inside a transaction.
            case 11 -> {
                MoneyEntityDao moneyEntityDao = this.dao;
                RoomDatabase _db = (MoneyDatabase_Impl) moneyEntityDao.__db;
                _db.beginTransaction();

                try {
                    // A single read of the first row, so no rewind or relation loading is needed.
                    Cursor _cursor = DBUtil.query(_db, statement, false);

                    Integer result;
                    try {
                        boolean _tmp = _cursor.moveToFirst();
                        // A missing row or a NULL first column gives null; for example, a first
                        // row holding 7 gives 7.
                        if (_tmp && !_cursor.isNull(0)) {
                            result = Integer.valueOf(_cursor.getInt(0));
                        } else {
                            result = null;
                        }

                        // Marked successful even when the result is null, because an empty result
                        // is not an error here.
                        _db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }

                    // Returned after the cursor closes; the outer finally then ends the
                    // transaction.
                    return result;
                } finally {
                    _db.endTransaction();
                }
            }
            // Returns plain `Operation` objects with no wallet, category or currency attached, so
            // there is no first pass, no loader call and no transaction.
            case 12 -> {
                RoomDatabase _db = (MoneyDatabase_Impl) this.dao.__db;
                Cursor _cursor = DBUtil.query(_db, statement, false);

                ArrayList resultList;
                try {
                    // Looked up by name like the two-pass arms, so column order does not matter,
                    // but all twelve columns must be present.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int sumIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    int walletIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int shopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "shop");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int commentaryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "commentary");
                    int additionalIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
                    int walletSumIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_sum");
                    int rateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                    resultList = new ArrayList(_cursor.getCount());

                    // A single pass: each row maps straight to an `Operation`.
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(idIndex);
                        String rawSum;
                        if (_cursor.isNull(sumIndex)) {
                            rawSum = null;
                        } else {
                            rawSum = _cursor.getString(sumIndex);
                        }
                        // A NULL sum reaches the converter as null.
                        BigDecimal _tmpSum = TypeConverters.toDecimal(rawSum);
                        long _tmpCategoryId_1 = _cursor.getLong(categoryIndex);
                        long _tmpWalletId = _cursor.getLong(walletIndex);
                        Long rawDate;
                        if (_cursor.isNull(dateIndex)) {
                            rawDate = null;
                        } else {
                            // A non-NULL date is boxed so it can share the `Long` variable with
                            // the NULL case.
                            rawDate = Long.valueOf(_cursor.getLong(dateIndex));
                        }
                        Date _tmpDate = TypeConverters.toDate(rawDate);
                        String _tmpShop;
                        if (_cursor.isNull(shopIndex)) {
                            _tmpShop = null;
                        } else {
                            _tmpShop = _cursor.getString(shopIndex);
                        }

                        String _tmpCurrency;
                        if (_cursor.isNull(currencyIndex)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(currencyIndex);
                        }
                        String _tmpTitle;
                        if (_cursor.isNull(titleIndex)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(titleIndex);
                        }
                        String _tmpCommentary;
                        if (_cursor.isNull(commentaryIndex)) {
                            _tmpCommentary = null;
                        } else {
                            _tmpCommentary = _cursor.getString(commentaryIndex);
                        }
                        String _tmpAdditionalInformation;
                        if (_cursor.isNull(additionalIndex)) {
                            _tmpAdditionalInformation = null;
                        } else {
                            _tmpAdditionalInformation = _cursor.getString(additionalIndex);
                        }
                        String rawWalletSum;
                        if (_cursor.isNull(walletSumIndex)) {
                            rawWalletSum = null;
                        } else {
                            rawWalletSum = _cursor.getString(walletSumIndex);
                        }
                        BigDecimal _tmpWalletSum = TypeConverters.toDecimal(rawWalletSum);
                        // Starts as null and is replaced only when the rate column holds a value.
                        String rawRate = null;
                        if (!_cursor.isNull(rateIndex)) {
                            rawRate = _cursor.getString(rateIndex);
                        }
                        BigDecimal _tmpRate_1 = TypeConverters.toDecimal(rawRate);
                        // Same constructor argument order as the other arms: id, sum, category id,
                        // wallet id, date, shop, currency, title, commentary, additional
                        // information, wallet sum, rate.
                        Operation _item = new Operation(_tmpId, _tmpSum, _tmpCategoryId_1, _tmpWalletId,
                                _tmpDate, _tmpShop, _tmpCurrency, _tmpTitle, _tmpCommentary, _tmpAdditionalInformation,
                                _tmpWalletSum, _tmpRate_1);
                        // The list keeps cursor order.
                        resultList.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                // Returned after the finally has closed the cursor.
                return resultList;
            }
            // Taken by any variant outside 0 to 12, for example 13 or -1. Returns a list of
            // `OperationCsvRow` built in two passes, like arm 8.
            default -> {
                MoneyEntityDao moneyEntityDao = this.dao;
                RoomDatabase _db = (MoneyDatabase_Impl) moneyEntityDao.__db;
                _db.beginTransaction();

                try {
                    // The cursor is read twice below within this transaction.
                    Cursor _cursor = DBUtil.query(_db, statement, true);

                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int sumIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
                        int categoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                        int walletIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        int shopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "shop");
                        int currencyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int commentaryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "commentary");
                        int additionalIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_information");
                        int walletSumIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_sum");
                        int rateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                        // Keys are wallet ids gathered in the first pass, and values are read back
                        // in the second.
                        LongSparseArray walletMap = new LongSparseArray<>();
                        LongSparseArray categoryMap = new LongSparseArray<>();
                        ArrayMap currencyMap = new ArrayMap<>(0);

                        // First pass collects the keys of related rows so they can be loaded at once
                        while (_cursor.moveToNext()) {
                            // Repeated wallet or category ids overwrite one another, so each id is
                            // loaded once. For example, ids 3, 3, 3 leave one key.
                            walletMap.put(_cursor.getLong(walletIndex), null);
                            categoryMap.put(_cursor.getLong(categoryIndex), null);
                            String currencyKey;
                            if (_cursor.isNull(currencyIndex)) {
                                currencyKey = null;
                            } else {
                                currencyKey = _cursor.getString(currencyIndex);
                            }

                            // A NULL currency is left out of the map, so its row later gets a null
                            // `CurrencyEntry`.
                            if (currencyKey != null) {
                                currencyMap.put(currencyKey, null);
                            }
                        }

                        // Without rewinding, the next loop would start past the last row and
                        // produce an empty list.
                        _cursor.moveToPosition(-1);
                        // Loads run here, between the two passes, so the lookups below find
                        // whatever these calls put in the maps.
                        moneyEntityDao.loadWallets(walletMap);
                        moneyEntityDao.loadCategories(categoryMap);
                        moneyEntityDao.loadCurrencies(currencyMap);
                        ArrayList resultList = new ArrayList(_cursor.getCount());

                        while (_cursor.moveToNext()) {
                            long id = _cursor.getLong(idIndex);
                            // Text to `BigDecimal`; a NULL value passes null to the converter.
                            BigDecimal sum = TypeConverters.toDecimal(_cursor.isNull(sumIndex) ? null : _cursor.getString(sumIndex));
                            long categoryId = _cursor.getLong(categoryIndex);
                            long walletId = _cursor.getLong(walletIndex);
                            // A NULL date passes null to `toDate` instead of 0.
                            Date date = TypeConverters.toDate(_cursor.isNull(dateIndex) ? null : Long.valueOf(_cursor.getLong(dateIndex)));
                            String shop = _cursor.isNull(shopIndex) ? null : _cursor.getString(shopIndex);
                            String currency = _cursor.isNull(currencyIndex) ? null : _cursor.getString(currencyIndex);
                            String title = _cursor.isNull(titleIndex) ? null : _cursor.getString(titleIndex);
                            String commentary = _cursor.isNull(commentaryIndex) ? null : _cursor.getString(commentaryIndex);
                            String additionalInformation;
                            if (_cursor.isNull(additionalIndex)) {
                                additionalInformation = null;
                            } else {
                                additionalInformation = _cursor.getString(additionalIndex);
                            }

                            BigDecimal walletSum = TypeConverters.toDecimal(_cursor.isNull(walletSumIndex) ? null : _cursor.getString(walletSumIndex));
                            BigDecimal rate = TypeConverters.toDecimal(_cursor.isNull(rateIndex) ? null : _cursor.getString(rateIndex));
                            Operation operation = new Operation(id, sum, categoryId, walletId, date, shop, currency, title, commentary, additionalInformation, walletSum, rate);

                            // Looked up with the row's own ids; an id with no stored object yields
                            // null.
                            WalletCsvRow wallet = (WalletCsvRow) walletMap.get(_cursor.getLong(walletIndex));
                            Category category = (Category) categoryMap.get(_cursor.getLong(categoryIndex));
                            String currencyKey;
                            if (_cursor.isNull(currencyIndex)) {
                                currencyKey = null;
                            } else {
                                currencyKey = _cursor.getString(currencyIndex);
                            }

                            CurrencyEntry currencyEntry;
                            if (currencyKey != null) {
                                // Only a non-null currency is looked up. For example, rows with
                                // currencies "USD", "EUR" and NULL leave two keys, and the third
                                // row's entry is null.
                                currencyEntry = (CurrencyEntry) currencyMap.get(currencyKey);
                            } else {
                                currencyEntry = null;
                            }

                            // Pairs the operation with its three looked-up objects, any of which
                            // may be null.
                            OperationCsvRow row = new OperationCsvRow(operation, wallet, category, currencyEntry);
                            resultList.add(row);
                        }

                        // Set only after the loop completes. If an exception is thrown, the
                        // transaction ends without success.
                        _db.setTransactionSuccessful();
                        return resultList;
                    } finally {
                        // The cursor closes before the outer finally ends the transaction.
                        _cursor.close();
                    }
                } finally {
                    _db.endTransaction();
                }
            }
        }
    }

    /**
     * Runs when the garbage collector finalizes this object and releases the statement on every
     * path, since both switch arms make the same call. The statement must not be run through this
     * object after that.
     */
    @Override
    public final void finalize() {
        switch (this.variant) {
            case 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> this.statement.release();
            default -> this.statement.release();
        }
    }
}

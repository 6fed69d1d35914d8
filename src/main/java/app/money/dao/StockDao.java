/*
 * Holds the insert and update adapters and prepared statements for stock rows, and batch-loads
 * related currency and operation rows into maps the caller supplies. Both loaders fill an existing
 * map in place: each key that has a row in currency_table or op_table gets its value replaced, and
 * keys with no row keep what they had. Key sets over 999 are passed to Room's RelationUtil with a
 * StockRelationLoader callback instead of being queried directly. The helpers are typed Object, so
 * callers cast them, as StockInsertTask does with insertStockAdapter.
 */
package app.money.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import com.kb404.money.data.MoneyDatabase_Impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import converters.TypeConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class StockDao {
	/**
	 * Used by StockInsertTask as an InsertionAdapter whose insertAndReturnId stores one stock row.
	 */
	public final Object insertStockAdapter;
	public final Object deleteAllStatement;
	public final Object updateCurrencyStatement;
	public final Object deleteByIdStatement;
	/**
	 * The loaders cast this to MoneyDatabase_Impl, so they need an instance built by the first
	 * constructor.
	 */
	public final Object database;
	public final Object insertIgnoreAdapter;

	public final Object updateAdapter;
	/** DAO form: the database and statements under the names other callers read; null otherwise. */
	public final MoneyDatabase_Impl db;
	/**
	 * In the database form these three refer to the same objects as insertIgnoreAdapter,
	 * deleteAllStatement and updateCurrencyStatement; the second constructor leaves them null.
	 */
	public final Object insertionAdapter;
	public final Object deleteStatement;
	public final Object currencyStatement;

	public StockDao(MoneyDatabase_Impl database) {

		this.database = database;

		// All six helpers share the one database passed in; the alias fields below copy three of
		// them, so both names reach the same objects.
		this.insertStockAdapter = new InsertionAdapter(database, 13);
		this.insertIgnoreAdapter = new InsertionAdapter(database, 14);
		this.updateAdapter = new UpdateAdapter(database, 4);
		this.deleteAllStatement = new MoneyUpdateStatement(database, 4);
		this.updateCurrencyStatement = new MoneyUpdateStatement(database, 5);
		this.deleteByIdStatement = new MoneyUpdateStatement(database, 6);
		this.db = database;
		this.insertionAdapter = this.insertIgnoreAdapter;
		this.deleteStatement = this.deleteAllStatement;
		this.currencyStatement = this.updateCurrencyStatement;

	}

	    /**
	     * Reuses the same Object fields to hold the work-manager arguments, in the order given,
	     * and leaves db and the three alias fields null. The context must be non-null, and
	     * deleteByIdStatement receives its application context rather than the context itself.
	     */
	    public StockDao(Context context, androidx.work.Configuration databaseExecutor, androidx.work.impl.utils.taskexecutor.TaskExecutor backgroundTaskExecutor, androidx.work.impl.foreground.ForegroundProcessor databaseWriteExecutor, WorkDatabase appDatabase, androidx.work.impl.model.WorkSpec taskExecutor, ArrayList taskList) {
	      super();
	      this.db = null;
	      this.insertionAdapter = null;
	      this.deleteStatement = null;
	      this.currencyStatement = null;
	      this.database = databaseExecutor;
	      this.insertStockAdapter = backgroundTaskExecutor;
	      this.insertIgnoreAdapter = databaseWriteExecutor;
	      this.updateAdapter = appDatabase;
	      this.deleteAllStatement = taskExecutor;
	      this.updateCurrencyStatement = taskList;
	      Context applicationContext = context.getApplicationContext();
	      this.deleteByIdStatement = applicationContext;
	      new androidx.work.WorkerParameters.RuntimeExtras();
	   }

	/**
	 * Fills map values keyed by currency code with CurrencyEntry objects read from currency_table;
	 * an empty map returns before any query is built.
	 */
	public void loadCurrencies(ArrayMap map) {
		java.util.Set keys = map.keySet();
		java.util.Set keyList = keys;

		if (keyList.isEmpty()) {
			return;
		}
		// Large key sets are loaded in chunks through the callback.
		if (map.size() > 999) {
			// RelationUtil splits the map into chunks and runs the callback built from this DAO
			// with 1 on each, which keeps every query within SQLite's default limit of 999 bound
			// parameters.
			RelationUtil.recursiveFetchArrayMap(map, false, new StockRelationLoader(this, 1));
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `currency`,`about`,`symbol`,`archive`,`order`,`type` FROM `currency_table` WHERE `currency` IN (");
		int _inputSize = keyList.size();
		// One placeholder per key keeps the bound count equal to _inputSize; three keys give IN
		// (?,?,?).
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
		Iterator iterator = keys.iterator();
		int _argIndex = 1;
		while (iterator.hasNext()) {
			String _item = (String) iterator.next();
			// A null key is bound as NULL, which an SQL IN test never matches, so that key keeps
			// its old value.
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		MoneyDatabase_Impl db=(MoneyDatabase_Impl)database;

		Cursor _cursor = DBUtil.query(db, _stmt, false, null);
		try {
			int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency");
			// Without a currency column nothing is loaded, and the finally block still closes the
			// cursor.
			if (_itemKeyIndex == -1) {
				return;
			}
			while (_cursor.moveToNext()) {
				String currencyCode;
				String curCurrency=_cursor.isNull(_itemKeyIndex) ? null : _cursor.getString(_itemKeyIndex);
				// The query has no ORDER BY, so each row is matched to its key by value rather
				// than by position.
				if (curCurrency != null && map.containsKey(curCurrency)) {
					String about;
					// Column indexes follow the SELECT list: 0 currency, 1 about, 2 symbol, 3
					// archive, 4 order, 5 type.
					if (_cursor.isNull(0)) {
						currencyCode = null;
					} else {
						currencyCode = _cursor.getString(0);
					}
					if (_cursor.isNull(1)) {
						about = null;
					} else {
						about = _cursor.getString(1);
					}

					// The symbol is stored as an integer and narrowed to a char, so 36 becomes
					// '$'.
					char _tmpSymbol = (char)_cursor.getInt(2);
					int _tmpArchive = _cursor.getInt(3);
					long _tmpOrder = _cursor.getLong(4);
					int _tmpType = _cursor.getInt(5);

					CurrencyEntry ce=new CurrencyEntry(currencyCode,about,_tmpSymbol,_tmpArchive,_tmpOrder,_tmpType);
					map.put(curCurrency, ce);
				}
			}
		} finally {
			_cursor.close();
		}
	}

	/** loadOps / loadCurrencies as the relation loaders name them. */
	public void fetchOperations(LongSparseArray map) {
		loadOps(map);
	}

	public void fetchCurrencyEntries(ArrayMap map) {
		loadCurrencies(map);
	}

	/**
	 * Fills LongSparseArray values keyed by operation id with Operation objects read from
	 * op_table, on the same pattern as loadCurrencies; an empty map returns at once.
	 */
	public void loadOps(LongSparseArray map) {
		if (map.size() == 0) {
			return;
		}
		// Large key sets are loaded in chunks through the callback.
		if (map.size() > 999) {
			// The callback here is built with 0, the same DAO and the same split into chunks.
			RelationUtil.recursiveFetchLongSparseArray(map, false, new StockRelationLoader(this, 0));
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `id`,`sum`,`category_id`,`wallet_id`,`date`,`shop`,`currency`,`title`,`commentary`,`additional_information`,`wallet_sum`,`rate` FROM `op_table` WHERE `id` IN (");
		final int _inputSize = map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
		int _argIndex = 1;
		// Keys are bound in the array's index order, and every id is a primitive long, so no NULL
		// binding is needed.
		for (int _i = 0; _i < map.size(); _i++) {
			final long _item = map.keyAt(_i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		MoneyDatabase_Impl db=(MoneyDatabase_Impl)database;

		final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
		try {
			final int _itemIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
			if (_itemIndexOfId == -1) {
				return;
			}
			while (_cursor.moveToNext()) {
				final long _key = _cursor.getLong(_itemIndexOfId);
				// indexOfKey returns a negative value for an absent key, so only requested ids are
				// stored.
				final boolean _tmpKey = map.indexOfKey(_key) >= 0;
				if (_tmpKey) {
					final long _tmpId;
					_tmpId = _cursor.getLong(0);
					final BigDecimal _tmpSum;
					final String _tmp;
					if (_cursor.isNull(1)) {
						_tmp = null;
					} else {
						_tmp = _cursor.getString(1);
					}
					// Sums are stored as text and converted to BigDecimal, so a NULL column passes
					// null to the converter.
					_tmpSum = TypeConverters.toBigDecimal(_tmp);
					final long _tmpCategoryId;
					_tmpCategoryId = _cursor.getLong(2);
					final long _tmpWalletId;
					_tmpWalletId = _cursor.getLong(3);
					final Date _tmpOpDate;
					final Long _tmp_1;
					if (_cursor.isNull(4)) {
						_tmp_1 = null;
					} else {
						_tmp_1 = _cursor.getLong(4);
					}
					// The date column holds a long, here wrapped as a Long so that NULL survives
					// until TypeConverters.toDate.
					_tmpOpDate = TypeConverters.toDate(_tmp_1);
					final String _tmpShop;
					if (_cursor.isNull(5)) {
						_tmpShop = null;
					} else {
						_tmpShop = _cursor.getString(5);
					}
					final String _tmpCurrency;
					if (_cursor.isNull(6)) {
						_tmpCurrency = null;
					} else {
						_tmpCurrency = _cursor.getString(6);
					}
					final String _tmpTitle;
					if (_cursor.isNull(7)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(7);
					}
					final String _tmpCommentary;
					if (_cursor.isNull(8)) {
						_tmpCommentary = null;
					} else {
						_tmpCommentary = _cursor.getString(8);
					}
					final String _tmpInfo;
					if (_cursor.isNull(9)) {
						_tmpInfo = null;
					} else {
						_tmpInfo = _cursor.getString(9);
					}
					final BigDecimal _tmpWalletSum;
					final String _tmp_2;
					if (_cursor.isNull(10)) {
						_tmp_2 = null;
					} else {
						_tmp_2 = _cursor.getString(10);
					}
					_tmpWalletSum = TypeConverters.toBigDecimal(_tmp_2);
					final BigDecimal _tmpCurrencyRate;
					final String _tmp_3;
					if (_cursor.isNull(11)) {
						_tmp_3 = null;
					} else {
						_tmp_3 = _cursor.getString(11);
					}
					_tmpCurrencyRate = TypeConverters.toBigDecimal(_tmp_3);

					// Arguments follow the SELECT column order, from id through rate.
					Operation op=new Operation(_tmpId,_tmpSum,_tmpCategoryId,_tmpWalletId,_tmpOpDate,

							_tmpShop,_tmpCurrency,_tmpTitle,_tmpCommentary,_tmpInfo,_tmpWalletSum,_tmpCurrencyRate);
					// put replaces the value at an existing key without adding new keys.
					map.put(_key, op);
				}
			}
		} finally {
			_cursor.close();
		}

	}

}

package app.money.dao;

import androidx.room.RoomSQLiteQuery;

import com.kb404.money.data.MoneyDatabase_Impl;

/**
 * Data access for currency_table (currencies, type 1, and stock tickers, type 2). Its queries run
 * through CurrencyQuery.
 */
public final class CurrencyDao {
    public final MoneyDatabase_Impl database;
    /**
     * db and database are one object, as are insertAdapter and insertionAdapter; both names are
     * kept for callers.
     */
    public final MoneyDatabase_Impl db;
    /** INSERT OR IGNORE: a ticker bought again, or a code already stored, keeps its row. */
    public final InsertionAdapter insertAdapter;
    public final InsertionAdapter insertionAdapter;
    /** UPDATE ... WHERE currency = ? */
    public final UpdateAdapter updateAdapter;
    /** DELETE FROM currency_table WHERE currency = ? */
    public final MoneyDeleteStatement deleteStatement;
    /** DELETE FROM currency_table */
    public final MoneyDeleteStatement deleteAllStatement;

    public CurrencyDao(MoneyDatabase_Impl database) {
        this.database = database;
        this.db = database;
        this.insertAdapter = new InsertionAdapter(database, 12);
        this.insertionAdapter = this.insertAdapter;
        this.updateAdapter = new UpdateAdapter(database, 3);
        this.deleteStatement = new MoneyDeleteStatement(database, 25);
        this.deleteAllStatement = new MoneyDeleteStatement(database, 24);
    }

    /**
     * Saves a list of currencies: a code already stored is updated (e.g. numbered: the currencies
     * screen gives every currency its order when none has one), a new code is inserted.
     */
    public void save(java.util.List<CurrencyEntry> currencies) {
        // No transaction is opened here; each row is written on its own unless the caller holds
        // one.
        for (CurrencyEntry currency : currencies) {
            // Update first: a stored code matches and is changed, so only codes with no row are
            // inserted. Example: stored USD and new EUR give one update and one insert.
            if (this.updateAdapter.handle(currency) == 0) {
                this.insertAdapter.insert(currency);
            }
        }
    }

    /** The number of currency rows. */
    public int count() {
        Integer count = (Integer) new CurrencyQuery(this, RoomSQLiteQuery.acquire("SELECT COUNT(currency) FROM currency_table", 0), 3).call();
        // A null result is read as 0 rows.
        return count == null ? 0 : count;
    }

    /** The first currency (type 1) not archived, by order, or null. */
    public CurrencyEntry first() {
        // Null when every currency is archived or only tickers (type 2) are stored.
        return (CurrencyEntry) new CurrencyQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM currency_table WHERE archive = 0 AND type = 1 ORDER BY `order` LIMIT 1", 0), 5).call();
    }
}

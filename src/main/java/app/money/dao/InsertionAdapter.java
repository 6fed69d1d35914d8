/*
 * Holds one insert statement per table and conflict mode; the index passed at construction picks
 * both the SQL text and the binder. Room's EntityInsertionAdapter calls createQuery to build the
 * statement, then calls bind for each entity. bind fills the placeholders by position, in the
 * order of the column list in the SQL.
 */
package app.money.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.TypeConverters;

/**
 * The merged insertion adapters of the bank, category, currency and stock tables, picked by
 * index: 7/8 bank, 9/10 category, 11/12 currency, 13/14 stock; the odd index of each pair
 * aborts on a conflicting row, the even one ignores it.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Fixed for the adapter's life; only 7 to 14 have a statement.
     */
    public final int index;

    public InsertionAdapter(RoomDatabase database, int index) {
        super(database);
        this.index = index;
    }

    @Override
    protected String createQuery() {
        switch (this.index) {
            case 7:
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; a
                // nonzero id is stored as given. currency_table has no id column and is keyed by
                // the code text alone.
                return "INSERT OR ABORT INTO `bank_table` (`id`,`title`,`color`,`archive`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 8:
                return "INSERT OR IGNORE INTO `bank_table` (`id`,`title`,`color`,`archive`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `category_table` (`id`,`category`,`income`,`archive`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 10:
                return "INSERT OR IGNORE INTO `category_table` (`id`,`category`,`income`,`archive`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 11:
                return "INSERT OR ABORT INTO `currency_table` (`currency`,`about`,`symbol`,`archive`,`order`,`type`) VALUES (?,?,?,?,?,?)";
            case 12:
                return "INSERT OR IGNORE INTO `currency_table` (`currency`,`about`,`symbol`,`archive`,`order`,`type`) VALUES (?,?,?,?,?,?)";
            case 13:
                return "INSERT OR ABORT INTO `stock_table` (`id`,`currency`,`quantity`,`sum_id`,`fee_id`) VALUES (nullif(?, 0),?,?,?,?)";
            case 14:
                return "INSERT OR IGNORE INTO `stock_table` (`id`,`currency`,`quantity`,`sum_id`,`fee_id`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                // An index outside 7 to 14 fails here, when the statement is first built.
                throw new IllegalArgumentException("No insertion adapter " + this.index);
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Each entity is cast by the index pair, so passing the wrong entity type throws a
        // ClassCastException. Indices 13 and 14 fall to the default branch.
        switch (this.index) {
            case 7:
            case 8:
                bindBank(statement, (Bank) entity);
                break;
            case 9:
            case 10:
                bindCategory(statement, (Category) entity);
                break;
            case 11:
            case 12:
                bindCurrency(statement, (CurrencyEntry) entity);
                break;
            default:
                bindStock(statement, (StockEntity) entity);
                break;
        }
    }

    /**
     * A null string field becomes SQL NULL instead of reaching bindString.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static void bindBank(SupportSQLiteStatement statement, Bank bank) {
        statement.bindLong(1, bank.id);
        bindText(statement, 2, bank.title);
        bindText(statement, 3, bank.color);
        statement.bindLong(4, bank.archive);
        statement.bindLong(5, bank.order);
    }

    /**
     * Placeholders two to five take name, version, sortOrder and updatedAt, in that order, against
     * the column list of cases 9 and 10. Reordering either list changes which column gets which
     * field.
     */
    static void bindCategory(SupportSQLiteStatement statement, Category category) {
        statement.bindLong(1, category.id);
        bindText(statement, 2, category.name);
        statement.bindLong(3, category.version);
        statement.bindLong(4, category.sortOrder);
        statement.bindLong(5, category.updatedAt);
    }

    static void bindCurrency(SupportSQLiteStatement statement, CurrencyEntry entry) {
        bindText(statement, 1, entry.currency);
        bindText(statement, 2, entry.about);
        statement.bindLong(3, entry.symbol);
        statement.bindLong(4, entry.archive);
        statement.bindLong(5, entry.order);
        statement.bindLong(6, entry.type);
    }

    static void bindStock(SupportSQLiteStatement statement, StockEntity stock) {
        statement.bindLong(1, stock.id);
        bindText(statement, 2, stock.currency);
        statement.bindLong(3, stock.quantity);
        // sumId and feeId are boxed; a null one stores NULL. For example, a trade with no fee
        // operation keeps fee_id empty.
        if (stock.sumId == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, stock.sumId);
        }
        if (stock.feeId == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, stock.feeId);
        }
    }
}

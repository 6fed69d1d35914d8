/*
 * Room compiles the SQL from createQuery once for this adapter's statement. For each entity passed
 * to update, it calls bind and runs the statement, and update returns how many rows changed. In
 * bind, the InsertionAdapter helper for the row type fills the SET placeholders, and the key goes
 * into the placeholder after them, which is the one the WHERE clause reads.
 */
package app.money.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The merged update adapters, picked by index: 1 bank, 2 category, 3 currency (keyed by its
 * code), 4 stock.
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int index;

    public UpdateAdapter(RoomDatabase database, int index) {
        super(database);
        this.index = index;
    }

    @Override
    protected String createQuery() {
        switch (this.index) {
            case 1:
                // With OR ABORT, a constraint violation undoes this statement and throws instead
                // of leaving rows half changed.
                return "UPDATE OR ABORT `bank_table` SET `id` = ?,`title` = ?,`color` = ?,`archive` = ?,`order` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `category_table` SET `id` = ?,`category` = ?,`income` = ?,`archive` = ?,`order` = ? WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `currency_table` SET `currency` = ?,`about` = ?,`symbol` = ?,`archive` = ?,`order` = ?,`type` = ? WHERE `currency` = ?";
            case 4:
                return "UPDATE OR ABORT `stock_table` SET `id` = ?,`currency` = ?,`quantity` = ?,`sum_id` = ?,`fee_id` = ? WHERE `id` = ?";
            default:
                throw new IllegalArgumentException("No update adapter " + this.index);
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Any index other than 1 to 3 binds as a stock. An unknown index has already thrown in
        // createQuery, which runs when the statement is first acquired, before bind.
        switch (this.index) {
            case 1:
                InsertionAdapter.bindBank(statement, (Bank) entity);
                statement.bindLong(6, ((Bank) entity).id);
                break;
            case 2:
                InsertionAdapter.bindCategory(statement, (Category) entity);
                statement.bindLong(6, ((Category) entity).id);
                break;
            case 3:
                InsertionAdapter.bindCurrency(statement, (CurrencyEntry) entity);
                // The currency table has six SET columns, so its key goes to placeholder 7 rather
                // than 6.
                InsertionAdapter.bindText(statement, 7, ((CurrencyEntry) entity).currency);
                break;
            default:
                InsertionAdapter.bindStock(statement, (StockEntity) entity);
                statement.bindLong(6, ((StockEntity) entity).id);
                break;
        }
    }

    /**
     * Returns 0 when no row has the entity's key.
     */
    public int update(Object entity) {
        return handle(entity);
    }
}

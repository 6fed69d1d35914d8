package app.money.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The merged shared statements of the bank, category, currency and operation tables, picked by
 * index: 20/21 bank delete all / by id, 22/23 category delete all / by id, 24/25 currency delete
 * all / by code, 27/28 operation delete by id / all, 29 operation currency re-key (new, old).
 */
public final class MoneyDeleteStatement extends SharedSQLiteStatement {
    /**
     * Must be one of the listed values; 26 and anything else make createQuery throw
     * IllegalArgumentException.
     */
    public final int index;

    public MoneyDeleteStatement(RoomDatabase database, int index) {
        super(database);
        this.index = index;
    }

    @Override
    protected String createQuery() {
        switch (this.index) {
            case 20:
                return "DELETE FROM bank_table";
            case 21:
                return "DELETE FROM bank_table WHERE id=?";
            case 22:
                return "DELETE FROM category_table";
            case 23:
                return "DELETE FROM category_table WHERE id=?";
            case 24:
                return "DELETE FROM currency_table";
            case 25:
                return "DELETE FROM currency_table WHERE currency=?";
            case 27:
                return "DELETE FROM op_table WHERE id=?";
            case 28:
                return "DELETE FROM op_table";
            case 29:
                // The new code binds at 1 and the old at 2; swapping them re-keys the wrong rows.
                // Only op_table rows change here.
                return "UPDATE op_table SET currency=? WHERE currency=?";
            default:
                throw new IllegalArgumentException("No statement " + this.index);
        }
    }
}

/*
 * Supplies the SQL text for one of ten shared delete or rename statements over rate_table,
 * stock_table and wallet_table, chosen by kind; SharedSQLiteStatement compiles what createQuery()
 * returns and reuses it.
 */
package app.money.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MoneyUpdateStatement extends SharedSQLiteStatement {
    // Selects which delete / update statement this instance runs
    public final int kind;

    public MoneyUpdateStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM rate_table";
            case 1:
                return "DELETE FROM rate_table WHERE id=?";
            case 2:
                return "UPDATE rate_table SET from_currency=? WHERE from_currency=?";
            case 3:
                return "UPDATE rate_table SET to_currency=? WHERE to_currency=?";
            case 4:
                return "DELETE FROM stock_table";
            case 5:
                return "UPDATE stock_table SET currency=? WHERE currency=?";
            case 6:
                return "DELETE FROM stock_table WHERE id=?";
            case 7:
                return "DELETE FROM wallet_table";
            case 8:
                return "DELETE FROM wallet_table WHERE id=?";
            // Kind 9 and any unknown kind rename a wallet currency; the first ? takes the new
            // value and the second the old one.
            default:
                return "UPDATE wallet_table SET currency=? WHERE currency=?";
        }
    }
}

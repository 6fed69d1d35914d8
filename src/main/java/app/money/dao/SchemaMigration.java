/*
 * One class serves several schema upgrades. The version field, fixed at construction, picks which
 * block of SQL migrate runs. startVersion and endVersion go to Room's Migration, which uses them
 * to decide which upgrade step this instance covers. Cases 0 to 4 each make a small change, and
 * any other value runs the default block, which extends the currency table and creates the rate
 * and stock tables with their indexes. Each instance must be built with a version value that
 * matches its start and end pair, or the wrong SQL runs for that step.
 */
package app.money.dao;

import helpers.Helpers;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigration extends Migration {

    /**
     * Chooses the SQL block in migrate. It is separate from the start and end versions kept by the
     * superclass.
     */
    public final int version;

    public SchemaMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase statement) {
        switch (version) {
            case 0:
                // SQLite only allows adding a NOT NULL column when it has a non-null default, so
                // existing rows get archive set to 0.
                statement.execSQL("ALTER TABLE category_table ADD COLUMN archive INTEGER DEFAULT 0 NOT NULL");
                statement.execSQL("ALTER TABLE wallet_table ADD COLUMN archive INTEGER DEFAULT 0 NOT NULL");
                break;
            case 1:
                // order is quoted because it is an SQL keyword. The column is added with default 2
                // and then set to each row's id, so existing rows get distinct order values that
                // follow their ids.
                statement.execSQL("ALTER TABLE wallet_table ADD COLUMN `order` INTEGER DEFAULT 2 NOT NULL");
                statement.execSQL("UPDATE wallet_table SET `order` = id");
                break;
            case 2:
                // Same two steps as case 1, applied to categories.
                statement.execSQL("ALTER TABLE category_table ADD COLUMN `order` INTEGER DEFAULT 2 NOT NULL");
                statement.execSQL("UPDATE category_table SET `order` = id");
                break;
            case 3:
                // IF NOT EXISTS keeps this from failing when the table is already present.
                statement.execSQL("CREATE TABLE IF NOT EXISTS `bank_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT " +
                        "NOT NULL, `color` TEXT NOT NULL, `archive` INTEGER NOT NULL, `order` INTEGER NOT NULL)");
                break;
            case 4:
                // SQLite accepts an added REFERENCES column only with a NULL default, which this
                // has. Deleting a bank later sets the bank_id of its wallets to NULL.
                statement.execSQL("ALTER TABLE `wallet_table` ADD COLUMN `bank_id` INTEGER DEFAULT NULL REFERENCES " +
                        "`bank_table`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL");
                break;
            default:
                // The new currency columns carry defaults so existing rows stay valid, with type
                // set to 1. Both rate_table foreign keys cascade, so renaming or deleting a
                // currency updates or removes its rate rows.
                Helpers.execSql(statement,
                        "ALTER TABLE `currency_table` ADD COLUMN `archive` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE `currency_table` ADD COLUMN `order` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE `currency_table` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 1",
                        "CREATE TABLE IF NOT EXISTS `rate_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`from_digits` TEXT NOT NULL, `from_currency` TEXT NOT NULL, `to_digits` TEXT NOT NULL, " +
                                "`to_currency` TEXT NOT NULL, `verification_date` INTEGER NOT NULL, " +
                                "FOREIGN KEY(`from_currency`) REFERENCES `currency_table`(`currency`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                                "FOREIGN KEY(`to_currency`) REFERENCES `currency_table`(`currency`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The bank_id index needs the column from case 4, so this block requires that step
                // to have run first. The new broker column defaults to 0 for existing wallets.
                Helpers.execSql(statement,
                        "CREATE INDEX IF NOT EXISTS `index_rate_table_from_currency` ON `rate_table` (`from_currency`)",
                        "CREATE INDEX IF NOT EXISTS `index_rate_table_to_currency` ON `rate_table` (`to_currency`)",
                        "CREATE INDEX IF NOT EXISTS `index_wallet_table_bank_id` ON `wallet_table` (`bank_id`)",
                        "ALTER TABLE `wallet_table` ADD COLUMN `broker` INTEGER NOT NULL DEFAULT 0");
                // Each stock row points at a currency and at two op_table rows. sum_id and fee_id
                // may be null, and deleting either referenced operation deletes the stock row.
                Helpers.execSql(statement,
                        "CREATE TABLE IF NOT EXISTS `stock_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`currency` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `sum_id` INTEGER, " +
                                "`fee_id` INTEGER, FOREIGN KEY(`currency`) REFERENCES `currency_table`(`currency`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                                "FOREIGN KEY(`sum_id`) REFERENCES `op_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                                "FOREIGN KEY(`fee_id`) REFERENCES `op_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "CREATE INDEX IF NOT EXISTS `index_stock_table_currency` ON `stock_table` (`currency`)",
                        "CREATE INDEX IF NOT EXISTS `index_stock_table_sum_id` ON `stock_table` (`sum_id`)",
                        "CREATE INDEX IF NOT EXISTS `index_stock_table_fee_id` ON `stock_table` (`fee_id`)");
                break;
        }
    }
}

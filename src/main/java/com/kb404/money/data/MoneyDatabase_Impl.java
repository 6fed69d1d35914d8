/*
 * Supplies MoneyDatabase's concrete parts: an open helper that creates, opens and drops the seven
 * tables, an invalidation tracker over the same table names, a full wipe, and one lazily made DAO
 * per getter. RoomDatabase calls createOpenHelper and createInvalidationTracker while it
 * initializes. RoomOpenHelper then calls back into the delegate to create the tables on first
 * open, check the identity hash, and turn on foreign keys on every open. Each DAO receives this
 * database in its constructor.
 */
package com.kb404.money.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.money.dao.CategoryDao;
import app.money.dao.CurrencyDao;
import app.money.dao.LayoutBinding;
import app.money.dao.MoneyEntityDao;
import app.money.dao.RateDao;
import app.money.dao.StockDao;
import app.money.dao.WalletDao;

import java.util.HashMap;

/** Written by hand the way Room 2.6.1 generates it (no annotation processor runs in this build). */
public final class MoneyDatabase_Impl extends MoneyDatabase {
    /**
     * Written into room_master_table when the tables are created, and compared by RoomOpenHelper
     * with the stored value on each later open. A file holding a different hash makes that open
     * throw IllegalStateException, so changing the string locks out existing database files.
     */
    static final String IDENTITY_HASH = "kb404-money-op_database-v7";

    /**
     * Each DAO field starts null and is filled at most once by its getter; volatile lets other
     * threads see the finished object after the unlocked first check.
     */
    private volatile CategoryDao _categoryDao;
    private volatile MoneyEntityDao _moneyEntityDao;
    private volatile LayoutBinding _bankDao;
    private volatile StockDao _stockDao;
    private volatile RateDao _rateDao;
    private volatile WalletDao _walletDao;
    private volatile CurrencyDao _currencyDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 7 is the schema version. When the file's version differs, RoomOpenHelper runs
        // migrations, or runs dropAllTables and then createAllTables under a destructive fallback.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Columns named `order` are backtick-quoted because ORDER is an SQL keyword.
                // Amounts such as sum, balance and rate are stored as TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `income` INTEGER NOT NULL, `archive` INTEGER NOT NULL DEFAULT 0, `order` INTEGER NOT NULL DEFAULT 2)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `currency_table` (`currency` TEXT NOT NULL, `about` TEXT NOT NULL, `symbol` INTEGER NOT NULL, `archive` INTEGER NOT NULL DEFAULT 0, `order` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`currency`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `bank_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `color` TEXT NOT NULL, `archive` INTEGER NOT NULL, `order` INTEGER NOT NULL)");
                // Deleting a bank sets bank_id of its wallets to NULL instead of deleting them;
                // the bank_id index keeps that lookup from scanning every wallet.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wallet` TEXT NOT NULL, `currency` TEXT NOT NULL, `balance` TEXT NOT NULL, `verification_date` INTEGER NOT NULL, `archive` INTEGER NOT NULL DEFAULT 0, `order` INTEGER NOT NULL DEFAULT 2, `bank_id` INTEGER DEFAULT NULL, `broker` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`bank_id`) REFERENCES `bank_table`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_table_bank_id` ON `wallet_table` (`bank_id`)");
                // Both keys cascade: deleting a category or a wallet deletes its operations, and
                // stock_table's keys then delete stock rows pointing at those operations. For
                // example, removing wallet 3 removes every op with wallet_id 3, and then every
                // stock row whose sum_id or fee_id held one of those op ids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `op_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sum` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `wallet_id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `shop` TEXT NOT NULL, `currency` TEXT NOT NULL, `title` TEXT NOT NULL, `commentary` TEXT NOT NULL, `additional_information` TEXT NOT NULL, `wallet_sum` TEXT NOT NULL, `rate` TEXT NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `category_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`wallet_id`) REFERENCES `wallet_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_op_table_category_id` ON `op_table` (`category_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_op_table_wallet_id` ON `op_table` (`wallet_id`)");
                // ON UPDATE CASCADE means renaming a currency code in currency_table rewrites
                // from_currency and to_currency here; stock_table.currency follows the same rule.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rate_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from_digits` TEXT NOT NULL, `from_currency` TEXT NOT NULL, `to_digits` TEXT NOT NULL, `to_currency` TEXT NOT NULL, `verification_date` INTEGER NOT NULL, FOREIGN KEY(`from_currency`) REFERENCES `currency_table`(`currency`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`to_currency`) REFERENCES `currency_table`(`currency`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_rate_table_from_currency` ON `rate_table` (`from_currency`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_rate_table_to_currency` ON `rate_table` (`to_currency`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `stock_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `sum_id` INTEGER, `fee_id` INTEGER, FOREIGN KEY(`currency`) REFERENCES `currency_table`(`currency`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`sum_id`) REFERENCES `op_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fee_id`) REFERENCES `op_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_table_currency` ON `stock_table` (`currency`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_table_sum_id` ON `stock_table` (`sum_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_table_fee_id` ON `stock_table` (`fee_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `category_table`");
                db.execSQL("DROP TABLE IF EXISTS `currency_table`");
                db.execSQL("DROP TABLE IF EXISTS `bank_table`");
                db.execSQL("DROP TABLE IF EXISTS `wallet_table`");
                db.execSQL("DROP TABLE IF EXISTS `op_table`");
                db.execSQL("DROP TABLE IF EXISTS `rate_table`");
                db.execSQL("DROP TABLE IF EXISTS `stock_table`");
                // Callbacks registered on the builder hear of the wipe only after every table is
                // gone.
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialized and before any callback runs,
                // because both may use it.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Accepts the schema without comparing columns; agreement with createAllTables
                // rests on the identity hash alone.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. The names listed must match the
        // tables in the SQL above for observers of a query to be notified of changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
                "category_table", "currency_table", "bank_table", "wallet_table", "op_table", "rate_table", "stock_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allows main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Defers foreign-key checks until commit, so no delete fails midway because a
            // referencing row still exists. The deletes still run from child tables to parent
            // tables.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `stock_table`");
            db.execSQL("DELETE FROM `rate_table`");
            db.execSQL("DELETE FROM `op_table`");
            db.execSQL("DELETE FROM `wallet_table`");
            db.execSQL("DELETE FROM `bank_table`");
            db.execSQL("DELETE FROM `category_table`");
            db.execSQL("DELETE FROM `currency_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after endTransaction even if a delete threw. The checkpoint flushes the
            // write-ahead log. VACUUM, which SQLite refuses inside a transaction, runs only when
            // no outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // Double-checked locking: the unlocked test keeps later calls cheap, and the second test
        // under the lock stops two threads from both creating a DAO. The other getters repeat this
        // on their own fields, all locking on this database.
        if (_categoryDao == null) {
            synchronized (this) {
                if (_categoryDao == null) _categoryDao = new CategoryDao(this);
            }
        }
        return _categoryDao;
    }

    @Override
    public MoneyEntityDao operationDao() {
        if (_moneyEntityDao == null) {
            synchronized (this) {
                if (_moneyEntityDao == null) _moneyEntityDao = new MoneyEntityDao(this);
            }
        }
        return _moneyEntityDao;
    }

    @Override
    public LayoutBinding bankDao() {
        if (_bankDao == null) {
            synchronized (this) {
                if (_bankDao == null) _bankDao = new LayoutBinding(this);
            }
        }
        return _bankDao;
    }

    @Override
    public StockDao stockDao() {
        if (_stockDao == null) {
            synchronized (this) {
                if (_stockDao == null) _stockDao = new StockDao(this);
            }
        }
        return _stockDao;
    }

    @Override
    public RateDao rateDao() {
        if (_rateDao == null) {
            synchronized (this) {
                if (_rateDao == null) _rateDao = new RateDao(this);
            }
        }
        return _rateDao;
    }

    @Override
    public WalletDao walletDao() {
        if (_walletDao == null) {
            synchronized (this) {
                if (_walletDao == null) _walletDao = new WalletDao(this);
            }
        }
        return _walletDao;
    }

    @Override
    public CurrencyDao currencyDao() {
        if (_currencyDao == null) {
            synchronized (this) {
                if (_currencyDao == null) _currencyDao = new CurrencyDao(this);
            }
        }
        return _currencyDao;
    }
}

package com.kb404.money.data;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.money.dao.CategoryDao;
import app.money.dao.CurrencyDao;
import app.money.dao.LayoutBinding;
import app.money.dao.MoneyEntityDao;
import app.money.dao.RateDao;
import app.money.dao.StockDao;
import app.money.dao.WalletDao;
import app.util.CurrencyHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * The app's Room database "op_database", version 7: category, currency, bank, wallet, op, rate and
 * stock tables. Each getter names the DAO it returns (categoryDao() ... currencyDao(); the bank DAO is
 * LayoutBinding); getCategoryDao, getOperationDao and moneyEntityDao are other names of the first two.
 */
public abstract class MoneyDatabase extends RoomDatabase {
    /** The open database, once CurrencyHelper.getDatabase has built it. */
    public static volatile MoneyDatabase instance;

    /** The builder of the singleton: CurrencyHelper.getDatabase(Context, CoroutineScope). */
    public static final CurrencyHelper migrationLock = new CurrencyHelper(7);

    /**
     * A Java field with this name lets Kotlin code write MoneyDatabase.Companion.getInstance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Returns null until the database has been built.
     */
    public static MoneyDatabase getInstance() {
        return instance;
    }

    public static void setInstance(MoneyDatabase database) {
        instance = database;
    }

    public abstract CategoryDao categoryDao();

    public abstract MoneyEntityDao operationDao();

    public abstract LayoutBinding bankDao();

    public abstract StockDao stockDao();

    public abstract RateDao rateDao();

    public abstract WalletDao walletDao();

    public abstract CurrencyDao currencyDao();

    /**
     * getCategoryDao and getOperationDao return the same cached DAOs as categoryDao() and
     * operationDao().
     */
    public CategoryDao getCategoryDao() {
        return categoryDao();
    }

    public MoneyEntityDao getOperationDao() {
        return operationDao();
    }

    public MoneyEntityDao moneyEntityDao() {
        return operationDao();
    }

    /** The singleton holder as Kotlin code reaches it (MoneyDatabase.Companion). */
    public static final class Companion {
        /** Opens (once) and returns the database; a null scope uses the global one. */
        public MoneyDatabase getInstance(Context context, CoroutineScope scope) {
            // Every caller gets its database from migrationLock.getDatabase, whatever scope it
            // passes.
            return migrationLock.getDatabase(context, scope != null ? scope : GlobalScope.INSTANCE);
        }
    }
}

/*
 * Packs several unrelated background jobs into one Runnable, and the kind field picks which one
 * run() performs. The jobs are: cancelling unfinished WorkManager work by unique name, swapping a
 * currency code across the money tables, inserting money entities and updating wallets, completing
 * a CallbackToFutureAdapter future from a supplier unless an AtomicBoolean is set, logging a
 * processor's executed result, and starting work through a launcher's processor. The three untyped
 * fields are cast back in each branch, so a constructor call must pair the right object types with
 * its kind, or run() throws ClassCastException. Kind 1 and every value outside 0 to 6 fall to the
 * start-work branch.
 */
package app.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.util.DBUtil;
import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.CancelWorkRunnable;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.UUID;

import android.content.Context;
import android.database.Cursor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.money.dao.StockDao;
import app.money.dao.WalletDao;
import app.money.dao.EntityUpdater;
import app.money.dao.MoneyDao;
import app.money.dao.MoneyEntityDao;
import app.money.dao.CurrencyEntry;
import app.money.dao.CurrencyDao;
import app.money.dao.RateOpInsertAdapter;
import app.money.dao.MoneyUpdateStatement;
import app.money.dao.RateDao;

import app.menu.MoneyStore;
import app.money.dao.InsertionAdapter;
import app.money.dao.MoneyDeleteStatement;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Runnable whose task is selected by {@code kind}. */
public final class WorkTaskRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 and 2 to 6 have their own cases, and any other value
     * starts work.
     */
    public final int kind;
    /**
     * First operand of the task: a database, DAO, store, flag, processor or launcher, depending on
     * kind.
     */
    public final Object target;
    /**
     * Second operand, for example the work name for kind 0, the currency code for kind 2, or the
     * completer for kinds 4 and 5.
     */
    public final Object payload;
    /**
     * Third operand, for example the WorkManagerImpl for kind 0 or the supplier for kinds 4 and 5.
     */
    public final Object extra;

    /**
     * General constructor, with kind as the last argument. The two specialised constructors below
     * fix kind themselves.
     */
    public WorkTaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Kind 6 waits for the worker's future to give a reschedule flag, then logs that flag with the
     * work spec id while holding the processor's monitor.
     */
    private final void notifyExecuted() {
        Processor processor = (Processor) this.target;
        ListenableFuture future = (ListenableFuture) this.payload;
        WorkerWrapper record = (WorkerWrapper) this.extra;
        // Dereferences the processor so that a null target throws NullPointerException before the
        // wait.
        processor.getClass();
        boolean reschedule = true;
        try {
            if (false) {
                throw (ExecutionException) null;
            }
            // Blocks the calling thread until the worker's future completes.
            reschedule = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException ignored) {
            // reschedule stays true when the result can't be read
        }
        // The id lookup and the log line run under the processor's own monitor.
        synchronized (processor) {
            WorkGenerationalId workSpecId = record.getWorkGenerationalId();
            String id = workSpecId.getWorkSpecId();
            Logger.get().debug("Processor", Processor.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0: target is the WorkDatabase, payload is the unique work name and
                    // extra is the WorkManagerImpl.
                    WorkSpecDao workSpecDao = ((WorkDatabase) this.target).workSpecDao();
                    workSpecDao.getClass();
                    // Selects ids of work specs linked to the name whose state is not 2, 3 or 5.
                    // The single placeholder is bound on the next line.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
                    query.bindString(1, (String) this.payload);
                    RoomDatabase database = (WorkDatabase) this.target;
                    // Room throws here when called on the main thread, because the query below
                    // blocks.
                    database.assertNotMainThread();
                    // false skips copying the cursor into memory, and null passes no cancellation
                    // signal.
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    ArrayList list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.getString(0));
                        }
                    } finally {
                        // Closes the cursor and returns the pooled query even if reading fails.
                        // The query object must not be used after release.
                        cursor.close();
                        query.release();
                    }
                    // Ids are cancelled one by one, only after the cursor is closed. An empty
                    // result cancels nothing, and a malformed id makes UUID.fromString throw.
                    for (String s : (ArrayList<String>) list) {
                        // The cancel runnable runs on this thread, so run() returns only after
                        // every matching id has been processed.
                        CancelWorkRunnable.forId(UUID.fromString(s), (WorkManagerImpl) this.extra).run();
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2 inserts the entry, runs five statements that each bind the entry's
                    // currency as parameter 1 and the payload code as parameter 2, then runs one
                    // statement bound to the code alone. Each step commits in its own transaction,
                    // so a failure partway leaves the earlier steps committed.
                    MoneyDao dao = (MoneyDao) this.target;
                    // Rejects a null DAO before anything is written.
                    Intrinsics.checkNotNullParameter(dao, "this$0");
                    CurrencyEntry entry = (CurrencyEntry) this.extra;
                    String code = (String) this.payload;
                    MoneyDatabase database = dao.database;
                    CurrencyDao currencyDao = database.currencyDao();
                    RoomDatabase db = currencyDao.database;
                    db.assertNotMainThread();
                    // The insert commits on its own, before any of the statements that follow
                    // start.
                    db.beginTransaction();
                    try {
                        ((InsertionAdapter) currencyDao.insertAdapter).insert(entry);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    MoneyEntityDao entityDao = database.moneyEntityDao();
                    RoomDatabase entityDb = (MoneyDatabase_Impl) entityDao.database;
                    entityDb.assertNotMainThread();
                    // acquire lends out the DAO's shared compiled statement, and the outer finally
                    // below gives it back with release.
                    SharedSQLiteStatement entityStatement = (MoneyDeleteStatement) entityDao.currencyStatement;
                    SupportSQLiteStatement entityQuery = entityStatement.acquire();
                    String id = entry.currency;
                    // bindString cannot take null, so a null currency is bound as SQL NULL, here
                    // and in each later step.
                    if (id == null) {
                        entityQuery.bindNull(1);
                    } else {
                        entityQuery.bindString(1, id);
                    }
                    // The payload code always goes into parameter 2 of these paired statements.
                    entityQuery.bindString(2, code);
                    // The outer try releases the statement even when the transaction throws.
                    try {
                        entityDb.beginTransaction();
                        try {
                            entityQuery.executeUpdateDelete();
                            entityDb.setTransactionSuccessful();
                        } finally {
                            entityDb.endTransaction();
                        }
                    } finally {
                        entityStatement.release(entityQuery);
                    }
                    WalletDao walletDao = database.walletDao();
                    RoomDatabase walletDb = (MoneyDatabase_Impl) walletDao.database;
                    walletDb.assertNotMainThread();
                    // Same binding pattern as above, using the wallet DAO's currencyStatement.
                    SharedSQLiteStatement walletStatement = (MoneyUpdateStatement) walletDao.currencyStatement;
                    SupportSQLiteStatement walletQuery = walletStatement.acquire();
                    if (id == null) {
                        walletQuery.bindNull(1);
                    } else {
                        walletQuery.bindString(1, id);
                    }
                    walletQuery.bindString(2, code);
                    try {
                        walletDb.beginTransaction();
                        try {
                            walletQuery.executeUpdateDelete();
                            walletDb.setTransactionSuccessful();
                        } finally {
                            walletDb.endTransaction();
                        }
                    } finally {
                        walletStatement.release(walletQuery);
                    }
                    RateDao rateDao = database.rateDao();
                    RoomDatabase rateDb = rateDao.database;
                    rateDb.assertNotMainThread();
                    // The rate DAO's updateFlagStatement gets the same two parameters.
                    SharedSQLiteStatement rateStatement = rateDao.updateFlagStatement;
                    SupportSQLiteStatement rateQuery = rateStatement.acquire();
                    if (id == null) {
                        rateQuery.bindNull(1);
                    } else {
                        rateQuery.bindString(1, id);
                    }
                    rateQuery.bindString(2, code);
                    try {
                        rateDb.beginTransaction();
                        try {
                            rateQuery.executeUpdateDelete();
                            rateDb.setTransactionSuccessful();
                        } finally {
                            rateDb.endTransaction();
                        }
                    } finally {
                        rateStatement.release(rateQuery);
                    }
                    // The rate DAO is fetched again, this time for its clearStatement, which is
                    // bound the same way.
                    RateDao otherRateDao = database.rateDao();
                    RoomDatabase otherRateDb = otherRateDao.database;
                    otherRateDb.assertNotMainThread();
                    SharedSQLiteStatement otherRateStatement = otherRateDao.clearStatement;
                    SupportSQLiteStatement otherRateQuery = otherRateStatement.acquire();
                    if (id == null) {
                        otherRateQuery.bindNull(1);
                    } else {
                        otherRateQuery.bindString(1, id);
                    }
                    otherRateQuery.bindString(2, code);
                    try {
                        otherRateDb.beginTransaction();
                        try {
                            otherRateQuery.executeUpdateDelete();
                            otherRateDb.setTransactionSuccessful();
                        } finally {
                            otherRateDb.endTransaction();
                        }
                    } finally {
                        otherRateStatement.release(otherRateQuery);
                    }
                    StockDao stockDao = database.stockDao();
                    RoomDatabase stockDb = (MoneyDatabase_Impl) stockDao.database;
                    stockDb.assertNotMainThread();
                    // The stock DAO's currencyStatement is bound the same way.
                    SharedSQLiteStatement stockStatement = (MoneyUpdateStatement) stockDao.currencyStatement;
                    SupportSQLiteStatement stockQuery = stockStatement.acquire();
                    if (id == null) {
                        stockQuery.bindNull(1);
                    } else {
                        stockQuery.bindString(1, id);
                    }
                    stockQuery.bindString(2, code);
                    try {
                        stockDb.beginTransaction();
                        try {
                            stockQuery.executeUpdateDelete();
                            stockDb.setTransactionSuccessful();
                        } finally {
                            stockDb.endTransaction();
                        }
                    } finally {
                        stockStatement.release(stockQuery);
                    }
                    // This last step binds only the code, as its single parameter, and runs after
                    // all five paired statements have committed.
                    CurrencyDao codeCurrencyDao = database.currencyDao();
                    RoomDatabase currencyDb = codeCurrencyDao.database;
                    currencyDb.assertNotMainThread();
                    SharedSQLiteStatement currencyStatement = codeCurrencyDao.deleteStatement;
                    SupportSQLiteStatement currencyQuery = currencyStatement.acquire();
                    currencyQuery.bindString(1, code);
                    try {
                        currencyDb.beginTransaction();
                        try {
                            currencyQuery.executeUpdateDelete();
                            currencyDb.setTransactionSuccessful();
                        } finally {
                            currencyDb.endTransaction();
                        }
                    } finally {
                        currencyStatement.release(currencyQuery);
                    }
                    return;
                }
            case 3:
                {
                    // Kind 3: the store's own target holds the database. The payload list goes to
                    // the entity insert adapter and the extra list to the wallet updater.
                    MoneyStore store = (MoneyStore) this.target;
                    Intrinsics.checkNotNullParameter(store, "this$0");
                    ArrayList codes = (ArrayList) this.payload;
                    ArrayList ids = (ArrayList) this.extra;
                    // Fails with ClassCastException unless the store's target is a MoneyDatabase.
                    MoneyDatabase database = (MoneyDatabase) store.target;
                    MoneyEntityDao entityDao = database.moneyEntityDao();
                    RoomDatabase entityDb = (MoneyDatabase_Impl) entityDao.database;
                    entityDb.assertNotMainThread();
                    entityDb.beginTransaction();
                    try {
                        ((RateOpInsertAdapter) entityDao.insertAdapter).insert(codes);
                        entityDb.setTransactionSuccessful();
                    } finally {
                        entityDb.endTransaction();
                    }
                    WalletDao walletDao = database.walletDao();
                    RoomDatabase walletDb = (MoneyDatabase_Impl) walletDao.database;
                    walletDb.assertNotMainThread();
                    // The wallet changes use a separate transaction, so if they fail, the entity
                    // inserts stay committed.
                    walletDb.beginTransaction();
                    try {
                        ((EntityUpdater) walletDao.entityUpdater).handleMultiple(ids);
                        walletDb.setTransactionSuccessful();
                    } finally {
                        walletDb.endTransaction();
                    }
                    return;
                }
            case 4:
                {
                    // Kind 4: if the flag is already true, the supplier is skipped and the
                    // completer is left untouched.
                    CallbackToFutureAdapter.Completer callback = (CallbackToFutureAdapter.Completer) this.payload;
                    Function0 supplier = (Function0) this.extra;
                    if (!((AtomicBoolean) this.target).get()) {
                        try {
                            // Any Throwable from the supplier, errors included, fails the future
                            // rather than escaping run().
                            callback.set(supplier.invoke());
                        } catch (Throwable throwable) {
                            callback.setException(throwable);
                        }
                    }
                    return;
                }
            case 5:
                {
                    // Same as kind 4, but the supplier is stored as a Lambda by the three-argument
                    // constructor and cast back here.
                    CallbackToFutureAdapter.Completer callback = (CallbackToFutureAdapter.Completer) this.payload;
                    Lambda supplier = (Lambda) this.extra;
                    if (!((AtomicBoolean) this.target).get()) {
                        try {
                            callback.set(((Function0) supplier).invoke());
                        } catch (Throwable throwable) {
                            callback.setException(throwable);
                        }
                    }
                    return;
                }
            case 6:
                // Kind 6 waits for and logs the worker's result.
                notifyExecuted();
                return;
            // Kind 1 and any unlisted kind start the work for the payload's StartStopToken with
            // the extra's runtime extras.
            default:
                {
                    ((WorkLauncherImpl) this.target).getProcessor().startWork((StartStopToken) this.payload, (WorkerParameters.RuntimeExtras) this.extra);
                    return;
                }
        }
    }

    /**
     * Gives kind 5; the supplier is stored as a Lambda and cast back to Function0 in run().
     */
    public WorkTaskRunnable(AtomicBoolean target, CallbackToFutureAdapter.Completer payload, Function0 extra) {
        // Target is the flag that run() checks before invoking the supplier.
        kind = 5;
        this.target = target;
        this.payload = payload;
        // The supplier must be a Kotlin Lambda subclass, or this cast throws ClassCastException.
        this.extra = (Lambda) extra;
    }

    /**
     * Fixes kind 2. The extra entry comes before the payload code here, the reverse of the field
     * order.
     */
    public WorkTaskRunnable(MoneyDao target, CurrencyEntry extra, String payload) {
        kind = 2;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }
}

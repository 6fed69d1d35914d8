package app.worker;

import B1.H_2;

import H0.f;
import H0.h_2;
import H0.v_2;
import H0.x_2;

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

import l0.SharedSQLiteStatement;
import l0.RoomDatabase;
import l0.RoomSQLiteQuery;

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

import y0.E_2;

import z0.D_2;

import Y1.Intrinsics;

/** Runnable whose task is selected by {@code kind}. */
public final class WorkTaskRunnable implements Runnable {
    /**
     * Selects the task run() performs; the other three fields are cast to a different type for
     * each value, so they must match the kind.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * The caller must supply target, payload and extra of the types the chosen kind casts them to,
     * or run() throws ClassCastException.
     */
    public WorkTaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Reports a finished work record to the listeners of the processor held in target.
     */
    private final void notifyExecuted() {
        z0.d_2 processor = (z0.d_2) this.target;
        u.l_2 future = (u.l_2) this.payload;
        D_2 record = (D_2) this.extra;
        processor.getClass();
        // Defaults to true so listeners are told to reschedule when the future's result can't be
        // read.
        boolean reschedule = true;
        try {
            if (false) {
                throw (ExecutionException) null;
            }
            reschedule = (Boolean) future.b.get();
        } catch (InterruptedException | ExecutionException ignored) {
            // reschedule stays true when the result can't be read
        }
        // Runs under the processor's lock so the removal check and the listener loop see one
        // consistent state.
        synchronized (processor.k) {
            H0.j workSpecId = E_2.x(record.a_3);
            String id = workSpecId.a;
            // Removes the entry only if it still maps to this record; a newer record under the
            // same id is left in place.
            if (processor.d(id) == record) {
                processor.b(id);
            }
            y0.w_2.d().a(z0.d_2.l, z0.d_2.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
            // Listeners are called while the lock is held, so they must not block on it.
            for (z0.a_2 listener : (ArrayList<z0.a_2>) processor.j) {
                listener.d(workSpecId, reschedule);
            }
        }
    }

    @Override
    public final void run() {
        // Kinds 4 and 5 run the same steps; 5 only differs in how its supplier is typed.
        switch (this.kind) {
            case 0:
                {
                    v_2 binding = ((WorkDatabase) this.target).w();
                    binding.getClass();
                    // State values 2, 3 and 5 are excluded, so only ids whose work is in any other
                    // state are collected for the name bound at parameter 1.
                    RoomSQLiteQuery query = RoomSQLiteQuery.a("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
                    query.e((String) this.payload, 1);
                    RoomDatabase database = (WorkDatabase_Impl) binding.a_3;
                    // Called before every query and transaction here, ahead of any cursor or
                    // statement use.
                    database.b();
                    Cursor cursor = f.S(database, query, false);
                    ArrayList list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.getString(0));
                        }
                    } finally {
                        // The cursor is closed and the query released even if reading a row fails.
                        cursor.close();
                        query.h();
                    }
                    // Ids are handled only after the cursor is closed, so the cursor is not held
                    // open while each id is processed.
                    for (String s : (ArrayList<String>) list) {
                        E_2.i((z0.q_2) this.extra, s);
                    }
                    return;
                }
            case 1:
                {
                    H_2 listener = (H_2) this.target;
                    E_2 callback = (E_2) this.payload;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                    listener.getClass();
                    try {
                        // A null request means no font provider was found, which is reported
                        // through the catch below.
                        X.g_2 request = a.a_2.q((Context) listener.c);
                        if (request == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        X.r_2 holder = (X.r_2) (X.i_2) request.b;
                        // The executor is set under the holder's lock before loading starts.
                        synchronized (holder.e) {
                            holder.g = executor;
                        }
                        ((X.i_2) request.b).l(new X.l_2(callback, executor));
                    } catch (Throwable throwable) {
                        // Any failure goes to the callback and the executor is shut down, so it is
                        // not left running.
                        callback.f0(throwable);
                        executor.shutdown();
                    }
                    return;
                }
            case 2:
                {
                    // Stores entry, points every row that uses code at entry.id, then deletes code
                    // from the currency table.
                    MoneyDao dao = (MoneyDao) this.target;
                    Intrinsics.e(dao, "this$0");
                    CurrencyEntry entry = (CurrencyEntry) this.extra;
                    String code = (String) this.payload;
                    MoneyDatabase database = dao.database;
                    CurrencyDao currencyDao = database.currencyDao();
                    RoomDatabase db = (MoneyDatabase_Impl) currencyDao.database;
                    db.b();
                    db.c();
                    // The new currency is inserted first so it is already present when the rows
                    // below are pointed at it.
                    try {
                        ((H0.b_2) currencyDao.insertAdapter).i(entry);
                        db.p();
                    } finally {
                        db.j();
                    }
                    MoneyEntityDao entityDao = database.moneyEntityDao();
                    RoomDatabase entityDb = (MoneyDatabase_Impl) entityDao.database;
                    entityDb.b();
                    SharedSQLiteStatement entityStatement = (h_2) entityDao.currencyStatement;
                    q0.j entityQuery = entityStatement.a();
                    String id = entry.id;
                    // A null id is bound as SQL NULL instead of failing.
                    if (id == null) {
                        entityQuery.d(1);
                    } else {
                        entityQuery.e(id, 1);
                    }
                    entityQuery.e(code, 2);
                    // The outer finally returns the shared statement even when its transaction
                    // throws.
                    try {
                        entityDb.c();
                        try {
                            entityQuery.b();
                            entityDb.p();
                        } finally {
                            entityDb.j();
                        }
                    } finally {
                        entityStatement.d(entityQuery);
                    }
                    // Wallet, both rate columns and stock rows are changed the same way, each in
                    // its own transaction.
                    WalletDao walletDao = database.walletDao();
                    RoomDatabase walletDb = (MoneyDatabase_Impl) walletDao.database;
                    walletDb.b();
                    SharedSQLiteStatement walletStatement = (MoneyUpdateStatement) walletDao.currencyStatement;
                    q0.j walletQuery = walletStatement.a();
                    // Each following update binds id to parameter 1 and code to parameter 2.
                    if (id == null) {
                        walletQuery.d(1);
                    } else {
                        walletQuery.e(id, 1);
                    }
                    walletQuery.e(code, 2);
                    try {
                        walletDb.c();
                        try {
                            walletQuery.b();
                            walletDb.p();
                        } finally {
                            walletDb.j();
                        }
                    } finally {
                        walletStatement.d(walletQuery);
                    }
                    RateDao rateDao = database.rateDao();
                    RoomDatabase rateDb = rateDao.database;
                    rateDb.b();
                    SharedSQLiteStatement rateStatement = rateDao.currencyStatement;
                    q0.j rateQuery = rateStatement.a();
                    if (id == null) {
                        rateQuery.d(1);
                    } else {
                        rateQuery.e(id, 1);
                    }
                    rateQuery.e(code, 2);
                    try {
                        rateDb.c();
                        try {
                            rateQuery.b();
                            rateDb.p();
                        } finally {
                            rateDb.j();
                        }
                    } finally {
                        rateStatement.d(rateQuery);
                    }
                    // Rates name two currencies, so a second statement handles the other column.
                    RateDao rateDao1 = database.rateDao();
                    RoomDatabase rateDb1 = rateDao1.database;
                    rateDb1.b();
                    SharedSQLiteStatement rateStatement1 = rateDao1.secondCurrencyStatement;
                    q0.j rateQuery1 = rateStatement1.a();
                    if (id == null) {
                        rateQuery1.d(1);
                    } else {
                        rateQuery1.e(id, 1);
                    }
                    rateQuery1.e(code, 2);
                    try {
                        rateDb1.c();
                        try {
                            rateQuery1.b();
                            rateDb1.p();
                        } finally {
                            rateDb1.j();
                        }
                    } finally {
                        rateStatement1.d(rateQuery1);
                    }
                    StockDao stockDao = database.stockDao();
                    RoomDatabase stockDb = (MoneyDatabase_Impl) stockDao.database;
                    stockDb.b();
                    SharedSQLiteStatement stockStatement = (MoneyUpdateStatement) stockDao.currencyStatement;
                    q0.j stockQuery = stockStatement.a();
                    if (id == null) {
                        stockQuery.d(1);
                    } else {
                        stockQuery.e(id, 1);
                    }
                    stockQuery.e(code, 2);
                    try {
                        stockDb.c();
                        try {
                            stockQuery.b();
                            stockDb.p();
                        } finally {
                            stockDb.j();
                        }
                    } finally {
                        stockStatement.d(stockQuery);
                    }
                    // The old code is deleted last, after no updated row still names it.
                    CurrencyDao currencyDao1 = database.currencyDao();
                    RoomDatabase currencyDb = (MoneyDatabase_Impl) currencyDao1.database;
                    currencyDb.b();
                    SharedSQLiteStatement currencyStatement = (h_2) currencyDao1.deleteStatement;
                    q0.j currencyQuery = currencyStatement.a();
                    currencyQuery.e(code, 1);
                    try {
                        currencyDb.c();
                        try {
                            currencyQuery.b();
                            currencyDb.p();
                        } finally {
                            currencyDb.j();
                        }
                    } finally {
                        currencyStatement.d(currencyQuery);
                    }
                    return;
                }
            case 3:
                {
                    // Inserts codes through the entity adapter, then passes ids to the wallet
                    // updater, in two separate transactions.
                    o.n_2 menu = (o.n_2) this.target;
                    Intrinsics.e(menu, "this$0");
                    ArrayList codes = (ArrayList) this.payload;
                    ArrayList ids = (ArrayList) this.extra;
                    MoneyDatabase database = (MoneyDatabase) menu.c;
                    MoneyEntityDao entityDao = database.moneyEntityDao();
                    RoomDatabase entityDb = (MoneyDatabase_Impl) entityDao.database;
                    entityDb.b();
                    entityDb.c();
                    try {
                        ((RateOpInsertAdapter) entityDao.insertAdapter).h(codes);
                        entityDb.p();
                    } finally {
                        entityDb.j();
                    }
                    WalletDao walletDao = database.walletDao();
                    RoomDatabase walletDb = (MoneyDatabase_Impl) walletDao.database;
                    walletDb.b();
                    walletDb.c();
                    try {
                        ((EntityUpdater) walletDao.entityUpdater).g(ids);
                        walletDb.p();
                    } finally {
                        walletDb.j();
                    }
                    return;
                }
            case 4:
                {
                    u.i_2 callback = (u.i_2) this.payload;
                    X1.a_2 supplier = (X1.a_2) this.extra;
                    // A set flag means cancelled, so the supplier is skipped and the callback is
                    // never called.
                    if (!((AtomicBoolean) this.target).get()) {
                        try {
                            callback.a(supplier.a());
                        } catch (Throwable throwable) {
                            // A throwing supplier goes to the callback as a failure instead of
                            // escaping run().
                            callback.b(throwable);
                        }
                    }
                    return;
                }
            case 5:
                {
                    u.i_2 callback = (u.i_2) this.payload;
                    Y1.i_2 supplier = (Y1.i_2) this.extra;
                    if (!((AtomicBoolean) this.target).get()) {
                        try {
                            callback.a(((X1.a_2) supplier).a());
                        } catch (Throwable throwable) {
                            callback.b(throwable);
                        }
                    }
                    return;
                }
            // Kind 6 is handled in notifyExecuted.
            case 6:
                notifyExecuted();
                return;
            // Every kind not listed above, including negative values, ends here.
            default:
                {
                    ((z0.d_2) ((x_2) this.target).c).h((z0.j) this.payload, (y0.k_2) this.extra);
                    return;
                }
        }
    }

    /**
     * Gives kind 5; the supplier is stored as Y1.i_2 and cast back to X1.a_2 in run().
     */
    public WorkTaskRunnable(AtomicBoolean target, u.i_2 payload, X1.a_2 extra) {
        kind = 5;
        this.target = target;
        this.payload = payload;
        this.extra = (Y1.i_2) extra;
    }

    /**
     * Gives kind 2, the currency replacement task.
     */
    public WorkTaskRunnable(MoneyDao target, CurrencyEntry extra, String payload) {
        kind = 2;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }
}

/*
 * One class whose behaviour depends on what target holds: a BaseMenuPresenter for the menu-close
 * and submenu callbacks, a no-argument Constructor for construct, a MoneyDatabase for the Room
 * queries, inserts and table clearing, or a main-looper Handler built by the no-argument
 * constructor. Each method casts target to the type it needs, so a caller must pair a method with
 * a matching target or get a ClassCastException. The database methods assert they are not inside a
 * suspending transaction. They wrap writes in begin, mark-successful and end steps, so an
 * exception rolls the write back, and they release cursors, queries and statements in finally
 * blocks.
 */
package app.menu;

import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import app.money.dao.CategoryDao;
import app.money.dao.CurrencyDao;
import app.money.dao.CurrencyEntry;
import app.money.dao.LayoutBinding;
import app.money.dao.MoneyEntityDao;
import app.money.dao.MoneyUpdateStatement;
import app.money.dao.OperationDate;
import app.money.dao.RateDao;
import app.money.dao.StockDao;
import app.money.dao.WalletDao;
import app.money.dao.WalletInsertAdapter;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.core.os.HandlerCompat;

import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import app.money.dao.InsertionAdapter;
import app.money.dao.MoneyDeleteStatement;

import androidx.room.util.CursorUtil;
import kotlin.jvm.internal.Intrinsics;

public class MoneyStore
{
  // Selects which behaviour this instance provides for its target
  public final int kind;
  /**
   * Untyped on purpose of use: every method casts it to its own expected type, so its meaning
   * depends entirely on which method is called.
   */
  public final Object target;

  public MoneyStore(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }

  public void onStateChanged(int state)
  {
  }

  public void onMenuClosed(MenuBuilder menuBuilder, boolean allMenusAreClosing)
  {
    // A closing submenu closes the root of its parent menu as well, so the whole chain above the
    // submenu is dismissed with it.
    if ((menuBuilder instanceof SubMenuBuilder))
    {
      ((MenuBuilder)((SubMenuBuilder)menuBuilder).getParentMenu()).getRootMenu().close(false);
    }
    // Here the target must be a BaseMenuPresenter; its callback is optional and is skipped when null.
    MenuPresenter.Callback callback = ((BaseMenuPresenter)this.target).getCallback();
    if (callback != null)
    {
      callback.onCloseMenu(menuBuilder, allMenusAreClosing);
    }
  }

  /**
   * Forwards a submenu open request to the presenter's callback; returns false when no callback is
   * set, meaning the request is not handled here.
   */
  public boolean onSubMenuSelected(MenuBuilder menuBuilder)
  {
    BaseMenuPresenter presenter = (BaseMenuPresenter)this.target;
    ((SubMenuBuilder)menuBuilder).getItem().getClass();
    // This and the getClass call on the item above only force a NullPointerException early if the
    // submenu's item or the presenter is null.
    presenter.getClass();
    MenuPresenter.Callback callback = presenter.getCallback();
    return callback != null ? callback.onOpenSubMenu(menuBuilder) : false;
  }

  /**
   * Creates a new instance through the Constructor held in target, turning every reflection
   * failure into an unchecked RuntimeException.
   */
  public Object construct()
  {
    Object obj = this.target;
    // Every kind expects a no-argument Constructor.
    switch (kind)
    {
      default:
        Constructor<?> constructor = (Constructor<?>)obj;
        try
        {
          // A null argument array is accepted by reflection for a constructor with zero
          // parameters.
          return constructor.newInstance((Object[])null);
        }
        catch (InstantiationException e)
        {
          throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e);
        }
        catch (InvocationTargetException e)
        {
          // Wraps the exception thrown by the constructor body itself rather than the reflection
          // wrapper, so callers see the real cause.
          throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e.getCause());
        }
        catch (IllegalAccessException e)
        {
          throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }
  }

  public void onScaleChanged(int position, float scale)
  {
  }

  public void onVisibilityChanged(int visibility)
  {
  }

  /**
   * Reads every row of currency_table into CurrencyEntry objects in cursor order; an empty table
   * yields an empty list, not null.
   */
  public ArrayList getCurrencies()
  {
    CurrencyDao currencyDao = ((MoneyDatabase)this.target).currencyDao();
    currencyDao.getClass();
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM currency_table", 0);
    RoomDatabase database = currencyDao.database;
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    Cursor cursor = DBUtil.query(database, query, false, null);
    try
    {
      // Indices are looked up by column name once before the loop, so the reads do not depend on
      // the table's column order; a missing column throws.
      int currencyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
      int aboutColumn = CursorUtil.getColumnIndexOrThrow(cursor, "about");
      int symbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
      int archiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
      int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
      int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      // Pre-sized to the row count so adding rows never regrows the list.
      ArrayList currencies = new ArrayList(cursor.getCount());
      while (cursor.moveToNext())
      {
        String currency;
        String about;
        // Text columns keep SQL NULL as Java null instead of reading it as a string.
        if (cursor.isNull(currencyColumn))
        {
          currency = null;
        }
        else
        {
          currency = cursor.getString(currencyColumn);
        }
        if (cursor.isNull(aboutColumn))
        {
          about = null;
        }
        else
        {
          about = cursor.getString(aboutColumn);
        }
        // The stored integer is narrowed to a char, keeping only its low 16 bits: 65 yields 'A',
        // and so does 65601.
        char symbol = (char)cursor.getInt(symbolColumn);
        int archive = cursor.getInt(archiveColumn);
        long order = cursor.getLong(orderColumn);
        int type = cursor.getInt(typeColumn);
        CurrencyEntry entry = new CurrencyEntry(currency, about, symbol, archive, order, type);
        currencies.add(entry);
      }
      return currencies;
    }
    finally
    {
      // The cursor is closed before the query is released, because release hands the query object
      // back to Room's shared pool for reuse.
      cursor.close();
      query.release();
    }
  }

  /**
   * Empties seven tables one DAO at a time, each delete in its own transaction. A failure part-way
   * leaves the earlier tables already empty and the later ones untouched.
   */
  public void clearAllTables()
  {
    MoneyDatabase db = (MoneyDatabase)this.target;
    StockDao bankDao = db.stockDao();
    RoomDatabase bankDb = (MoneyDatabase_Impl)bankDao.database;
    bankDb.assertNotSuspendingTransaction();
    MoneyUpdateStatement bankStatement = (MoneyUpdateStatement)bankDao.deleteStatement;
    // The shared statement is released in the outer finally even if the transaction throws, so the
    // next caller can acquire it again.
    SupportSQLiteStatement bankStmt = bankStatement.acquire();
    try
    {
      bankDb.beginTransaction();
      try
      {
        // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
        // back.
        bankStmt.executeUpdateDelete();
        bankDb.setTransactionSuccessful();
      }
      finally
      {
        bankDb.endTransaction();
      }
    }
    finally
    {
      bankStatement.release(bankStmt);
    }
    MoneyEntityDao dao = db.getOperationDao();
    RoomDatabase operationDb = (MoneyDatabase_Impl)dao.database;
    operationDb.assertNotSuspendingTransaction();
    MoneyDeleteStatement operationStatement = (MoneyDeleteStatement)dao.deleteAllStatement;
    SupportSQLiteStatement operationStmt = operationStatement.acquire();
    try
    {
      operationDb.beginTransaction();
      try
      {
        operationStmt.executeUpdateDelete();
        operationDb.setTransactionSuccessful();
      }
      finally
      {
        operationDb.endTransaction();
      }
    }
    finally
    {
      operationStatement.release(operationStmt);
    }
    // The local variable names in this and the later blocks do not match the DAO each block uses;
    // go by the DAO call.
    WalletDao walletDao = db.walletDao();
    RoomDatabase rateDb = (MoneyDatabase_Impl)walletDao.database;
    rateDb.assertNotSuspendingTransaction();
    MoneyUpdateStatement rateStatement = (MoneyUpdateStatement)walletDao.deleteAllStatement;
    SupportSQLiteStatement rateStmt = rateStatement.acquire();
    try
    {
      rateDb.beginTransaction();
      try
      {
        rateStmt.executeUpdateDelete();
        rateDb.setTransactionSuccessful();
      }
      finally
      {
        rateDb.endTransaction();
      }
    }
    finally
    {
      rateStatement.release(rateStmt);
    }
    // This DAO exposes its database through its root field rather than a database field.
    LayoutBinding binding = db.bankDao();
    RoomDatabase bindingDb = (MoneyDatabase_Impl)binding.root;
    bindingDb.assertNotSuspendingTransaction();
    MoneyDeleteStatement bindingStatement = (MoneyDeleteStatement)binding.deleteAllStatement;
    SupportSQLiteStatement bindingStmt = bindingStatement.acquire();
    try
    {
      bindingDb.beginTransaction();
      try
      {
        bindingStmt.executeUpdateDelete();
        bindingDb.setTransactionSuccessful();
      }
      finally
      {
        bindingDb.endTransaction();
      }
    }
    finally
    {
      bindingStatement.release(bindingStmt);
    }
    CategoryDao categoryDao = db.getCategoryDao();
    RoomDatabase categoryDb = (MoneyDatabase_Impl)categoryDao.database;
    categoryDb.assertNotSuspendingTransaction();
    MoneyDeleteStatement categoryStatement = (MoneyDeleteStatement)categoryDao.deleteAllStatement;
    SupportSQLiteStatement categoryStmt = categoryStatement.acquire();
    try
    {
      categoryDb.beginTransaction();
      try
      {
        categoryStmt.executeUpdateDelete();
        categoryDb.setTransactionSuccessful();
      }
      finally
      {
        categoryDb.endTransaction();
      }
    }
    finally
    {
      categoryStatement.release(categoryStmt);
    }
    // Unlike the other blocks, this one uses the DAO's database and statement without casting
    // them.
    RateDao rateDao = db.rateDao();
    RoomDatabase currencyDb = rateDao.database;
    currencyDb.assertNotSuspendingTransaction();
    SharedSQLiteStatement currencyStatement = rateDao.deleteAllStatement;
    SupportSQLiteStatement currencyStmt = currencyStatement.acquire();
    try
    {
      currencyDb.beginTransaction();
      try
      {
        currencyStmt.executeUpdateDelete();
        currencyDb.setTransactionSuccessful();
      }
      finally
      {
        currencyDb.endTransaction();
      }
    }
    finally
    {
      currencyStatement.release(currencyStmt);
    }
    CurrencyDao currencyDao = db.currencyDao();
    RoomDatabase walletDb = currencyDao.database;
    walletDb.assertNotSuspendingTransaction();
    MoneyDeleteStatement walletStatement = currencyDao.deleteAllStatement;
    SupportSQLiteStatement walletStmt = walletStatement.acquire();
    try
    {
      walletDb.beginTransaction();
      try
      {
        walletStmt.executeUpdateDelete();
        walletDb.setTransactionSuccessful();
      }
      finally
      {
        walletDb.endTransaction();
      }
    }
    finally
    {
      walletStatement.release(walletStmt);
    }
  }

  /**
   * Finds one wallet's operations that match the currency, sum and calendar day and are not
   * referenced by any stock_table row as a sum or fee. Each result pairs the id with its formatted
   * day.
   */
  public ArrayList getOperationDates(String walletTitle, String currency, String sum, String date)
  {
    // Only walletTitle is checked; a null title throws here, before any query is acquired.
    Intrinsics.checkNotNullParameter(walletTitle, "walletTitle");
    MoneyEntityDao moneyDao = ((MoneyDatabase)this.target).getOperationDao();
    moneyDao.getClass();
    // Dividing the millisecond date by 1000 gives Unix seconds that strftime formats as a UTC day,
    // so 86400000 becomes 1970-01-02. The date argument must match that text exactly. The NOT NULL
    // filters matter: one NULL in a NOT IN list would exclude every operation.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\nSELECT ops.id, strftime('%Y-%m-%d', ops.date / 1000, 'unixepoch') as op_date FROM op_table as ops\nJOIN wallet_table w ON w.id = ops.wallet_id\nWHERE \nops.id NOT IN (SELECT sum_id FROM stock_table WHERE sum_id NOT NULL)\nAND\nops.id NOT IN (SELECT fee_id FROM stock_table WHERE fee_id NOT NULL)\nAND w.wallet == ?\nAND ops.currency == ?\nAND ops.sum == ?\nAND op_date == ?\n", 4);
    // Room's bindString takes the 1-based index first and the value second.
    query.bindString(1, walletTitle);
    query.bindString(2, currency);
    query.bindString(3, sum);
    query.bindString(4, date);
    RoomDatabase database = (MoneyDatabase_Impl)moneyDao.database;
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    try
    {
      ArrayList operationDates = new ArrayList(cursor.getCount());
      while (cursor.moveToNext())
      {
        Long id;
        // Columns are read by position in SELECT order: 0 is the id, 1 the formatted day.
        if (cursor.isNull(0))
        {
          id = null;
        }
        else
        {
          id = cursor.getLong(0);
        }
        String dateText;
        if (cursor.isNull(1))
        {
          dateText = null;
        }
        else
        {
          dateText = cursor.getString(1);
        }
        OperationDate opDate = new OperationDate(id, dateText);
        operationDates.add(opDate);
      }
      return operationDates;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }

  /**
   * Inserts the whole list in one transaction, so if the adapter throws, none of the batch is
   * committed.
   */
  public void insertCategories(ArrayList categories)
  {
    CategoryDao categoryDao = ((MoneyDatabase)this.target).getCategoryDao();
    RoomDatabase database = (MoneyDatabase_Impl)categoryDao.database;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try
    {
      ((InsertionAdapter)categoryDao.insertIgnoreAdapter).insert(categories);
      database.setTransactionSuccessful();
    }
    finally
    {
      database.endTransaction();
    }
  }

  /**
   * Same single-transaction batch insert as for categories, applied to wallets.
   */
  public void insertWallets(ArrayList wallets)
  {
    WalletDao walletDao = ((MoneyDatabase)this.target).walletDao();
    RoomDatabase database = (MoneyDatabase_Impl)walletDao.database;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try
    {
      ((WalletInsertAdapter)walletDao.walletInsertIgnoreAdapter).insert(wallets);
      database.setTransactionSuccessful();
    }
    finally
    {
      database.endTransaction();
    }
  }

  // Holds an asynchronous handler bound to the main looper
  public MoneyStore()
  {
    // This constructor always sets kind 7 and stores a main-looper Handler whose messages are
    // asynchronous, so synchronization barriers on the looper do not hold them back.
    this.kind = 7;
    Handler handler;
    Looper mainLooper = Looper.getMainLooper();
    // From API 28, asynchronous handlers are created through HandlerCompat. Older levels reach the
    // hidden three-argument Handler constructor by reflection.
    if (Build.VERSION.SDK_INT >= 28)
    {
      handler = HandlerCompat.createAsync(mainLooper);
    }
    else
    {
      try
      {
        Constructor<Handler> handlerConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
        // The null callback and true flag request a handler with no callback and asynchronous
        // messages.
        handler = handlerConstructor.newInstance(mainLooper, null, Boolean.TRUE);
      }
      catch (IllegalAccessException | InstantiationException | NoSuchMethodException e)
      {
        // If the hidden constructor is missing or inaccessible, a plain synchronous main-looper
        // handler is used instead of failing.
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
        handler = new Handler(mainLooper);
      }
      catch (InvocationTargetException invocationTarget)
      {
        // An exception from inside the Handler constructor is rethrown unchanged when it is
        // unchecked, and wrapped only when it is checked.
        Throwable cause = invocationTarget.getCause();
        if (cause instanceof RuntimeException)
        {
          throw (RuntimeException)cause;
        }
        if (cause instanceof Error)
        {
          throw (Error)cause;
        }
        throw new RuntimeException(cause);
      }
    }
    this.target = handler;
  }
}

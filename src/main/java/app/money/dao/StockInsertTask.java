/*
 * Records one stock trade. It inserts up to two wallet operations, one for the traded sum signed
 * by the trade's direction and one for the fee, then adds the stock as a new currency entry coded
 * by the commentary string. When the quantity is not zero, it writes a per-unit price as the rate
 * between that code and the wallet row's currency. Finally it stores a StockEntity that links the
 * quantity to the two operation ids. Each write commits on its own, with no transaction around the
 * whole run, and the DAO calls assert that it is off the main thread.
 */
package app.money.dao;

import android.database.Cursor;
import android.util.Log;

import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import csv.DateFormats;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class StockInsertTask implements Runnable {

   public final MoneyDao owner;
   public final BigDecimal amount;
   public final BigDecimal fee;
   /**
    * The sign gives the trade's direction and signs the sum operation; the absolute value is the
    * share count used in titles and the price.
    */
   public final int quantity;
   public final String commentary;
   public final String title;
   /**
    * Supplies both the wallet the operations are booked to and the currency they and the rate are
    * expressed in.
    */
   public final WalletCsvRow currencyEntity;
   /**
    * Category for the sum operation; an id of 0 or less marks it as not yet stored.
    */
   public final Category buyOp;
   public final Category feeOp;

   public StockInsertTask(BigDecimal amount, Category buyOp, MoneyDao owner, int quantity, WalletCsvRow currencyEntity, String title, String commentary, BigDecimal feeSum, Category feeOp) {
      this.amount = amount;
      this.buyOp = buyOp;
      this.owner = owner;
      this.quantity = quantity;
      this.currencyEntity = currencyEntity;
      this.title = title;
      this.commentary = commentary;
      this.fee = feeSum;
      this.feeOp = feeOp;
   }

   public void run() {

      BigDecimal zero = DateFormats.ZERO;
      MoneyDatabase database = this.owner.database;
      Account wallet = this.currencyEntity.wallet;
      int quantity = this.quantity;
      CurrencyEntry currency = this.currencyEntity.currency;

      // Operation for the traded sum, signed by the direction of the trade.
      Long sumId;
      // A zero amount, of any scale, creates no operation and leaves sumId null.
      if (this.amount.signum() != 0) {
         long categoryId = this.buyOp.id;
         long opCategoryId;
         // An unsaved category is inserted first, and its new row id is used for the operation.
         if (categoryId > 0L) {
            opCategoryId = categoryId;
         } else {
            opCategoryId = database.getCategoryDao().insert(this.buyOp);
         }

         // A quantity of -5 turns an amount of 1000 into -1000, while 5 or 0 keeps 1000.
         BigDecimal sign = BigDecimal.valueOf((long)(quantity < 0 ? -1 : 1));
         BigDecimal signedAmount = this.amount.multiply(sign);
         String currencyCode = currency.currency;
         // With title "Buy", quantity -5 and commentary "X", the title becomes "Buy 5 X".
         String opTitle = this.title + " " + Math.abs(quantity) + " " + this.commentary;
         long walletId = wallet.id;
         sumId = this.owner.insertOperation(new Operation(signedAmount, opCategoryId, walletId, null, null, currencyCode, opTitle, null, null, null, null, 3889));
      } else {
         sumId = null;
      }
      Log.d("MoneyTag", "Sum Op inserted with id = " + sumId);

      // Operation for the broker fee.
      Long feeId;
      // The fee is stored as given and is not signed by the trade's direction.
      if (this.fee.signum() != 0) {
         long categoryId = this.feeOp.id;
         long opCategoryId;
         if (categoryId > 0L) {
            opCategoryId = categoryId;
         } else {
            opCategoryId = database.getCategoryDao().insert(this.feeOp);
         }

         String currencyCode = currency.currency;
         String opTitle = this.title + " " + Math.abs(quantity) + " " + this.commentary;
         long walletId = wallet.id;
         feeId = this.owner.insertOperation(new Operation(this.fee, opCategoryId, walletId, null, null, currencyCode, opTitle, null, null, null, null, 3889));
      } else {
         feeId = null;
      }
      Log.d("MoneyTag", "Fee Op inserted with id = " + feeId);

      CurrencyDao currencyDao = database.currencyDao();
      // The count sets the new entry's order: with 7 currencies stored, the stock gets 8, and an
      // empty table gives 1.
      RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(currency) as count FROM currency_table", 0);
      RoomDatabase countDb = (MoneyDatabase_Impl) currencyDao.database;
      countDb.assertNotMainThread();
      Cursor cursor = DBUtil.query(countDb, countQuery, false, null);

      long currencyCount;
      try {
         if (cursor.moveToFirst()) {
            currencyCount = (long) cursor.getInt(0);
         } else {
            currencyCount = 0L;
         }
      } finally {
         // The cursor is closed and the query released even if reading the count throws.
         cursor.close();
         countQuery.release();
      }

      // The stock itself is stored as a currency placed after the existing ones.
      CurrencyDao insertDao = database.currencyDao();
      // Every run inserts a new entry under the commentary code, whether or not the trade amounts
      // were zero.
      CurrencyEntry stockCurrency = new CurrencyEntry(this.commentary, null, '\0', currencyCount + 1L, 2, 14);
      RoomDatabase insertDb = (MoneyDatabase_Impl) insertDao.database;
      insertDb.assertNotMainThread();
      insertDb.beginTransaction();
      try {
         ((InsertionAdapter) insertDao.insertAdapter).insert(stockCurrency);
         insertDb.setTransactionSuccessful();
      } finally {
         insertDb.endTransaction();
      }

      // A quantity of 0 skips the rate step, which also keeps the division below from dividing by
      // zero.
      if (quantity != 0) {
         BigDecimal count = BigDecimal.valueOf((long) Math.abs(quantity));
         RateEntry rate = database.rateDao().findLatestRate(this.commentary, currency.currency);
         Log.d("MoneyTag", "Rate found: id = " + (rate != null ? Long.valueOf(rate.rowId) : null) + " q=" + count);

         // Price per share at 4 decimals, rounded half up: 1000 / 3 gives 333.3333 and 10 / 4
         // gives 2.5000.
         BigDecimal price = this.amount.divide(count, 4, RoundingMode.HALF_UP);
         if (rate != null) {
            String firstCurrency = rate.fromCurrency;
            String secondCurrency = rate.toCurrency;
            String currencyCode = currency.currency;
            // Stock-to-currency rates store 1 : price and the reverse pair stores price : 1. A
            // rate that matches neither keeps its digits, but still gets a new verification date
            // and is saved.
            if (Intrinsics.areEqual(firstCurrency, this.commentary) && Intrinsics.areEqual(secondCurrency, currencyCode)) {
               BigDecimal one = BigDecimal.valueOf(1L);
               rate.fromDigits = one;
               rate.toDigits = price;
            } else if (Intrinsics.areEqual(firstCurrency, currencyCode) && Intrinsics.areEqual(secondCurrency, this.commentary)) {
               rate.fromDigits = price;
               BigDecimal one = BigDecimal.valueOf(1L);
               rate.toDigits = one;
            }

            long now = System.currentTimeMillis();
            rate.verificationDate = new Date(now);
            database.rateDao().updateRate(rate);
         } else {
            String currencyCode = currency.currency;
            // With no rate found, a new stock-to-currency rate is created with the price.
            RateEntry newRate = new RateEntry(null, this.commentary, price, currencyCode, null, 35);
            database.rateDao().insertRate(newRate);
         }

      }

      // sumId and feeId stay null when the amount or the fee was zero.
      StockEntity stock = new StockEntity(this.commentary, quantity, sumId, feeId, 1);

      StockDao stockDao = database.stockDao();
      RoomDatabase stockDb = (MoneyDatabase_Impl) stockDao.database;
      stockDb.assertNotMainThread();
      stockDb.beginTransaction();
      long stockId;
      try {
         // The returned row id is only logged.
         stockId = ((InsertionAdapter) stockDao.insertStockAdapter).insertAndReturnId(stock);
         stockDb.setTransactionSuccessful();
      } finally {
         stockDb.endTransaction();
      }

      Log.d("MoneyTag", "Stock inserted with id = " + stockId);

   }

}

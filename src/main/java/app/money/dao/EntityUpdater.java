/*
 * Room update adapter that writes a whole entity row, matched by its id, into one of three tables
 * chosen by caseId: operations for 0, rates for 1 and wallets for any other value. createQuery
 * supplies the UPDATE text and bind fills its placeholders from the entity. update hands the
 * entity to Room's handle, which runs the statement. The dao passed in must match the case,
 * because bind casts it to MoneyEntityDao, RateDao or WalletDao.
 */
package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.TypeConverters;

public final class EntityUpdater extends EntityDeletionOrUpdateAdapter<Object> {
   public final int caseId;
   public final Object dao;

   /**
    * Returns the count from handle, the number of rows changed; 0 means no row has the entity's
    * id.
    */
   public final int update(Object entity) {
      return handle(entity);
   }

   public EntityUpdater(Object dao, MoneyDatabase_Impl database, int caseId) {
      super(database);
      this.caseId = caseId;
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      switch (this.caseId) {
         case 0:
            return "UPDATE OR ABORT `op_table` SET `id` = ?,`sum` = ?,`category_id` = ?,`wallet_id` = ?,`date` = ?,`shop` = ?,`currency` = ?,`title` = ?,`commentary` = ?,`additional_information` = ?,`wallet_sum` = ?,`rate` = ? WHERE `id` = ?";
         case 1:
            return "UPDATE OR ABORT `rate_table` SET `id` = ?,`from_digits` = ?,`from_currency` = ?,`to_digits` = ?,`to_currency` = ?,`verification_date` = ? WHERE `id` = ?";
         default:
            return "UPDATE OR ABORT `wallet_table` SET `id` = ?,`wallet` = ?,`currency` = ?,`balance` = ?,`verification_date` = ?,`archive` = ?,`order` = ?,`bank_id` = ?,`broker` = ? WHERE `id` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      String text;
      String otherText;
      Long time;
      switch (this.caseId) {
         case 0:
            Operation operation = (Operation)entity;
            statement.bindLong(1, operation.id);
            // This cast throws ClassCastException if the adapter was built with a dao of another
            // type.
            Object typeConverter = ((MoneyEntityDao)this.dao).typeConverter;
            text = TypeConverters.fromDecimal(operation.sum);
            if (text == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, text);
            }

            statement.bindLong(3, operation.categoryId);
            statement.bindLong(4, operation.walletId);
            time = TypeConverters.fromDate(operation.date);
            if (time == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, time);
            }

            text = operation.shop;
            if (text == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, text);
            }

            text = operation.currency;
            if (text == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, text);
            }

            text = operation.title;
            if (text == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, text);
            }

            text = operation.commentary;
            if (text == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, text);
            }

            text = operation.additionalInformation;
            if (text == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, text);
            }

            text = TypeConverters.fromDecimal(operation.walletSum);
            if (text == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, text);
            }

            text = TypeConverters.fromDecimal(operation.rate);
            if (text == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, text);
            }

            // Position 13 is the WHERE id. Example: an operation with id 7 binds 7 at both 1 and
            // 13, so it rewrites its own row.
            statement.bindLong(13, operation.id);
            break;
         case 1:
            RateEntry rate = (RateEntry)entity;
            statement.bindLong(1, rate.rowId);
            TypeConverters rateConverters = ((RateDao)this.dao).converters;
            text = TypeConverters.fromDecimal(rate.fromDigits);
            if (text == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, text);
            }

            text = rate.fromCurrency;
            if (text == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, text);
            }

            text = TypeConverters.fromDecimal(rate.toDigits);
            if (text == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, text);
            }

            text = rate.toCurrency;
            if (text == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, text);
            }

            time = TypeConverters.fromDate(rate.verificationDate);
            if (time == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, time);
            }

            // Rate rows use rowId for both the id column and the WHERE clause.
            statement.bindLong(7, rate.rowId);
            break;
         default:
            Account account = (Account)entity;
            statement.bindLong(1, account.id);
            text = account.wallet;
            if (text == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, text);
            }

            otherText = account.currency;
            if (otherText == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, otherText);
            }

            Object walletConverter = ((WalletDao)this.dao).converter;
            otherText = TypeConverters.fromDecimal(account.balance);
            if (otherText == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, otherText);
            }

            time = TypeConverters.fromDate(account.verificationDate);
            if (time == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, time);
            }

            // Positions follow the wallet query: flags fill the archive column, order the order
            // column, and kind the broker column at 9.
            statement.bindLong(6, account.flags);
            statement.bindLong(7, account.order);
            Long bankId = account.bankId;
            // A null bankId stores NULL in bank_id instead of a number.
            if (bankId == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, bankId);
            }

            statement.bindLong(9, account.kind);
            // Position 10 is the WHERE id, the same value bound at position 1.
            statement.bindLong(10, account.id);
      }
   }
}

package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import converter.Converters;

/**
 * One updater for three tables picked by caseId: 0 is operations, 1 is rates, and anything else is
 * wallets.
 */
public final class EntityUpdater extends l0.l_2 {
   public final int caseId;
   public final Object dao;

   public EntityUpdater(Object dao, MoneyDatabase_Impl database, int caseId) {
      super(database);
      this.caseId = caseId;
      this.dao = dao;
   }

   @Override
   public final String c() {
      switch (this.caseId) {
         case 0:
            // Each UPDATE binds id twice, once for SET and once for WHERE, so e() must bind it at
            // both the first and the last index.
            return "UPDATE OR ABORT `op_table` SET `id` = ?,`sum` = ?,`category_id` = ?,`wallet_id` = ?,`date` = ?,`shop` = ?,`currency` = ?,`title` = ?,`commentary` = ?,`additional_information` = ?,`wallet_sum` = ?,`rate` = ? WHERE `id` = ?";
         case 1:
            return "UPDATE OR ABORT `rate_table` SET `id` = ?,`from_digits` = ?,`from_currency` = ?,`to_digits` = ?,`to_currency` = ?,`verification_date` = ? WHERE `id` = ?";
         default:
            return "UPDATE OR ABORT `wallet_table` SET `id` = ?,`wallet` = ?,`currency` = ?,`balance` = ?,`verification_date` = ?,`archive` = ?,`order` = ?,`bank_id` = ?,`broker` = ? WHERE `id` = ?";
      }
   }

   @Override
   public final void e(q0.j statement, Object entity) {
      String text;
      String otherText;
      Long time;
      switch (this.caseId) {
         case 0:
            Operation operation = (Operation)entity;
            statement.j(1, operation.id);
            // The dao cast runs for each case, so the dao passed in must be the type that matches
            // caseId or this throws ClassCastException.
            Object typeConverter = ((MoneyEntityDao)this.dao).typeConverter;
            text = Converters.fromDecimal(operation.sum);
            if (text == null) {
               statement.d(2);
            } else {
               statement.e(text, 2);
            }

            statement.j(3, operation.categoryId);
            statement.j(4, operation.walletId);
            time = Converters.fromDate(operation.date);
            if (time == null) {
               statement.d(5);
            } else {
               statement.j(5, time);
            }

            text = operation.shop;
            if (text == null) {
               statement.d(6);
            } else {
               statement.e(text, 6);
            }

            text = operation.currency;
            if (text == null) {
               statement.d(7);
            } else {
               statement.e(text, 7);
            }

            text = operation.title;
            if (text == null) {
               statement.d(8);
            } else {
               statement.e(text, 8);
            }

            text = operation.commentary;
            if (text == null) {
               statement.d(9);
            } else {
               statement.e(text, 9);
            }

            text = operation.additionalInformation;
            if (text == null) {
               statement.d(10);
            } else {
               statement.e(text, 10);
            }

            text = Converters.fromDecimal(operation.walletSum);
            if (text == null) {
               statement.d(11);
            } else {
               statement.e(text, 11);
            }

            text = Converters.fromDecimal(operation.rate);
            if (text == null) {
               statement.d(12);
            } else {
               statement.e(text, 12);
            }

            // Index 13 repeats the id for the WHERE clause; the SET list has 12 columns.
            statement.j(13, operation.id);
            break;
         case 1:
            RateEntry rate = (RateEntry)entity;
            statement.j(1, rate.rowId);
            Converters rateConverters = ((RateDao)this.dao).converters;
            text = Converters.fromDecimal(rate.fromDigits);
            if (text == null) {
               statement.d(2);
            } else {
               statement.e(text, 2);
            }

            text = rate.fromCurrency;
            if (text == null) {
               statement.d(3);
            } else {
               statement.e(text, 3);
            }

            text = Converters.fromDecimal(rate.toDigits);
            if (text == null) {
               statement.d(4);
            } else {
               statement.e(text, 4);
            }

            text = rate.toCurrency;
            if (text == null) {
               statement.d(5);
            } else {
               statement.e(text, 5);
            }

            time = Converters.fromDate(rate.verificationDate);
            if (time == null) {
               statement.d(6);
            } else {
               statement.j(6, time);
            }

            // Index 7 is the WHERE id, after the six SET columns.
            statement.j(7, rate.rowId);
            break;
         default:
            Account account = (Account)entity;
            statement.j(1, account.id);
            text = account.wallet;
            if (text == null) {
               statement.d(2);
            } else {
               statement.e(text, 2);
            }

            otherText = account.currency;
            if (otherText == null) {
               statement.d(3);
            } else {
               statement.e(otherText, 3);
            }

            Object walletConverter = ((WalletDao)this.dao).converter;
            otherText = Converters.fromDecimal(account.balance);
            if (otherText == null) {
               statement.d(4);
            } else {
               statement.e(otherText, 4);
            }

            time = Converters.fromDate(account.verificationDate);
            if (time == null) {
               statement.d(5);
            } else {
               statement.j(5, time);
            }

            statement.j(6, account.archive);
            statement.j(7, account.order);
            // bankId is the only nullable number among the wallet columns; archive, order and
            // broker are always bound.
            Long bankId = account.bankId;
            if (bankId == null) {
               statement.d(8);
            } else {
               statement.j(8, bankId);
            }

            statement.j(9, account.broker);
            // Index 10 is the WHERE id, after the nine SET columns.
            statement.j(10, account.id);
      }
   }
}

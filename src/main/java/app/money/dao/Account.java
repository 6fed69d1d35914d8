/*
 * Holds one account row: a name (wallet), currency, balance, verification date, flags, an order
 * value, an optional bank id and a kind code, all mutable except id. The full constructor throws
 * on a null name, currency, balance or date and stores the rest as given. The short constructor
 * builds a new account with the default amount as balance and the current time as its date.
 * toString prints the name with the balance, or with the summary amount and label for kind 1
 * accounts that carry summary info.
 */
package app.money.dao;

import java.math.BigDecimal;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import csv.DateFormats;

public final class Account {
   public SummaryResult info;
   public final long id;
   public String wallet;
   public String currency;
   public BigDecimal balance;
   public Date verificationDate;
   public int flags;
   public long order;
   public Long bankId;
   public int kind;

   /**
    * parentId is stored as order and categoryId as bankId; bankId is a boxed Long because it may
    * be null.
    */
   public Account(long id, String wallet, String currency, BigDecimal balance, Date verificationDate, int flags, long parentId, Long categoryId, int type) {
      Intrinsics.checkNotNullParameter(wallet, "wallet");
      Intrinsics.checkNotNullParameter(currency, "currency");
      Intrinsics.checkNotNullParameter(balance, "balance");
      Intrinsics.checkNotNullParameter(verificationDate, "verification_date");
      this.id = id;
      this.wallet = wallet;
      this.currency = currency;
      this.balance = balance;
      this.verificationDate = verificationDate;
      this.flags = flags;
      this.order = parentId;
      this.bankId = categoryId;
      this.kind = type;
   }

    // Bits 0x40 and 0x80 of kind select the defaults for the last two ids
    public Account(String name, String currency, long id, Long categoryId, int kind) {
        // For example kind 192 gives order 0 and a null bankId, while kind 64 zeroes order but
        // keeps categoryId; id, flags and the stored kind are 0 whatever is passed.
        this(
                0L,
                name,
                currency,
                DateFormats.DEFAULT_AMOUNT,
                new Date(System.currentTimeMillis()),
                0,
                ((kind & 64) != 0) ? 0L : id,
                ((kind & 128) != 0) ? null : categoryId,
                0
        );
    }

   @Override
   public final String toString() {
      // A kind 1 account with info set shows the summary amount instead of its balance, as name:
      // amount (label); without info it falls through to the plain form below.
      if (this.kind == 1) {
         SummaryResult summary = this.info;
         if (summary != null) {
            BigDecimal amount = summary.amount;
            BigDecimal shownAmount = amount;
            // A summary with no amount is printed as the default amount rather than failing in
            // formatting.
            if (amount == null) {
               shownAmount = DateFormats.DEFAULT_AMOUNT;
            }

            String formatted = CsvRowParser.formatAmount(shownAmount, 2);
            StringBuilder builder = new StringBuilder();
            builder.append(this.wallet);
            builder.append(": ");
            builder.append(formatted);
            builder.append(" (");
            SummaryResult currentSummary = this.info;
            String label;
            if (currentSummary != null) {
               label = currentSummary.label;
            } else {
               label = null;
            }

            builder.append(label);
            builder.append(')');
            return builder.toString();
         }
      }

      String formatted = CsvRowParser.formatAmount(this.balance, 2);
      StringBuilder builder = new StringBuilder();
      builder.append(this.wallet);
      builder.append(": ");
      builder.append(formatted);
      return builder.toString();
   }
}

/*
 * Immutable key pairing a currency code with an amount, with value equality so it can act as a map
 * or set key. equals and hashCode use both fields, and component1 and component2 return them in
 * currency-then-amount order.
 */
package app.money.dao;

import java.math.BigDecimal;

public final class CurrencyKey {
   public final BigDecimal amount;
   public final String currency;

   public CurrencyKey(String currency, BigDecimal amount) {
      // A null currency throws here; amount is not checked.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currency, "currency");
      this.currency = currency;
      this.amount = amount;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CurrencyKey)) {
         return false;
      } else {
         CurrencyKey key = (CurrencyKey)other;
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.currency, key.currency)) {
            return false;
         } else {
            // BigDecimal equality includes scale, so 1.0 and 1.00 in the same currency are
            // different keys.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.amount, key.amount);
         }
      }
   }

   /** Destructuring in Kotlin: val (currency, amount) = key. */
   public final String component1() {
      return this.currency;
   }

   public final BigDecimal component2() {
      return this.amount;
   }

   @Override
   public int hashCode() {
      // A null amount throws here, since the constructor lets it through. Example: amount 5 and
      // currency hash h give 5's hash plus 31 times h.
      return this.amount.hashCode() + this.currency.hashCode() * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("CurrK(currency=");
      builder.append(this.currency);
      builder.append(", k=");
      builder.append(this.amount);
      builder.append(')');
      return builder.toString();
   }
}

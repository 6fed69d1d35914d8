/*
 * Immutable summary row: a sum, a percent already formatted as text, a currency code and an int
 * color. Equality compares all four fields, the sum through BigDecimal.equals, so a sum of 5.0
 * does not equal one of 5.00.
 */
package app.money.dao;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class TotalStock {
	public final int color;
	public final String currency;
	public final String percent;
	public final BigDecimal sum;

   public TotalStock(BigDecimal sum, String percent, String currency, int color) {
      this.sum = sum;
      this.percent = percent;
      this.currency = currency;
      this.color = color;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TotalStock)) {
         return false;
      } else {
         TotalStock that = (TotalStock)other;
         return Intrinsics.areEqual(this.sum, that.sum) && Intrinsics.areEqual(this.percent, that.percent) && Intrinsics.areEqual(this.currency, that.currency) && this.color == that.color;
      }
   }

   /**
    * The three reference fields are hashed in field order with factor 31, the color added last, so
    * sum, percent and currency must all be non-null here.
    */
   public int hashCode() {
      int result = this.sum.hashCode();
      result = (result * 31 + this.percent.hashCode()) * 31;
      return (result + this.currency.hashCode()) * 31 + this.color;
   }

   /**
    * The text lists the fields in the same order as the constructor's parameters.
    */
   public String toString() {
      BigDecimal sum = this.sum;
      String percent = this.percent;
      String currency = this.currency;
      int color = this.color;
      StringBuilder builder = new StringBuilder("TotalStock(sum=");
      builder.append(sum);
      builder.append(", percent=");
      builder.append(percent);
      builder.append(", currency=");
      builder.append(currency);
      builder.append(", color=");
      builder.append(color);
      builder.append(")");
      return builder.toString();
   }
}

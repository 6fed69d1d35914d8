/*
 * Mutable holder of three BigDecimal totals for a stock, buy, sell and current, which all start at
 * DateFormats.ZERO. Equality uses BigDecimal.equals, which also compares scale, so 1.0 and 1.00
 * count as different.
 */
package app.money.dao;

import java.math.BigDecimal;

import csv.DateFormats;
import kotlin.jvm.internal.Intrinsics;

public final class StockState {
	public BigDecimal buy;
	public BigDecimal sell;
	public BigDecimal current;

   public StockState() {
	   BigDecimal zero = DateFormats.ZERO;
	   buy=zero;sell=zero;current=zero;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StockState)) {
         return false;
      } else {
         StockState that = (StockState)other;
         return Intrinsics.areEqual(this.buy, that.buy) && Intrinsics.areEqual(this.sell, that.sell) && Intrinsics.areEqual(this.current, that.current);
      }
   }

   /**
    * Each field is dereferenced, so all three must be non-null here, whereas equals accepts nulls.
    */
   public int hashCode() {
      int buyHash = this.buy.hashCode();
      return (buyHash * 31 + this.sell.hashCode()) * 31 + this.current.hashCode();
   }

   public String toString() {
      BigDecimal buy = this.buy;
      BigDecimal sell = this.sell;
      BigDecimal current = this.current;
      StringBuilder builder = new StringBuilder("StockState(buy=");
      builder.append(buy);
      builder.append(", sell=");
      builder.append(sell);
      builder.append(", current=");
      builder.append(current);
      builder.append(")");
      return builder.toString();
   }
}

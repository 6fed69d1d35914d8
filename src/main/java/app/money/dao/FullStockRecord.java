/*
 * Groups a stock row with its currency and the two linked operations, the purchase sum and the
 * fee, and compares them field by field. Only currency is checked for null at construction, so
 * stock, sum and fee may arrive as null.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

public final class FullStockRecord {
  public final StockEntity stock;
  public final CurrencyEntry currency;
  public final Operation sum;
  public final Operation fee;

  public FullStockRecord(StockEntity stock, CurrencyEntry currency, Operation sum, Operation fee) {
    Intrinsics.checkNotNullParameter(currency, "currency");
    this.stock = stock;
    this.currency = currency;
    this.sum = sum;
    this.fee = fee;
  }

  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof FullStockRecord))
      return false; 
    if (!Intrinsics.areEqual(this.stock, ((FullStockRecord)other).stock))
      return false; 
    if (!Intrinsics.areEqual(this.currency, ((FullStockRecord)other).currency))
      return false; 
    if (!Intrinsics.areEqual(this.sum, ((FullStockRecord)other).sum))
      return false; 
    return Intrinsics.areEqual(this.fee, ((FullStockRecord)other).fee);
  }

  public final int hashCode() {
    // Folds stock, currency, sum and fee in that order with factor 31, using 0 for a null sum or
    // fee. The stock and currency hashes are taken directly, so hashCode throws
    // NullPointerException if stock is null.
    return ((this.stock.hashCode() * 31 + this.currency.hashCode()) * 31 + (this.sum == null ? 0 : this.sum.hashCode())) * 31
        + (this.fee == null ? 0 : this.fee.hashCode());
  }

  public final String toString() {
    return "FullStockR(share=" + this.stock + ", currency=" + this.currency + ", sum=" + this.sum + ", fee=" + this.fee + ')';
  }
}

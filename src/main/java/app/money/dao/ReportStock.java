/*
 * Holds one stock report line per currency with buy, sell and current amounts, and the constructor
 * rejects null for all four fields. It acts as a plain value: field-by-field equality, a hash over
 * the four fields, and a readable toString.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class ReportStock {
     public final String currency;

     public final BigDecimal buy;

     public final BigDecimal sell;

     public final BigDecimal current;

    public ReportStock(String currency, BigDecimal buy, BigDecimal sell, BigDecimal current) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(buy, "buy");
        Intrinsics.checkNotNullParameter(sell, "sell");
        Intrinsics.checkNotNullParameter(current, "current");
        this.currency = currency;
          this.buy = buy;
          this.sell = sell;
          this.current = current;
    }

    /**
     * Fields are compared in declaration order, stopping at the first mismatch. Amounts use
     * BigDecimal.equals, so 10 and 10.0 count as different.
     */
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ReportStock))
            return false;
        if (!Intrinsics.areEqual(this.currency, ((ReportStock)obj).currency))
            return false;
        if (!Intrinsics.areEqual(this.buy, ((ReportStock)obj).buy))
            return false;
        if (!Intrinsics.areEqual(this.sell, ((ReportStock)obj).sell))
            return false;
        return Intrinsics.areEqual(this.current, ((ReportStock)obj).current);
    }

    public final int hashCode() {
        // No null handling is needed because the constructor guarantees every field is set. The
        // fold uses factor 31 in declaration order.
        return (((this.currency.hashCode() * 31 + this.buy.hashCode()) * 31 + this.sell.hashCode()) * 31) + this.current.hashCode();
    }

    public final String toString() {
        return "ReportStock(currency=" + this.currency + ", buy=" + this.buy + ", " +
                "sell=" + this.sell + ", current=" + this.current + ')';
    }
}

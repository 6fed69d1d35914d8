/*
 * Holds a currency's totals for a report: an overall total and separate positive and negative
 * amounts. Only the currency must be non-null. Any of the three amounts may be null, and equality
 * and hashing treat null as its own value, so a null total never equals a zero total.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class ReportCurrency {
    public final String currency;
    public final BigDecimal total;
    public final BigDecimal positive;
    public final BigDecimal negative;

    public ReportCurrency(String currency, BigDecimal total, BigDecimal positive, BigDecimal negative) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.currency = currency;
        this.total = total;
        this.positive = positive;
        this.negative = negative;
    }

    /**
     * Instances are equal only when all four fields match. BigDecimal comparison includes scale,
     * so a total of 5 does not equal a total of 5.00.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportCurrency)) {
            return false;
        }
        ReportCurrency fullSumEntityRecord = (ReportCurrency) obj;
        if (!Intrinsics.areEqual(this.currency, fullSumEntityRecord.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.total, fullSumEntityRecord.total)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positive, fullSumEntityRecord.positive)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.negative, fullSumEntityRecord.negative)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds currency, total, positive and negative in that order with factor 31, using 0 for a
        // null amount. For example, if all three amounts are null the result is
        // currency.hashCode() * 29791, which is 31 cubed, wrapping on overflow.
        int result = this.currency.hashCode() * 31;
        BigDecimal total = this.total;
        int i = 0;
        int hashCode = (result + (total != null ? total.hashCode() : 0)) * 31;
        BigDecimal positive = this.positive;
        int hashCode2 = (hashCode + (positive != null ? positive.hashCode() : 0)) * 31;
        BigDecimal negative = this.negative;
        if (negative != null) {
            i = negative.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "ReportCurrency(currency=" + this.currency + ", total=" + this.total + ", positive=" + this.positive + ", negative=" + this.negative + ')';
    }
}

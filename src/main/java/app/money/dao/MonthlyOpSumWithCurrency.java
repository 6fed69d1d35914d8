/*
 * Value holder for one month's sum in one currency, with equality and hashing over the month, the
 * currency and the sum.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class MonthlyOpSumWithCurrency {
    public final String month;
    public final String currency;
    public final BigDecimal reportSum;

    /**
     * All three arguments must be non-null; checkNotNullParameter throws otherwise.
     */
    public MonthlyOpSumWithCurrency(final String month, final String currency, final BigDecimal reportSum) {
        Intrinsics.checkNotNullParameter(month, "month");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(reportSum, "report_sum");
        this.month = month;
        this.currency = currency;
        this.reportSum = reportSum;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof MonthlyOpSumWithCurrency) {
            final MonthlyOpSumWithCurrency opSumWithCurrencyMonthly = (MonthlyOpSumWithCurrency)o;
            // BigDecimal.equals also compares scale, so sums of 1.0 and 1.00 make two records
            // unequal.
            return Intrinsics.areEqual(this.month, opSumWithCurrencyMonthly.month) && Intrinsics.areEqual(this.currency, opSumWithCurrencyMonthly.currency) && Intrinsics.areEqual(this.reportSum, opSumWithCurrencyMonthly.reportSum);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (month hash * 31 + currency hash) * 31 + sum hash, with int overflow wrapping.
        // It stays consistent with equals because both use the same three fields.
        final int monthHash = this.month.hashCode() * 31;
        final int currencyHash = (this.currency.hashCode() + monthHash) * 31;
        return this.reportSum.hashCode() + currencyHash;
    }

    @Override
    public final String toString() {
        // The text uses the label OpSumWithCurrencyMonthly and the key report_sum rather than the
        // Java names.
        return "OpSumWithCurrencyMonthly(month=" + this.month + ", currency=" + this.currency + ", report_sum=" + this.reportSum + ")";
    }
}

/*
 * Immutable value for one summed wallet amount keyed by month, day, currency and category, plus an
 * int income field. The constructor rejects null for the five object fields; income is a primitive
 * and needs no check. equals and hashCode both cover all six fields, so equal objects always hash
 * alike and the type can serve as a hash key.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class CategoriesSumMonthly {
    public final String month;
    public final String day;
    public final String currency;
    public final String category;
    public final BigDecimal walletSum;
    public final int income;

    public CategoriesSumMonthly(String month, String day, String currency, String category, BigDecimal walletSum, int income) {
        Intrinsics.checkNotNullParameter(month, "month");
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(category, "category");
        // A failure here names the parameter wallet_sum, not walletSum, matching the label
        // toString uses.
        Intrinsics.checkNotNullParameter(walletSum, "wallet_sum");
        
        this.month = month;
        this.day = day;
        this.currency = currency;
        this.category = category;
        this.walletSum = walletSum;
        this.income = income;
    }

    @Override
    public final String toString() {
        return "CategoriesSumMonthly(month=" + this.month + ", day=" + this.day + ", currency=" + this.currency + ", category=" + this.category + ", wallet_sum=" + this.walletSum + ", income=" + this.income + ")";
    }

    @Override
    public final int hashCode() {
        int hashCode = this.month.hashCode() * 31;
        int hashCode2 = (this.day.hashCode() + hashCode) * 31;
        int hashCode3 = (this.currency.hashCode() + hashCode2) * 31;
        int hashCode4 = (this.category.hashCode() + hashCode3) * 31;
        // Each step multiplies the running value by 31 before adding the next field's hash, and
        // income is added last as its raw int value; overflow wraps silently.
        return ((this.walletSum.hashCode() + hashCode4) * 31) + this.income;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CategoriesSumMonthly)) {
                return false;
            }
            CategoriesSumMonthly categoriesSumMonthly = (CategoriesSumMonthly) obj;
            if (!Intrinsics.areEqual(this.month, categoriesSumMonthly.month)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.day, categoriesSumMonthly.day)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.currency, categoriesSumMonthly.currency)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.category, categoriesSumMonthly.category)) {
                return false;
            }
            // Compared with BigDecimal.equals, so 3.5 and 3.50 differ; rows whose sums differ only
            // in scale are not equal.
            if (!Intrinsics.areEqual(this.walletSum, categoriesSumMonthly.walletSum)) {
                return false;
            }
            // Plain int comparison: any two different values, not just zero versus non-zero, make
            // the objects unequal.
            if (this.income != categoriesSumMonthly.income) {
                return false;
            }
        }
        return true;
    }
}

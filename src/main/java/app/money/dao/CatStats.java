/*
 * Immutable value holding the summed amount of one currency for one year, matching the year,
 * currency and currentYearSum columns of the per-category yearly query. The constructor rejects
 * null for all three fields, and equals, hashCode and toString each use every field, so two
 * instances are equal only when all three match.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class CatStats {
    public final String year;
    public final String currency;
    public final BigDecimal currentYearSum;
    
    public CatStats(String year, String currency, BigDecimal currentYearSum) {
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(currentYearSum, "currentYearSum");
        this.year = year;
        this.currency = currency;
        this.currentYearSum = currentYearSum;
    }
    
    @Override
    public final String toString() {
        return "CatStats(year=" + this.year + ", currency=" + this.currency + ", currentYearSum=" + this.currentYearSum + ")";
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields as (year hash * 31 + currency hash) * 31 + sum hash; int overflow
        // wraps, which a hash tolerates.
        int n = this.year.hashCode() * 31;
        int n2 = (this.currency.hashCode() + n) * 31;
        return this.currentYearSum.hashCode() + n2;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatStats) {
                final CatStats catStats = (CatStats)o;
                if (!Intrinsics.areEqual(this.year, catStats.year)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.currency, catStats.currency)) {
                    return false;
                }
                // BigDecimal equality counts scale, so sums 5.0 and 5.00 make the two objects
                // unequal.
                if (!Intrinsics.areEqual(this.currentYearSum, catStats.currentYearSum)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }
}

/*
 * Holds a pair of dates, either of which may be null, and compares by value. equals checks min and
 * max with null-aware comparisons. hashCode combines the two with factor 31, and toString prints
 * both bounds.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DateRange {
    public final Date min;

    public final Date max;

    /**
     * Nothing checks that min comes before max, so a reversed or half-open range is stored as
     * given.
     */
    public DateRange(Date min, Date max) {
        this.min = min;
        this.max = max;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateRange)) {
            return false;
        }
        DateRange dateRange = (DateRange) obj;
        if (!Intrinsics.areEqual(this.min, dateRange.min)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.max, dateRange.max)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 0;
        Date min = this.min;
        // A null bound counts as 0, so a range with both bounds null hashes to 0, and one with
        // only max set hashes to max.hashCode().
        int hashCode = (min != null ? min.hashCode() : 0) * 31;
        Date max = this.max;
        if (max != null) {
            result = max.hashCode();
        }
        return hashCode + result;
    }

    public String toString() {
        return "MinMaxOpDate(min=" + this.min + ", max=" + this.max + ')';
    }
}

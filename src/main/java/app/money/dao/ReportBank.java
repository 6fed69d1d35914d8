/*
 * Holds one report line: a title, a currency and two amounts, sum and total, and the constructor
 * rejects null for all four. equals and hashCode use every field. Amounts compare with
 * BigDecimal.equals, which also compares scale, so sums of 1.0 and 1.00 make two different lines.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class ReportBank {

    public final String title;
    public final String currency;
    public final BigDecimal sum;
    public final BigDecimal total;

    public ReportBank(String title, String currency, BigDecimal s, BigDecimal ts) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(ts, "ts");
        this.title = title;
        this.currency = currency;
        this.sum = s;
        this.total = ts;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportBank)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, ((ReportBank)obj).title)) {
            return false;
        }
        if (!Intrinsics.areEqual(currency, ((ReportBank)obj).currency)) {
            return false;
        }

        if (!Intrinsics.areEqual(sum, ((ReportBank)obj).sum)) {
            return false;
        }
        if (!Intrinsics.areEqual(total, ((ReportBank)obj).total)) {
            return false;
        }
        return true;
    }

    public final int hashCode()
    {
        // The fields can be dereferenced without checks because the constructor already rejected
        // nulls. Integer overflow in the multiplication simply wraps.
        return ((((title.hashCode() * 31 + currency.hashCode()) * 31 + sum.hashCode()) * 31 + total.hashCode()));
    }

    public final String toString()
    {
        // The output labels sum and total as s and ts, after the constructor's parameter names
        // rather than the field names.
        return "ReportBank(title=" + title + ", currency=" + currency + ", s=" + sum + ", ts=" + total + ')';
    }
}

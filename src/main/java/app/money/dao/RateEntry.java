/*
 * One exchange rate: fromDigits units of fromCurrency equal toDigits units of toCurrency, as
 * checked on verificationDate. toCsvLine writes the five data fields (not rowId) for CSV format
 * version 1, quoting any field that contains a comma. At class load, the static block builds a
 * one-entry map from version 1 to a localized label and shares it as headerNames. The shorter
 * constructors fill in id 0 and the current time.
 */
package app.money.dao;

import com.kb404.money.App;
import com.kb404.money.R;

import app.util.CurrencyHelper;
import csv.CsvRow;
import csv.DateFormats;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class RateEntry implements CsvRow {
    /**
     * Format version to localized label; only key 1 is present.
     */
    public static final Map labels;
    /** The same header map under the name the import reads. */
    public static Map headerNames;
    public long rowId;
    public final String fromCurrency;
    public BigDecimal fromDigits;
    public BigDecimal toDigits;
    public final String toCurrency;
    public Date verificationDate;

    static {
        final CurrencyHelper companion = App.Companion;
        labels = MapsKt.mapOf(
                new Pair(1, CurrencyHelper.getStringWithArg(R.string.rate_format_helper_1, null))
        );
        headerNames = labels;
    }

    /**
     * All object arguments must be non-null; checkNotNullParameter throws otherwise.
     */
    public RateEntry(long rowId, BigDecimal fromDigits, String fromCurrency, BigDecimal toDigits, String toCurrency, Date verificationDate) {
        Intrinsics.checkNotNullParameter(fromDigits, "from_digits");
        Intrinsics.checkNotNullParameter(fromCurrency, "from_currency");
        Intrinsics.checkNotNullParameter(toDigits, "to_digits");
        Intrinsics.checkNotNullParameter(toCurrency, "to_currency");
        Intrinsics.checkNotNullParameter(verificationDate, "verification_date");
        this.rowId = rowId;
        this.fromDigits = fromDigits;
        this.fromCurrency = fromCurrency;
        this.toDigits = toDigits;
        this.toCurrency = toCurrency;
        this.verificationDate = verificationDate;
    }

    @Override
    public final String toCsvLine(int rateVersion) throws Exception {
        // Only version 1 is accepted; any other value throws with the version in the message.
        if (rateVersion > 1 || rateVersion <= 0) {
            throw new Exception("Unknown Rate version " + rateVersion);
        }
        if (rateVersion != 1) {
            throw new Exception("Unknown Rate version " + rateVersion);
        }
        StringBuilder sb = new StringBuilder();
        ArrayList list = new ArrayList();

        // BigDecimal.toString may use exponent form; for example an unscaled 1 with scale -3
        // prints as 1E+3.
        String fromDig = this.fromDigits.toString();
        Intrinsics.checkNotNullExpressionValue(fromDig, "toString(...)");
        list.add(fromDig);
        list.add(this.fromCurrency);
        String toDig = this.toDigits.toString();
        Intrinsics.checkNotNullExpressionValue(toDig, "toString(...)");
        list.add(toDig);
        list.add(this.toCurrency);
        String verDate = DateFormats.dateFormat.format(this.verificationDate);
        Intrinsics.checkNotNullExpressionValue(verDate, "format(...)");
        list.add(verDate);

        for (final Object next : list) {
            final String s = (String)next;

            // For example "1,5" is written in double quotes, while "1.5" is written as is. The
            // fields are ordered fromDigits, fromCurrency, toDigits, toCurrency, date.
            if (StringsKt.contains(s, ',', false)) {
                sb.append('\"');
                sb.append(s);
                sb.append("\",");
            }
            else {
                sb.append(s);
                sb.append(',');
            }
        }
        // Drops the comma after the last of the five fields; the list is never empty here.
        sb.deleteCharAt(sb.length() - 1);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /** from_digits and to_digits as CurrencyHelper.convertCurrency (Kotlin) reads them: fAmount, tAmount. */
    public final BigDecimal getFAmount() {
        return this.fromDigits;
    }

    public final BigDecimal getTAmount() {
        return this.toDigits;
    }

    /** A new rate (id 0) verified now: fromDigits of fromCurrency are worth toDigits of toCurrency. */
    public RateEntry(BigDecimal fromDigits, String fromCurrency, BigDecimal toDigits, String toCurrency) {
        // The current time is taken from System.currentTimeMillis at construction.
        this(0L, fromDigits, fromCurrency, toDigits, toCurrency, new Date(System.currentTimeMillis()));
    }

    // Default-arguments form: set bits in defaults select the default values.
    public RateEntry(BigDecimal fromDigits, String fromCurrency, BigDecimal toDigits, String toCurrency, Date verificationDate, int defaults) {
        // Bit 2 sets fromDigits to 1 and bit 0x20 sets the date to now. rowId is always 0 and
        // other bits are ignored, so defaults 0x22 gives a rate for one unit of fromCurrency
        // verified now.
        this(0L, (defaults & 2) != 0 ? BigDecimal.valueOf(1L) : fromDigits, fromCurrency, toDigits, toCurrency,
                (defaults & 0x20) != 0 ? new Date(System.currentTimeMillis()) : verificationDate);
    }
}

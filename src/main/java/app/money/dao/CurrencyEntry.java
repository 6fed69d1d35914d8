/*
 * Holds one currency row (code, description, symbol, archive value, sort order and type) and
 * writes it as one CSV line. toCsvLine picks the column set by format version: version 1 uses the
 * five columns built by toCsv, and version 2 adds the type. At class load, the static block builds
 * a map from type numbers 1 and 2 to localized labels and shares it under three names. toString
 * picks the shortest display label that is set.
 */
package app.money.dao;

import com.kb404.money.App;
import com.kb404.money.R;

import app.util.CurrencyHelper;
import csv.CsvRow;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class CurrencyEntry implements CsvRow {
    /**
     * Type number to localized label, filled once when the class loads; headers and headerNames
     * refer to this same map object.
     */
    public static final Object typeNames;
    /** The same header map under the names the export and the import read. */
    public static Object headers;
    public static Object headerNames;
    public final String currency;
    /** The currency code under the name other screens read. */
    public final String code;
    public String about;
    public char symbol;
    public int archive;
    public long order;
    public int type;

    static {
        final CurrencyHelper companion = App.Companion;
        typeNames = MapsKt.mapOf(
                new Pair(1, CurrencyHelper.getStringWithArg(R.string.currency_type_1, null)),
                new Pair(2, CurrencyHelper.getStringWithArg(R.string.currency_type_2, null))
        );
        headers = typeNames;
        headerNames = typeNames;
    }

    /**
     * checkNotNullParameter throws on a null currency or about. The code field always holds the
     * same string as currency.
     */
    public CurrencyEntry(final String currency, final String about, final char symbol, final int archive, final long order, final int type) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(about, "about");
        this.currency = currency;
        this.code = currency;
        this.about = about;
        this.symbol = symbol;
        this.archive = archive;
        this.order = order;
        this.type = type;
    }

    @Override
    public final String toCsvLine(final int currencyVersion) throws Exception {
        // Only versions 1 and 2 get past this check; 0, negatives and 3 or higher throw with the
        // version in the message.
        if (currencyVersion > 2 || currencyVersion <= 0) {
            throw new Exception("Unknown Currency version " + currencyVersion);
        }
        if (currencyVersion == 1) {
            return this.toCsv();
        }
        if (currencyVersion == 2) {
            // For example, a toCsv result of "USD,Dollar,$,0,3" with type 1 gives
            // "USD,Dollar,$,0,3,1". The type is appended without the quoting check.
            return this.toCsv() + ',' + this.type;
        }
        throw new Exception("Unknown Currency version " + currencyVersion);
    }

    /**
     * Joins currency, about, symbol, archive and order with commas and wraps any field that
     * contains a comma in double quotes, so an about of "Dollar, US" is written as "Dollar, US" in
     * quotes.
     */
    public final String toCsv() {
        final StringBuilder sb = new StringBuilder();
        final ArrayList list = new ArrayList<>();
        list.add(this.currency);
        list.add(this.about);
        list.add(String.valueOf(this.symbol));
        list.add(String.valueOf(this.archive));
        list.add(String.valueOf(this.order));
        for (final String s : (ArrayList<String>) list) {
            if (StringsKt.contains(s, ',', false)) {
                sb.append('\"' + s + "\",");
            } else {
                sb.append(s + ',');
            }
        }
        // Drops the comma left after the last field. The list always has five entries, so the
        // builder is never empty here.
        sb.deleteCharAt(sb.length() - 1);
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public final void setAbout(final String about) {
        this.about = about;
    }

    @Override
    public final String toString() {
        // A space symbol means no symbol is set. The result is then the description, or the code
        // when the description is empty; for example ' ', "", "EUR" gives "EUR".
        if (this.symbol != ' ') {
            return String.valueOf(this.symbol);
        }
        return !Intrinsics.areEqual(this.about, "") ? this.about : this.currency;
    }

    /** A currency of this code with the defaults (no description, no symbol, order 0, type 1). */
    public CurrencyEntry(final String currency) {
        this(currency, "", ' ', 0, 0L, 1);
    }

    // Default-arguments form: set bits in defaults select the default values.
    public CurrencyEntry(final String currency, final String about, final char symbol, final long order, final int type, final int defaults) {
        // Bit 2 clears about, bit 4 clears symbol, bit 0x10 sets order to 0 and bit 0x20 sets type
        // to 1. Archive is always 0 and other bits are ignored, so defaults 0x36 gives the same
        // result as the one-argument constructor.
        this(currency, (defaults & 2) != 0 ? "" : about, (defaults & 4) != 0 ? ' ' : symbol, 0, (defaults & 0x10) != 0 ? 0L : order,
                (defaults & 0x20) != 0 ? 1 : type);
    }
}

/*
 * Holds one bank row (id, title, color, archive flag, sort order) and turns it into a CSV export
 * line. The static VERSIONS map pairs the only supported format version, 1, with header text read
 * from app resources through CurrencyHelper. toCsvLine accepts only that version. The mask
 * constructor lets callers zero archive and order and always builds a row with id 0.
 */
package app.money.dao;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.kb404.money.App;
import csv.CsvRow;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import app.util.CurrencyHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Bank implements CsvRow {

    public final long id;
    public int archive;
    public String color;
    public long order;
    public String title;
    public static final Map VERSIONS;

    static {
        Integer version = 1;
        CurrencyHelper helper = App.currencyHelper;
        String name = CurrencyHelper.getStringWithArg(2131755199, null);
        // Built once when the class loads; the key is the format version and the value is the
        // localized header text, so a lookup by version 1 gives the header.
        VERSIONS = MapsKt.mapOf(new Pair(version, name));
    }

    /** The same header map under the names the export and the import read. */
    public static final Map columnNames = VERSIONS;
    public static final Map headerNames = VERSIONS;

    public Bank(long id, String title, String color, int archive, long order) {
        // A null title or color throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(color, "color");
        this.id = id;
        this.title = title;
        this.color = color;
        this.archive = archive;
        this.order = order;
    }

    @Override
    public String toCsvLine(int version) throws Exception {
        // Any version other than 1 throws, so callers must pass a key of VERSIONS.
        if (version > 1 || version <= 0) {
            throw new Exception("Unknown Bank version " + version);
        }
        if (version != 1) {
            throw new Exception("Unknown Bank version " + version);
        }
        StringBuilder stringBuilder = new StringBuilder();
        List values = new ArrayList();
        values.add(title);
        values.add(color);
        values.add(String.valueOf(archive));
        values.add(String.valueOf(order));
        Iterator iterator = ((ArrayList<String>) values).iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            // Values containing commas are quoted.
            if (StringsKt.contains(next, ',', false)) {
                stringBuilder.append("\"" + next + "\",");
                continue;
            }
            stringBuilder.append(next + ",");
        }
        // Drops the trailing comma. The list always holds four values, so the builder is never
        // empty here. Example: title "A, B", color red, archive 0 and order 5 give the quoted
        // title followed by ,red,0,5.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        return sb;
    }

    @Override
    public String toString() {
        return title;
    }

    public Bank(String title, String color, int archive, long order, int mask) {
        // Bit value 8 of mask zeroes archive and bit value 16 zeroes order, and id is always 0.
        // Example: mask 24 clears both fields, and mask 8 keeps order.
        this(0L, title, color, (mask & 8) != 0 ? 0 : archive, (mask & 16) != 0 ? 0L : order);
    }
}

/*
 * Mutable category record that writes itself as one CSV line, with toString returning only its
 * name. DEFAULT_NAMES, built once at class load, maps key 1 to the localised default category
 * name, and headers and headerNames are that same map object.
 */
package app.money.dao;

import com.kb404.money.App;
import com.kb404.money.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import csv.CsvRow;
import app.util.CurrencyHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Map;

public final class Category implements CsvRow {
    public static final Map DEFAULT_NAMES;
    public final long id;
    public int version;
    public String name;
    public int sortOrder;
    public long updatedAt;

    @Override
    public final String toString() {
        return this.name;
    }

    @Override
    public final String toCsvLine(int n) throws  Exception {
        // Only version 1 passes; every other value, such as 2 or 0, throws an Exception whose
        // message names it.
        if (n > 1 || n <= 0) {
            throw new Exception("Unknown Category version " + n);
        }
        if (n != 1) {
            throw new Exception("Unknown Category version " + n);
        }
        final StringBuilder sb = new StringBuilder();
        // Columns go out as name, version, sortOrder, updatedAt; the id is not written.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(this.name);
        list.add(String.valueOf(this.version));
        list.add(String.valueOf(this.sortOrder));
        list.add(String.valueOf(this.updatedAt));
        for (String value : list) {
            // A value containing a comma is wrapped in double quotes: name Food, drinks with
            // version 1, sortOrder 2 and updatedAt 0 gives the line "Food, drinks",1,2,0.
            if (StringsKt.contains(value, ',', false)) {
                sb.append("\"" + value + "\",");
            }
            else {
                sb.append(value + ",");
            }
        }
        // Removes the trailing comma; four values are always appended, so the builder is never
        // empty here.
        sb.deleteCharAt(sb.length() - 1);
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    static {
        final Integer i = 1;
        CurrencyHelper helper = App.defaultHelper;
        // Read once when the class loads, so a later change of app language does not update
        // DEFAULT_NAMES.
        String value = CurrencyHelper.getStringWithArg(R.string.default_category_name, null);
        final Pair it = new Pair(i, value);
        DEFAULT_NAMES = MapsKt.mapOf(it);
    }

    /** The same header map under the names the export and the import read. */
    public static final Map headers = DEFAULT_NAMES;
    public static final Map headerNames = DEFAULT_NAMES;

    public Category(final long id, final String name, final int version, final int sortOrder, final long updatedAt) {
        Intrinsics.checkNotNullParameter(name, "category");
        this.id = id;
        this.name = name;
        this.version = version;
        this.sortOrder = sortOrder;
        this.updatedAt = updatedAt;
    }

    // Bit 0x10 of mask replaces updatedAt with 0
    public Category(int version,  int mask, long updatedAt,String name) {
        this(0L, name, version, 0, (mask & 0x10) != 0 ? 0L : updatedAt);
    }
}

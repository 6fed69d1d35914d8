/*
 * Joins an operation with its wallet row, category and currency and renders them as one CSV line.
 * Only format version 1 is produced: toCsvLine gathers fourteen fields in a fixed order, quotes
 * those containing a comma, and strips the trailing separator. The static maps pair version 1 with
 * a header string fetched through App.defaultHelper when the class is first loaded.
 */
package app.money.dao;

import com.kb404.money.App;

import csv.CsvRow;
import csv.DateFormats;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.Objects;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class OperationCsvRow implements CsvRow {

    /**
     * Keyed by format version; the single entry pairs version 1 with a resource string requested
     * with a null argument during class initialization.
     */
    public static final Map<Integer, String> headers = MapsKt.mapOf(new Pair(1, App.defaultHelper.getStringWithArg(2131755203, (Object) null)));
    /** The same header map under the names the import reads. */
    public static final Map<Integer, String> versions = headers;
    public static final Map<Integer, String> headerNames = headers;
    public final Category category;
    public final CurrencyEntry currency;
    public final Operation operation;

    public final WalletCsvRow wallet;
    /** The wallet row under the name other screens read (the same object). */
    public final WalletCsvRow account;

    /**
     * walletR, category and currency are checked non-null here but operation is not, and toCsvLine
     * dereferences it, so callers must pass a non-null operation.
     */
    public OperationCsvRow(Operation operation, WalletCsvRow walletR, Category category, CurrencyEntry currency) {
        Intrinsics.checkNotNullParameter(walletR, "walletR");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.operation = operation;
        this.wallet = walletR;
        this.account = walletR;
        this.category = category;
        this.currency = currency;
    }

    @Override
    public String toCsvLine(int i) {
        // Any version other than 1, including 0 and negatives, reaches the exception below.
        if (i > 0) {
            if (i == 1) {
                StringBuilder sb = new StringBuilder();
                // A new instance per call keeps this non-thread-safe formatter unshared; it
                // renders year and month only, as four digits, a dash and two digits.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
                ArrayList arrayList = new ArrayList();
                // A null title, and likewise a null commentary or additional information, becomes
                // an empty string rather than the text null.
                arrayList.add(Objects.toString(this.operation.title, ""));
                String obj = this.operation.sum.toString();
                Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
                arrayList.add(obj);
                arrayList.add(this.category.name);
                String format = DateFormats.dateFormat.format(this.operation.date);
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                arrayList.add(format);
                arrayList.add(this.wallet.wallet.wallet);
                arrayList.add(this.operation.shop);
                arrayList.add(this.operation.currency);
                String obj2 = this.operation.rate.toString();
                Intrinsics.checkNotNullExpressionValue(obj2, "toString(...)");
                arrayList.add(obj2);
                arrayList.add(String.valueOf(this.category.version));
                // The tenth field is walletSum times category.version; BigDecimal keeps
                // walletSum's scale, so 12.50 times 2 gives 25.00 and 12.50 times -1 gives -12.50.
                BigDecimal multiply = this.operation.walletSum.multiply(BigDecimal.valueOf(((long) this.category.version)));
                Intrinsics.checkNotNullExpressionValue(multiply, "multiply(...)");
                String bigDecimal = multiply.toString();
                Intrinsics.checkNotNullExpressionValue(bigDecimal, "toString(...)");
                arrayList.add(bigDecimal);
                arrayList.add(Objects.toString(this.operation.commentary, ""));
                arrayList.add(Objects.toString(this.operation.additionalInformation, ""));
                String format2 = simpleDateFormat.format(this.operation.date);
                Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                arrayList.add(format2);
                arrayList.add(this.wallet.wallet.currency);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Fields with a comma are quoted, and their embedded quotes doubled.
                    if (StringsKt.contains(str, ',', false)) {
                        sb.append("\"" + str.replace("\"", "\"\"") + "\",");
                    } else {
                        sb.append(str + ',');
                    }
                }
                // Drops the comma after the last field; the list always holds fourteen entries, so
                // the builder is never empty here.
                sb.deleteCharAt(sb.length() - 1);
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
                return sb2;
            }
        }
        // rethrow lets a checked Exception leave a method that declares none; its RuntimeException
        // return type only lets this line use throw.
        throw rethrow(new Exception("Unknown FullOpR version " + i));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the given Throwable is thrown as is, without
        // wrapping.
        throw (T) thrown;
    }
}

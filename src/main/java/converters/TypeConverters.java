package converters;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The app's Room type converters: amounts are stored as TEXT (BigDecimal.toString), dates as
 * INTEGER epoch milliseconds. The int constructor is what the DAOs call (the instance keeps no
 * state); every converter is static.
 */
public final class TypeConverters {
    /**
     * Set from the constructor; the static converters never read it.
     */
    public final int kind;

    public TypeConverters(int kind) {
        this.kind = kind;
    }

    /**
     * Null maps to null in both directions, so a NULL column stays null. Text that is not a number
     * throws NumberFormatException.
     */
    public static BigDecimal toBigDecimal(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    public static BigDecimal toDecimal(String value) {
        return toBigDecimal(value);
    }

    public static String fromBigDecimal(BigDecimal value) {
        return value == null ? null : value.toString();
    }

    public static String fromDecimal(BigDecimal value) {
        return fromBigDecimal(value);
    }

    /**
     * The value is epoch milliseconds, so 0 gives 1970-01-01T00:00:00Z.
     */
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long fromDate(Date value) {
        return value == null ? null : value.getTime();
    }
}

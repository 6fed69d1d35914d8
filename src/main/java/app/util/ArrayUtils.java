package app.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers of the operations list.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Shows a date stored as UTC wall time in the default zone: the result has, in local time, the
     * year, day and hour that the date has in UTC.
     */
    public static Date toLocalTime(Date date) {
        long time = date.getTime();
        // In a zone at UTC+2, 12:00 UTC becomes 10:00 UTC, which reads 12:00 locally.
        return new Date(time - TimeZone.getDefault().getOffset(time));
    }

    /** True when the date lies before the current instant. */
    public static boolean isPast(Date date) {
        return date.getTime() < System.currentTimeMillis();
    }
}

package app.time;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the operation editor.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Moves a copied operation's date to today: the day becomes the current one, the time of day
     * stays the original's. A null date gives the current moment.
     */
    public static Date normalizeDate(Date date) {
        // Read once, before the null check, so both paths use the same current moment.
        Calendar today = Calendar.getInstance();
        if (date == null) {
            return today.getTime();
        }
        Calendar original = Calendar.getInstance();
        original.setTime(date);
        // Only the four time-of-day fields are copied, both read in the default time zone.
        // Example: an original at 14:30:05.250 gives today at 14:30:05.250.
        today.set(Calendar.HOUR_OF_DAY, original.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, original.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, original.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, original.get(Calendar.MILLISECOND));
        return today.getTime();
    }
}

package csv;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * The app's shared formats and constants. Dates in CSV files and in SQL (strftime/DATE) are
 * "yyyy-MM-dd"; the CSV import splits them on '-'.
 */
public final class DateFormats {
    /** CSV and display date, e.g. 2024-03-31. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    /**
     * date, format and DATE_FORMAT are the same instance as dateFormat. SimpleDateFormat keeps
     * state while it works, so callers on different threads must not use one instance at the same
     * time.
     */
    public static final SimpleDateFormat date = dateFormat;
    public static final SimpleDateFormat format = dateFormat;
    public static final SimpleDateFormat DATE_FORMAT = dateFormat;
    /** A day as SQL compares it (strftime('%Y-%m-%d')). */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    /** Month title of the charts, e.g. "March 2024". */
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    /** Date part of exported file names. */
    public static final SimpleDateFormat fileDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

    /**
     * ZERO, zero, ZERO_BIGDECIMAL, defaultAmount and DEFAULT_AMOUNT are all BigDecimal.ZERO.
     */
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal zero = ZERO;
    public static final BigDecimal ZERO_BIGDECIMAL = ZERO;
    public static final BigDecimal defaultAmount = ZERO;
    public static final BigDecimal DEFAULT_AMOUNT = ZERO;
    /** Smallest amount a rate may have; inputs must be greater. */
    public static final BigDecimal minAmount = ZERO;
    /** Factor returned when no rate path joins two currencies: their amounts then count as nothing. */
    public static final BigDecimal ERROR_AMOUNT = ZERO;

    /** The currency of the device's locale, USD when the locale has none. */
    public static final String defaultCurrency = localeCurrency();
    /**
     * Fixed at class load, so a later change of the device locale does not reach it.
     */
    public static final String DEFAULT_CURRENCY = defaultCurrency;

    /** Palette of the charts. */
    public static final String[] COLORS = {"#2196F3", "#F44336", "#4CAF50", "#FF9800", "#9C27B0", "#00BCD4",
            "#FFEB3B", "#795548", "#607D8B", "#E91E63", "#3F51B5", "#8BC34A"};

    private DateFormats() {
    }

    /**
     * Currency.getInstance throws for a locale without a supported country, such as
     * Locale.ENGLISH. A null currency fails in getCurrencyCode. The catch turns both cases into
     * USD.
     */
    public static String localeCurrency() {
        try {
            Currency currency = Currency.getInstance(Locale.getDefault());
            return currency.getCurrencyCode();
        } catch (Exception e) {
            return "USD";
        }
    }
}

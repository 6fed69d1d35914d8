/*
 * Mutable operation record holding an amount, its walletSum and their rate, plus category, wallet,
 * date and text fields; the default rate is walletSum divided by the amount. The public
 * constructor checks that every object argument is non-null. The masked constructor computes
 * defaults in withDefaults, then passes the resulting array through a private constructor to the
 * full one, always with id 0.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public final class Operation {
    public long id;
    public BigDecimal sum;
    public long categoryId;
    public long walletId;
    public Date date;
    public String shop;
    public String currency;
    public String title;
    public String commentary;
    public String additionalInformation;
    public BigDecimal walletSum;
    public BigDecimal rate;


    public Operation(long id, BigDecimal sum, long categoryId, long walletId, Date date, String shop, String currency, String title, String commentary, String additionalInformation, BigDecimal walletSum, BigDecimal rate) {
        Intrinsics.checkNotNullParameter(sum, "sum");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(shop, "shop");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(commentary, "commentary");
        Intrinsics.checkNotNullParameter(additionalInformation, "additional_information");
        Intrinsics.checkNotNullParameter(walletSum, "wallet_sum");
        Intrinsics.checkNotNullParameter(rate, "rate");

        this.id = id;
        this.sum = sum;
        this.categoryId = categoryId;
        this.walletId = walletId;
        this.date = date;
        this.shop = shop;
        this.currency = currency;
        this.title = title;
        this.commentary = commentary;
        this.additionalInformation = additionalInformation;
        this.walletSum = walletSum;
        this.rate = rate;
    }

    // Each set bit of n6 replaces the matching argument with its default value
    public Operation(BigDecimal n, long categoryId, long walletId, Date date, String shop, String currency, String title, String commentary, String additionalInformation, BigDecimal walletSum, BigDecimal rate, int n6) {
        this(n, categoryId, walletId, currency, withDefaults(n, date, shop, title, commentary, additionalInformation, walletSum, rate, n6));
    }

    private Operation(BigDecimal n, long categoryId, long walletId, String currency, Object[] d) {
        this(0L, n, categoryId, walletId, (Date) d[0], (String) d[1], currency, (String) d[2], (String) d[3], (String) d[4], (BigDecimal) d[5], (BigDecimal) d[6]);
    }

    /** The values of the masked constructor: each set bit of n6 replaces its argument with the default. */
    private static Object[] withDefaults(BigDecimal n, Date date, String shop, String title, String commentary, String additionalInformation, BigDecimal walletSum, BigDecimal rate, int n6) {
        // Copies of the arguments; each set bit below overwrites one copy. Currency, categoryId,
        // walletId and the amount have no bit, and 0x40 is not tested.
        Date date2 = date;
        String s = shop;
        String s2 = title;
        String s3 = commentary;
        String s4 = additionalInformation;
        BigDecimal wallet_sum = walletSum;
        BigDecimal rate2 = rate;

        if ((n6 & 0x10) != 0) {
            // The default date is the clock at construction time.
            date2 = new Date(System.currentTimeMillis());
        }
        if ((n6 & 0x20) != 0) {
            s = "";
        }
        if ((n6 & 0x80) != 0) {
            s2 = "";
        }
        if ((n6 & 0x100) != 0) {
            s3 = "";
        }
        if ((n6 & 0x200) != 0) {
            s4 = "";
        }
        if ((n6 & 0x400) != 0) {
            // Applied before the rate step, so with both 0x400 and 0x800 set the rate is the
            // amount divided by itself: an amount of 12.50 gives 1.00.
            wallet_sum = n;
        }
        if ((n6 & 0x800) != 0) {
            try {
                // divide(n, mode) keeps the scale of wallet_sum: 25.00 / 10.00 gives 2.50, but 25
                // / 10.00 gives 2.5 rounded half-even to scale 0, which is 2.
                final BigDecimal divide = wallet_sum.divide(n, RoundingMode.HALF_EVEN);
                Intrinsics.checkNotNullExpressionValue(divide, "divide(...)");
                rate2 = divide;
            }
            catch (final Exception ex) {
                // A zero amount throws ArithmeticException, and a null value a
                // NullPointerException; either way the rate falls back to 1.
                final BigDecimal valueOf = BigDecimal.valueOf(1L);
                Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");
                rate2 = valueOf;
            }
        }
        // Order matters: the private constructor reads date, shop, title, commentary,
        // additionalInformation, walletSum and rate from indexes 0 to 6.
        return new Object[]{date2, s, s2, s3, s4, wallet_sum, rate2};
    }
}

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


    public Operation(long n, BigDecimal bigDecimal, long n2, long n3, Date date, String s, String s2, String s3, String s4, String s5, BigDecimal rate, BigDecimal rate2) {
        Intrinsics.checkNotNullParameter(bigDecimal, "sum");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(s, "shop");
        Intrinsics.checkNotNullParameter(s2, "currency");
        Intrinsics.checkNotNullParameter(s3, "title");
        Intrinsics.checkNotNullParameter(s4, "commentary");
        Intrinsics.checkNotNullParameter(s5, "additional_information");
        Intrinsics.checkNotNullParameter(rate, "wallet_sum");
        Intrinsics.checkNotNullParameter(rate2, "rate");

        this.id = n;
        this.sum = bigDecimal;
        this.categoryId = n2;
        this.walletId = n3;
        this.date = date;
        this.shop = s;
        this.currency = s2;
        this.title = s3;
        this.commentary = s4;
        this.additionalInformation = s5;
        this.walletSum = rate;
        this.rate = rate2;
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
        Date date2 = date;
        String s = shop;
        String s2 = title;
        String s3 = commentary;
        String s4 = additionalInformation;
        BigDecimal wallet_sum = walletSum;
        BigDecimal rate2 = rate;

        if ((n6 & 0x10) != 0) {
            // The default is the time of construction.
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
            // Defaulting walletSum copies sum. If bit 0x800 is also set, the rate becomes sum/sum,
            // for example 100.00/100.00 = 1.00.
            wallet_sum = n;
        }
        if ((n6 & 0x800) != 0) {
            try {
                // The result keeps walletSum's scale, rounded half-even. For example, 150.00/100
                // gives 1.50, while 100/3 gives 33. Division by zero throws, and the rate falls
                // back to 1.
                final BigDecimal divide = wallet_sum.divide(n, RoundingMode.HALF_EVEN);
                Intrinsics.checkNotNullExpressionValue(divide, "divide(...)");
                rate2 = divide;
            }
            catch (final Exception ex) {
                final BigDecimal valueOf = BigDecimal.valueOf(1L);
                Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");
                rate2 = valueOf;
            }
        }
        return new Object[]{date2, s, s2, s3, s4, wallet_sum, rate2};
    }
}

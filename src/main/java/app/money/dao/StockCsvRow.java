/*
 * Flattens one stock holding into a CsvRow: ticker, quantity, purchase sum and fee with their
 * currencies, dates and wallets, rate digits, a description and the ids of the linked operations.
 * toCsvLine accepts only version 1 and writes a fixed subset of these fields as one
 * comma-separated line. Any value containing a comma is quoted. Most columns are stored twice,
 * under a snake_case name and a camelCase name, both filled from the same constructor argument.
 * equals, hashCode and toString use every field except the camelCase copies.
 */
package app.money.dao;

import com.kb404.money.R;

import app.util.CurrencyHelper;

import csv.CsvRow;
import csv.DateFormats;
import helpers.Helpers;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StockCsvRow implements CsvRow {
    public final String cur_about;
    public final String fee_wallet;
    public final long sid;
    public final String ticker;
    public final int quantity;
    public final BigDecimal sum;
    public final String sum_currency;
    public final Date date;
    public final String wallet;
    public final BigDecimal fee;
    public final String fee_currency;
    public final Date fee_date;
    public final BigDecimal from_digits;
    public final BigDecimal to_digits;
    public final Date verification_date;
    /**
     * sumOpId and feeOpId are the only mutable fields, and equals and hashCode read them. Changing
     * either after the row is placed in a hash set or map leaves it filed under the old hash.
     */
    public Long sumOpId;
    public Long feeOpId;
    /**
     * Header map keyed by column number, holding a single entry, key 1, whose text comes from the
     * share_id string resource. It is resolved once when the class is initialised.
     */
    public static final Map titles = MapsKt.mapOf(new Pair(1, CurrencyHelper.getStringWithArg(R.string.share_id, (Object) null)));

    /** The same header map under the names the import reads. */
    public static final Map headerNames = titles;
    public static final Map labels = titles;
    /** The columns under the camel-case names the screens read (the same values). */
    public final String curAbout;
    public final String feeWallet;
    public final String sumCurrency;
    public final String feeCurrency;
    public final Date feeDate;
    public final BigDecimal fromDigits;
    public final BigDecimal toDigits;
    public final Date verificationDate;

    /**
     * Only ticker is null-checked; every other reference may be null, and both hashCode and
     * toCsvLine handle null for each. The parameter order differs from the field order: feeWallet
     * comes after feeDate, and curAbout comes last, after the two op ids.
     */
    public StockCsvRow(long sid, String ticker, int quantity, BigDecimal sum, String sumCurrency, Date date, String wallet, BigDecimal fee, String feeCurrency, Date feeDate, String feeWallet, BigDecimal fromDigits, BigDecimal toDigits, Date verificationDate, Long sumOpId, Long feeOpId, String curAbout) {
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        this.sid = sid;
        this.ticker = ticker;
        this.quantity = quantity;
        this.sum = sum;
        this.sum_currency = sumCurrency;
        this.date = date;
        this.wallet = wallet;
        this.fee = fee;
        this.fee_currency = feeCurrency;
        this.fee_date = feeDate;
        this.fee_wallet = feeWallet;
        this.from_digits = fromDigits;
        this.to_digits = toDigits;
        this.verification_date = verificationDate;
        this.sumOpId = sumOpId;
        this.feeOpId = feeOpId;
        this.cur_about = curAbout;
        // Every camelCase field is final and set from the same argument as its snake_case twin, so
        // the two always hold the same reference.
        this.curAbout = curAbout;
        this.feeWallet = feeWallet;
        this.sumCurrency = sumCurrency;
        this.feeCurrency = feeCurrency;
        this.feeDate = feeDate;
        this.fromDigits = fromDigits;
        this.toDigits = toDigits;
        this.verificationDate = verificationDate;
    }

    @Override
    public String toCsvLine(int version) throws Exception {
        // Only version 1 passes. Version 0 or 2, for example, throws with that number in the
        // message.
        if (version > 1 || version <= 0) {
            throw new Exception(Helpers.concat("Unknown FullStockRR version ", version));
        }
        if (version != 1) {
            throw new Exception(Helpers.concat("Unknown FullStockRR version ", version));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Values go out in a fixed order, nine columns in all: ticker, quantity, sum, fee, sum
            // currency, date, wallet, sum op id, fee op id. Fee currency, fee date, fee wallet,
            // the rate digits, verification date and the description are not written.
            List<String> shareList = new ArrayList<>();
            shareList.add(this.ticker);
            shareList.add(String.valueOf(this.quantity));
            BigDecimal sum = this.sum;
            // A missing sum or fee is written as 0 rather than left empty, so these columns are
            // never blank.
            shareList.add(sum != null ? sum.toString() : "0");
            BigDecimal fee = this.fee;
            shareList.add(fee != null ? fee.toString() : "0");
            String sumCurrency = this.sum_currency;
            // A null currency, and likewise a null wallet below, becomes an empty string, leaving
            // an empty column between two commas.
            if (sumCurrency == null) {
                sumCurrency = "";
            }
            shareList.add(sumCurrency);
            Date date = this.date;
            // Dates use the shared DateFormats.dateFormat pattern, and a null date gives an empty
            // column.
            shareList.add(date != null ? DateFormats.dateFormat.format(date) : "");
            String wallet = this.wallet;
            if (wallet == null) {
                wallet = "";
            }
            shareList.add(wallet);
            Long sumOpId = this.sumOpId;
            // A null op id is written as 0, like a missing sum.
            shareList.add(sumOpId != null ? String.valueOf(sumOpId.longValue()) : "0");
            Long feeOpId = this.feeOpId;
            shareList.add(feeOpId != null ? String.valueOf(feeOpId.longValue()) : "0");
            Iterator<String> iterator = shareList.iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                // A value containing a comma is wrapped in quotes so it stays one field. Embedded
                // quote characters are doubled.
                if (StringsKt.contains(value, ',', false)) {
                    // For example, 1,5 is written as "1,5", and a"b,c is written as "a""b,c".
                    stringBuilder.append('\"' + value.replace("\"", "\"\"") + "\",");
                } else {
                    stringBuilder.append(value + ',');
                }
            }
            // Removes the comma after the last value. The list always has nine entries, so the
            // builder is never empty here.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            String result = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
            return result;
        }

    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StockCsvRow)) {
            return false;
        }
        StockCsvRow fullStockRR = (StockCsvRow) obj;
        // Compares every field in declaration order except the camelCase copies, which always
        // equal their snake_case twins.
        if (this.sid != fullStockRR.sid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ticker, fullStockRR.ticker)) {
            return false;
        }
        if (this.quantity != fullStockRR.quantity) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sum, fullStockRR.sum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sum_currency, fullStockRR.sum_currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, fullStockRR.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wallet, fullStockRR.wallet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fee, fullStockRR.fee)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fee_currency, fullStockRR.fee_currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fee_date, fullStockRR.fee_date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fee_wallet, fullStockRR.fee_wallet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from_digits, fullStockRR.from_digits)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to_digits, fullStockRR.to_digits)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verification_date, fullStockRR.verification_date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sumOpId, fullStockRR.sumOpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feeOpId, fullStockRR.feeOpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cur_about, fullStockRR.cur_about)) {
            return false;
        }
        return true;

    }

    public int hashCode() {
        long sid = this.sid;
        // Starts from the ticker hash plus 31 times sid, folded to an int by XORing its high and
        // low halves. Each later field is then added after multiplying by 31, with 0 for null. For
        // example, sid 1 and quantity 0 give (ticker.hashCode() + 31) * 961 before sum is added.
        int result = (((this.ticker.hashCode() + ((int) (sid ^ (sid >>> 32))) * 31) * 31) + this.quantity) * 31;
        BigDecimal sum = this.sum;
        int i = 0;
        int hashCode = (result + (sum != null ? sum.hashCode() : 0)) * 31;
        String sumCurrency = this.sum_currency;
        int hashCode2 = (hashCode + (sumCurrency != null ? sumCurrency.hashCode() : 0)) * 31;
        Date date = this.date;
        int hashCode3 = (hashCode2 + (date != null ? date.hashCode() : 0)) * 31;
        String wallet = this.wallet;
        int hashCode4 = (hashCode3 + (wallet != null ? wallet.hashCode() : 0)) * 31;
        BigDecimal fee = this.fee;
        int hashCode5 = (hashCode4 + (fee != null ? fee.hashCode() : 0)) * 31;
        String feeCurrency = this.fee_currency;
        int hashCode6 = (hashCode5 + (feeCurrency != null ? feeCurrency.hashCode() : 0)) * 31;
        Date feeDate = this.fee_date;
        int hashCode7 = (hashCode6 + (feeDate != null ? feeDate.hashCode() : 0)) * 31;
        String feeWallet = this.fee_wallet;
        int hashCode8 = (hashCode7 + (feeWallet != null ? feeWallet.hashCode() : 0)) * 31;
        BigDecimal fromDigits = this.from_digits;
        int hashCode9 = (hashCode8 + (fromDigits != null ? fromDigits.hashCode() : 0)) * 31;
        BigDecimal toDigits = this.to_digits;
        int hashCode10 = (hashCode9 + (toDigits != null ? toDigits.hashCode() : 0)) * 31;
        Date verificationDate = this.verification_date;
        int hashCode11 = (hashCode10 + (verificationDate != null ? verificationDate.hashCode() : 0)) * 31;
        Long sumOpId = this.sumOpId;
        int hashCode12 = (hashCode11 + (sumOpId != null ? sumOpId.hashCode() : 0)) * 31;
        Long feeOpId = this.feeOpId;
        int hashCode13 = (hashCode12 + (feeOpId != null ? feeOpId.hashCode() : 0)) * 31;
        String curAbout = this.cur_about;
        if (curAbout != null) {
            i = curAbout.hashCode();
        }
        return hashCode13 + i;
    }

    public String toString() {
        // Prints the class as FullStockRR and labels the two op ids sum_op_id and fee_op_id.
        return "FullStockRR(sid=" + this.sid + ", ticker=" + this.ticker + ", quantity=" + this.quantity + ", sum=" + this.sum + ", sum_currency=" + this.sum_currency + ", date=" + this.date + ", wallet=" + this.wallet + ", fee=" + this.fee + ", fee_currency=" + this.fee_currency + ", fee_date=" + this.fee_date + ", fee_wallet=" + this.fee_wallet + ", from_digits=" + this.from_digits + ", to_digits=" + this.to_digits + ", verification_date=" + this.verification_date + ", sum_op_id=" + this.sumOpId + ", fee_op_id=" + this.feeOpId + ", cur_about=" + this.cur_about + ')';
    }

}

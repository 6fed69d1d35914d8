/*
 * Joins a wallet account with its currency and an optional bank, and writes them as one CSV line.
 * toCsvLine accepts versions 1 and 2. Version 1 is the seven columns built by toCsvRow, and
 * version 2 adds the account's kind as an eighth column. A static header map gives text for column
 * keys 1 and 2.
 */
package app.money.dao;

import com.kb404.money.R;

import app.util.CurrencyHelper;

import csv.CsvRow;
import csv.DateFormats;
import helpers.Helpers;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WalletCsvRow implements CsvRow {
    public final Account wallet;
    /** The wallet row under the name other screens read (the same object). */
    public final Account account;
    public final CurrencyEntry currency;
    public final Bank bank;
    /**
     * Resolved once at class initialisation from the wallet_id and csv_wallet_type string
     * resources, under keys 1 and 2. It is typed as Object, so readers must cast it to use it as a
     * map.
     */
    public static final Object titles = MapsKt.mapOf(new Pair(1, CurrencyHelper.getStringWithArg(R.string.wallet_id, (Object) null)), new Pair(2, CurrencyHelper.getStringWithArg(R.string.csv_wallet_type, (Object) null)));

    /** The same header map under the names the export and the import read. */
    public static final Object labels = titles;
    public static final Object headerNames = titles;

    public WalletCsvRow(Account account, CurrencyEntry currencyEntry, Bank bank) {
        // Only currency is null-checked. account must also be non-null because toCsvRow and
        // toString dereference it, while bank may be null.
        Intrinsics.checkNotNullParameter(currencyEntry, "currency");
        this.wallet = account;
        this.account = account;
        this.currency = currencyEntry;
        this.bank = bank;
    }

    @Override
    public String toCsvLine(int version) throws Exception {
        // Versions outside 1 to 2 are rejected before the switch; version 3, for example, throws.
        if (version > 2 || version <= 0) {
            throw new Exception(Helpers.concat("Unknown FullWalletR version ", version));
        }
        switch (version) {
            case 1:
                return this.toCsvRow();
            case 2:
                // kind is added after toCsvRow's output with its own separating comma, so a
                // version 2 line has one more column than a version 1 line.
                return this.toCsvRow() + ',' + this.wallet.kind;
            default:
                throw new Exception(Helpers.concat("Unknown FullWalletR version ", version));
        }
    }

    /**
     * Builds seven columns in fixed order: the account's wallet value, currency code, balance,
     * verification date, flags, order and bank title.
     */
    public String toCsvRow() {
        String bank_title;
        StringBuilder stringBuilder = new StringBuilder();
        List<String> rowList = new ArrayList<>();
        rowList.add(this.wallet.wallet);
        rowList.add(this.currency.currency);
        // balance and verificationDate are read without null checks, so the account must have both
        // set before export.
        String balance = this.wallet.balance.toString();
        Intrinsics.checkNotNullExpressionValue(balance, "toString(...)");
        rowList.add(balance);
        String verificationDate = DateFormats.dateFormat.format(this.wallet.verificationDate);
        Intrinsics.checkNotNullExpressionValue(verificationDate, "format(...)");
        rowList.add(verificationDate);
        rowList.add(String.valueOf(this.wallet.flags));
        rowList.add(String.valueOf(this.wallet.order));

        Bank bank = this.bank;
        // A wallet without a bank gets an empty last column rather than a missing one, which keeps
        // the count at seven.
        if (bank != null) {
            bank_title = bank.title;
        } else {
            bank_title = "";
        }
        rowList.add(bank_title);

        Iterator<String> iterator = rowList.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            // Uses the same quoting as the stock row. For example, a bank titled A, B is written
            // as "A, B".
            if (StringsKt.contains(value, ',', false)) {
                stringBuilder.append('\"' + value.replace("\"", "\"\"") + "\",");
            } else {
                stringBuilder.append(value + ',');
            }
        }
        // Drops the trailing comma; the list always has seven entries, so the builder is never
        // empty.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        String result = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public String toString() {
        // Delegates to the account, so rows for the same account print alike whatever their
        // currency or bank.
        return this.wallet.toString();
    }
}

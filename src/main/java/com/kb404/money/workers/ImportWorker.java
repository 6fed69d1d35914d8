/*
 * Restores money data from a document the user picked, either a zip archive of CSV exports or a
 * single operations CSV, and runs as a WorkManager worker. doWork clears the tables, opens the URI
 * and picks importZip or importCsv by the provider's MIME type. importZip reads every known entry
 * into a row list and then writes the data in dependency order: banks first, then currencies,
 * categories, wallets and operations through importOperations, then rates, then stocks through
 * importStocks. Each step after the first reads back rows the earlier steps stored. In every file,
 * the header row selects a format version, and the row parsing shown here accepts only version 1.
 * Progress goes out under the key PROGRESS, and any exception becomes a Failure whose message is
 * stored under import_error.
 */
package com.kb404.money.workers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.kb404.money.data.MoneyDatabase;

import converters.TypeConverters;
import csv.CsvUtils;
import csv.DateFormats;
import app.util.CurrencyHelper;
import messages.Messages;
import app.menu.MoneyStore;
import app.worker.WorkTaskRunnable;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.money.dao.Account;
import app.money.dao.Bank;
import app.money.dao.LayoutBinding;
import app.money.dao.Category;
import app.money.dao.CategoryDao;
import app.money.dao.CsvRowParser;
import app.money.dao.CurrencyDao;
import app.money.dao.CurrencyEntry;
import app.money.dao.Operation;
import app.money.dao.OperationDate;
import app.money.dao.RateDao;
import app.money.dao.RateEntry;
import app.money.dao.StockCsvRow;
import app.money.dao.StockDao;
import app.money.dao.StockEntity;
import app.money.dao.WalletCsvRow;
import app.money.dao.WalletDao;

import static androidx.work.DataKt.workDataOf;

/**
 * The import methods do blocking Room work and call setProgressAsync, so they are meant to run
 * inside doWork on the worker's thread, one call chain per run.
 */
public final class ImportWorker extends Worker {
    /**
     * The store wraps the database singleton. Every import step reaches the DAOs through its
     * target field cast to MoneyDatabase, so reads and writes in one run all go to the same
     * database instance.
     */
    public final MoneyStore repository;
    /**
     * The charset used to decode both the zip entries and the plain CSV file is taken once from
     * CurrencyHelper when the worker is built.
     */
    public final Charset charset;

    /**
     * WorkManager builds the worker with these two arguments. The null checks carry the Kotlin
     * parameter names ctx and params into their error text.
     */
    public ImportWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(workerParams, "params");
        this.charset = CurrencyHelper.getEncoding();
        // The database comes from MoneyDatabase.Companion.getInstance, and a new store is built
        // for each worker instance.
        this.repository = new MoneyStore(6, MoneyDatabase.Companion.getInstance(context, null));
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            Context context = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");

            // The tables are cleared before the URI is even checked, so every later failure, such
            // as a bad URI, an unknown type or an unknown header, happens after this call.
            this.repository.clearAllTables();
            // Along the zip path progress rises 10, 20, 30, 40, 50, 80, 90, 100. The CSV path
            // reports 10, 30, 40, 50 and 80, and ends there.
            setProgressAsync(workDataOf(new Pair<>("PROGRESS", 10)));

            Data inputData = getInputData();
            // The caller passes the document URI as a string under KEY_IMPORT_URI. A null, empty
            // or whitespace-only value stops here with an IllegalArgumentException, which the
            // catch below turns into a Failure.
            String uriString = inputData.getString("KEY_IMPORT_URI");
            if (uriString == null || StringsKt.isBlank(uriString)) {
                throw new IllegalArgumentException("Invalid input uri");
            }
            Log.d("MoneyTag", "URI: ".concat(uriString));

            Uri inputUri = Uri.parse(uriString);
            // openInputStream may return null for a provider. The worker then fails with a
            // localized message taken from the resources.
            InputStream is = context.getContentResolver().openInputStream(inputUri);
            if (is == null) {
                throw new Exception(context.getString(2131755089));
            }
            String mimeType = context.getContentResolver().getType(inputUri);
            // The parser is chosen from the type the content resolver reports, not from the file
            // name. application/zip goes to importZip and text/comma-separated-values goes to
            // importCsv. Any other type, null included, closes the stream and fails with a message
            // formatted with that type.
            if (Intrinsics.areEqual(mimeType, "application/zip")) {
                Log.d("MoneyTag", "Unzipping " + mimeType);
                // importZip closes the stream through its ZipInputStream wrapper once all entries
                // are read. importCsv closes it itself.
                importZip(is);
            } else if (Intrinsics.areEqual(mimeType, "text/comma-separated-values")) {
                Log.d("MoneyTag", "Continue with text file " + mimeType);
                importCsv(is);
            } else {
                is.close();
                throw new Exception(context.getString(2131755222, mimeType));
            }

            Log.d("MoneyTag", "IMPORT FINISH");
            return new ListenableWorker.Result.Success();
        } catch (Exception e) {
            Log.e("MoneyTag", String.valueOf(e));
            String msg = e.getMessage();
            if (msg == null) {
                msg = e.toString();
            }
            Data output = workDataOf(new Pair<>("import_error", msg));
            return new ListenableWorker.Result.Failure(output);
        }
    }

    /**
     * Writes currencies, categories and wallets, then parses the operations against the rows read
     * back from the database. Each of the first three is merged from its own CSV, when given, and
     * from the names found in the operation rows. A list is null when its file is absent. version
     * is the operations format key and must be 1. The header row of every list is removed in
     * place, so the caller's lists change.
     */
    public final void importOperations(ArrayList<List<String>> dataRawRows,
                                       List<List<String>> currencyRawRows,
                                       List<List<String>> categoryRawRows,
                                       List<List<String>> walletRawRows,
                                       int version) throws Exception {
        // Drops the header row. Callers must take the version from the header before this call, as
        // importZip and importCsv do.
        dataRawRows.remove(0);
        ArrayList<CurrencyEntry> newCurrencyEntries = new ArrayList<>();
        // Only version 1 passes this guard, and any other value ends the whole import with an
        // exception. The same guard is repeated before the category and wallet steps.
        if (version > 1 || version <= 0) {
            String unknownVersionMessage = Messages.unknownVersionMessage(
                    "getCurrenciesFromOpList: Unknown Op version ", version);
            throw new Exception(unknownVersionMessage);
        }
        LinkedHashSet<String> opCurrencySet = new LinkedHashSet<>();
        if (version == 1) {
            // Columns 6 and 13 are both read as currency codes. Each is trimmed and upper-cased
            // with Locale.ROOT, so ' usd ' and 'USD' collapse into one code, and the LinkedHashSet
            // keeps the order in which codes are first seen.
            for (List<String> row : dataRawRows) {
                String currency = row.get(6);
                String trimmedCurrency = StringsKt.trim((CharSequence) currency).toString();
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                String currencyCode = trimmedCurrency.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(currencyCode, "toUpperCase(...)");
                opCurrencySet.add(currencyCode);
                String transferCurrency = row.get(13);
                String trimmedTransferCurrency = StringsKt.trim((CharSequence) transferCurrency).toString();
                Locale locale2 = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale2, "ROOT");
                String transferCurrencyCode = trimmedTransferCurrency.toUpperCase(locale2);
                Intrinsics.checkNotNullExpressionValue(transferCurrencyCode, "toUpperCase(...)");
                opCurrencySet.add(transferCurrencyCode);
            }
        } else {
            String unsupportedVersionMessage = Messages.unsupportedVersionMessage(
                    "getCurrenciesFromOpList: Op version ", version, " not supported");
            throw new Exception(unsupportedVersionMessage);
        }
        LinkedHashSet<String> currencyCodes = new LinkedHashSet<>();
        // With a currencies file, the file's entries come first and the operation codes only fill
        // the gaps. Without one, every code found in the operations becomes an entry.
        if (currencyRawRows != null) {
            Integer versionKey = null;
            // The header counts only when at least one data row follows it. A currencies file
            // holding just its header therefore leaves versionKey null and fails the import.
            if (currencyRawRows.size() > 1) {
                // Each known format version maps to its exact header text. The first version whose
                // header equals the file's first row wins, in the map's iteration order.
                Iterator<Map.Entry<Integer, String>> it =
                        ((Map<Integer, String>) CurrencyEntry.headerNames).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> next = it.next();
                    if (hasHeader(currencyRawRows, next.getValue())) {
                        versionKey = next.getKey();
                        break;
                    }
                }
            }
            if (versionKey == null) {
                throw new Exception(CurrencyHelper.getStringWithArg(2131755499, "currencies.csv"));
            }
            int currencyVersion = versionKey.intValue();
            // The header is removed only after the version is known, because hasHeader inspects
            // row 0.
            currencyRawRows.remove(0);
            for (List<String> currencyRow : currencyRawRows) {
                CurrencyEntry entry = CsvRowParser.currencyFromLine(currencyVersion, currencyRow);
                // currencyCodes.add returns false for a code that is already taken, so when a code
                // repeats in the file its first row is kept.
                if (currencyCodes.add(entry.currency)) {
                    newCurrencyEntries.add(entry);
                }
            }
            for (String opCurrency : opCurrencySet) {
                if (currencyCodes.add(opCurrency)) {
                    // Codes met only in operations get newCurrencyEntries.size() + 1 as their
                    // fourth argument. With three entries from the file, the first added code gets
                    // 4 and the next gets 5.
                    newCurrencyEntries.add(new CurrencyEntry(opCurrency, null, (char) 0, newCurrencyEntries.size() + 1L, 0, 46));
                }
            }
        } else {
            for (String opCurrency : opCurrencySet) {
                // Without a file, the running value starts at 1 for the first operation code.
                newCurrencyEntries.add(new CurrencyEntry(opCurrency, null, (char) 0, newCurrencyEntries.size() + 1L, 0, 46));
            }
            // currencyCodes now holds every code being stored. The wallet steps below use it to
            // accept only wallets whose currency is known.
            currencyCodes.addAll(opCurrencySet);
        }
        MoneyStore moneyStore = this.repository;
        MoneyDatabase moneyDatabase = (MoneyDatabase) moneyStore.target;
        CurrencyDao currencyDao = moneyDatabase.currencyDao();
        RoomDatabase currencyDb = currencyDao.db;
        // Room's insertion adapter runs inside a manual transaction, so all currencies are written
        // or none are. assertNotSuspendingTransaction guards against mixing this blocking
        // transaction with a coroutine one.
        currencyDb.assertNotSuspendingTransaction();
        currencyDb.beginTransaction();
        try {
            currencyDao.insertionAdapter.insert(newCurrencyEntries);
            currencyDb.setTransactionSuccessful();
        } finally {
            currencyDb.endTransaction();
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 30)));

        if (version > 1 || version <= 0) {
            String unknownVersionMessage2 = Messages.unknownVersionMessage(
                    "getCategoriesFromOpList: Unknown Op version ", version);
            throw new Exception(unknownVersionMessage2);
        }
        ArrayList<Category> newCategories = new ArrayList<>();
        Set<String> categoryCodes = new LinkedHashSet<>();
        if (version == 1) {
            // Takes the category name from column 2 and the income type from column 8.
            for (List<String> opRow : dataRawRows) {
                String name = opRow.get(2);
                String categoryName = StringsKt.trim((CharSequence) name).toString();
                String type = opRow.get(8);
                // The type must parse to exactly 1 or -1. Anything else, such as '0', '2' or text,
                // becomes -1: '1' stays 1 and 'x' becomes -1.
                Integer num = StringsKt.toIntOrNull(type);
                int categoryType = num != null ? num.intValue() : -1;
                if (Math.abs(categoryType) != 1) {
                    categoryType = -1;
                }
                // Each name counts once, and its first row decides its type. The value passed is
                // the set size after the add plus one, so the first new name gets 2 and the second
                // gets 3.
                if (categoryCodes.add(categoryName) && Math.abs(categoryType) == 1) {
                    newCategories.add(new Category(categoryType, 9, categoryCodes.size() + 1L, categoryName));
                }
            }
        } else {
            String unsupportedVersionMessage2 = Messages.unsupportedVersionMessage(
                    "getCategoriesFromOpList: Op version ", version, " not supported");
            throw new Exception(unsupportedVersionMessage2);
        }
        ArrayList<Category> allCategories = new ArrayList<>();
        // With a categories file, its rows come first in file order, followed by the operation
        // categories the file does not name.
        if (categoryRawRows != null) {
            Integer categoryVersionKey = null;
            if (categoryRawRows.size() > 1) {
                Iterator<Map.Entry<Integer, String>> it = Category.headerNames.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> next = it.next();
                    if (hasHeader(categoryRawRows, next.getValue())) {
                        categoryVersionKey = next.getKey();
                        break;
                    }
                }
            }
            if (categoryVersionKey == null) {
                throw new Exception(CurrencyHelper.getStringWithArg(2131755499, "categories.csv"));
            }
            int categoryVersion = categoryVersionKey.intValue();
            categoryRawRows.remove(0);
            for (List<String> categoryRow : categoryRawRows) {
                Intrinsics.checkNotNullParameter(categoryRow, "row");
                // The version is checked for every row, and only version 1 rows are built.
                if (categoryVersion > 1 || categoryVersion <= 0) {
                    String unknownVersionMessage3 = Messages.unknownVersionMessage(
                            "fromLine: Unknown Category version ", categoryVersion);
                    throw new Exception(unknownVersionMessage3);
                } else if (categoryVersion == 1) {
                    // Columns are 0 name, 1 income type, 2 archive flag and 3 order. The income
                    // type is normalized to 1 or -1, the same way as for operations.
                    String name = StringsKt.trim((CharSequence) categoryRow.get(0)).toString();
                    Integer incomeValue = StringsKt.toIntOrNull(categoryRow.get(1));
                    int income = incomeValue != null ? incomeValue.intValue() : -1;
                    int categoryType = Math.abs(income) != 1 ? -1 : income;
                    Category category = new Category(categoryType, 25, 0L, name);
                    Integer archiveValue = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) categoryRow.get(2)).toString());
                    int archive = archiveValue != null ? archiveValue.intValue() : 0;
                    // An archive value other than 0 or 1, or one that does not parse, falls back
                    // to 0. The result is stored in sortOrder.
                    category.sortOrder = (archive == 0 || archive == 1) ? archive : 0;
                    Long orderValue = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) categoryRow.get(3)).toString());
                    long order = orderValue != null ? orderValue.longValue() : 0L;
                    // An order below 1 counts as unset and is kept as 0 until the category is
                    // added.
                    if (order < 1L) {
                        order = 0L;
                    }
                    category.updatedAt = order;
                    // Names are compared exactly, case included. The first row with a name wins,
                    // and later rows with that name are dropped even if their type differs.
                    ArrayList<String> keptNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allCategories, 10));
                    for (Category kept : allCategories) {
                        keptNames.add(kept.name);
                    }
                    if (!keptNames.contains(category.name)) {
                        // An unset order becomes the list position plus one, so a category added
                        // as the fourth gets 4.
                        if (category.updatedAt == 0L) {
                            category.updatedAt = allCategories.size() + 1L;
                        }
                        allCategories.add(category);
                    }
                } else {
                    String unsupportedVersionMessage3 = Messages.unsupportedVersionMessage(
                            "fromLine: Category version ", categoryVersion, " not supported");
                    throw new Exception(unsupportedVersionMessage3);
                }
            }
            // Operation categories whose name the file lacks are appended, and their updatedAt is
            // set to the list size plus one. After five file categories, the next one gets 6.
            for (Category opCategory : newCategories) {
                ArrayList<String> keptNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allCategories, 10));
                for (Category kept : allCategories) {
                    keptNames.add(kept.name);
                }
                if (!keptNames.contains(opCategory.name)) {
                    opCategory.updatedAt = allCategories.size() + 1L;
                    allCategories.add(opCategory);
                }
            }
            // The merged list goes to the store in one call. Without a file, only the categories
            // built from the operation rows are stored.
            moneyStore.insertCategories(allCategories);
        } else {
            moneyStore.insertCategories(newCategories);
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 40)));

        // Banks are read back from the table so that wallets can be linked by bank id. On the zip
        // path importZip has already written them before this call.
        LayoutBinding bankDao = moneyDatabase.bankDao();
        // The query sorts by archive, then order. The wallet step below takes the first bank with
        // a matching title in this order.
        RoomSQLiteQuery bankQuery = RoomSQLiteQuery.acquire("SELECT * FROM bank_table ORDER BY archive, `order`", 0);
        RoomDatabase bankDb = bankDao.db;
        bankDb.assertNotSuspendingTransaction();
        Cursor bankCursor = DBUtil.query(bankDb, bankQuery, false);
        ArrayList<Bank> banks;
        try {
            int bankIdCol = CursorUtil.getColumnIndexOrThrow(bankCursor, "id");
            int bankTitleCol = CursorUtil.getColumnIndexOrThrow(bankCursor, "title");
            int bankColorCol = CursorUtil.getColumnIndexOrThrow(bankCursor, "color");
            int bankArchiveCol = CursorUtil.getColumnIndexOrThrow(bankCursor, "archive");
            int bankOrderCol = CursorUtil.getColumnIndexOrThrow(bankCursor, "order");
            banks = new ArrayList<>(bankCursor.getCount());
            while (bankCursor.moveToNext()) {
                long dbId = bankCursor.getLong(bankIdCol);
                String title = bankCursor.isNull(bankTitleCol) ? null : bankCursor.getString(bankTitleCol);
                banks.add(new Bank(dbId, title, bankCursor.isNull(bankColorCol) ? null : bankCursor.getString(bankColorCol), bankCursor.getInt(bankArchiveCol), bankCursor.getLong(bankOrderCol)));
            }
        } finally {
            bankCursor.close();
            // The query object goes back to Room's pool after the cursor is closed, including when
            // reading a row throws.
            bankQuery.release();
        }

        if (version > 1 || version <= 0) {
            String unknownVersionMessage4 = Messages.unknownVersionMessage(
                    "getWalletsFromOpList: Unknown Op version ", version);
            throw new Exception(unknownVersionMessage4);
        }
        ArrayList<Account> accountsFromOps = new ArrayList<>();
        Set<String> walletCodes = new LinkedHashSet<>();
        if (version == 1) {
            for (List<String> opRow : dataRawRows) {
                // Takes the wallet name from column 4 and its currency from column 13.
                String wallet = opRow.get(4);
                String walletName = StringsKt.trim((CharSequence) wallet).toString();
                String walletCurrency = opRow.get(13);
                String trimmedCurrency = StringsKt.trim((CharSequence) walletCurrency).toString();
                Locale locale3 = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale3, "ROOT");
                String walletCurrencyCode = trimmedCurrency.toUpperCase(locale3);
                Intrinsics.checkNotNullExpressionValue(walletCurrencyCode, "toUpperCase(...)");
                // A wallet from the operations is kept only at the first occurrence of its name,
                // and only if its currency code is among the stored codes. A later row cannot add
                // a name whose first row had an unknown currency, because the name is already in
                // walletCodes.
                if (walletCodes.add(walletName) && currencyCodes.contains(walletCurrencyCode)) {
                    // The position is the set size after the add plus one, so the first wallet
                    // name gets 2.
                    long nextOrder = walletCodes.size() + 1L;
                    Bank matchedBank = null;
                    // The bank link is the first bank whose title equals the wallet name, ignoring
                    // case. With no match the bank id stays null.
                    for (Bank bankItem : banks) {
                        if (StringsKt.equals(walletName, bankItem.title, true)) {
                            matchedBank = bankItem;
                            break;
                        }
                    }
                    accountsFromOps.add(new Account(walletName, walletCurrencyCode, nextOrder, matchedBank != null ? Long.valueOf(matchedBank.id) : null, 313));
                }
            }
        } else {
            String unsupportedVersionMessage4 = Messages.unsupportedVersionMessage(
                    "getWalletsFromOpList: Op version ", version, " not supported");
            throw new Exception(unsupportedVersionMessage4);
        }
        ArrayList<Account> allWallets = new ArrayList<>();
        // With a wallets file, its rows come first and the operation wallets only fill the gaps,
        // just as with categories.
        if (walletRawRows != null) {
            Integer walletVersionKey = null;
            if (walletRawRows.size() > 1) {
                Iterator<Map.Entry<Integer, String>> it =
                        ((Map<Integer, String>) WalletCsvRow.headerNames).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> next = it.next();
                    if (hasHeader(walletRawRows, next.getValue())) {
                        walletVersionKey = next.getKey();
                        break;
                    }
                }
            }
            // A wallets file whose header matches no known format, or that has no data row, fails
            // the import with a message naming the file.
            if (walletVersionKey == null) {
                throw new Exception(CurrencyHelper.getStringWithArg(2131755499, "wallets.csv"));
            }
            int walletVersion = walletVersionKey.intValue();
            walletRawRows.remove(0);
            for (List<String> walletRow : walletRawRows) {
                // walletFromLine receives the stored currency codes and the banks so that it can
                // resolve each row.
                Account account = CsvRowParser.walletFromLine(walletVersion, walletRow, currencyCodes, banks);
                ArrayList<String> keptNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allWallets, 10));
                for (Account kept : allWallets) {
                    keptNames.add(kept.wallet);
                }
                if (!keptNames.contains(account.wallet)) {
                    // A zero order becomes the list position plus one, so the third kept wallet
                    // gets 3. Repeated names keep their first row.
                    if (account.order == 0L) {
                        account.order = allWallets.size() + 1L;
                    }
                    allWallets.add(account);
                }
            }
            // Operation wallets missing from the file are appended, with orders continuing after
            // the file's wallets.
            for (Account opAccount : accountsFromOps) {
                ArrayList<String> keptNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allWallets, 10));
                for (Account kept : allWallets) {
                    keptNames.add(kept.wallet);
                }
                if (!keptNames.contains(opAccount.wallet)) {
                    opAccount.order = allWallets.size() + 1L;
                    allWallets.add(opAccount);
                }
            }
            moneyStore.insertWallets(allWallets);
        } else {
            moneyStore.insertWallets(accountsFromOps);
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 50)));

        // failedRows collects operation rows that fail to parse. Here they are only counted for
        // the log.
        ArrayList<List<String>> failedRows = new ArrayList<>();
        WalletDao walletDao = moneyDatabase.walletDao();
        // Wallets are read back with their stored ids, currency entries and banks, because
        // operationFromLine resolves each row's wallet from these objects. The query runs in a
        // transaction so that the wallet rows and the related rows fetched below come from one
        // state.
        RoomSQLiteQuery walletQuery = RoomSQLiteQuery.acquire("SELECT * FROM wallet_table ORDER BY wallet_table.id ASC", 0);
        RoomDatabase walletDb = walletDao.db;
        walletDb.assertNotSuspendingTransaction();
        walletDb.beginTransaction();
        ArrayList<WalletCsvRow> opWallets;
        try {
            Cursor walletCursor = DBUtil.query(walletDb, walletQuery, true);
            try {
                int walletIdCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "id");
                int walletNameCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "wallet");
                int walletCurrencyCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "currency");
                int walletBalanceCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "balance");
                int walletVerificationCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "verification_date");
                int walletArchiveCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "archive");
                int walletOrderCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "order");
                int walletBankCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "bank_id");
                int walletBrokerCol = CursorUtil.getColumnIndexOrThrow(walletCursor, "broker");
                ArrayMap<String, CurrencyEntry> currencyMap = new ArrayMap<>(0);
                LongSparseArray<Bank> bankMap = new LongSparseArray<>();
                // first pass collects the keys of the related currencies and banks
                while (walletCursor.moveToNext()) {
                    String currencyKey = walletCursor.isNull(walletCurrencyCol) ? null : walletCursor.getString(walletCurrencyCol);
                    if (currencyKey != null) {
                        currencyMap.put(currencyKey, null);
                    }
                    Long bankKey = walletCursor.isNull(walletBankCol) ? null : Long.valueOf(walletCursor.getLong(walletBankCol));
                    if (bankKey != null) {
                        bankMap.put(bankKey, null);
                    }
                }
                // Rewinds the cursor so that the second pass starts before the first row again.
                walletCursor.moveToPosition(-1);
                // These calls fill, key by key, the null values the first pass put into the maps.
                walletDao.fetchCurrencies(currencyMap);
                walletDao.fetchBanks(bankMap);
                opWallets = new ArrayList<>(walletCursor.getCount());
                while (walletCursor.moveToNext()) {
                    long id = walletCursor.getLong(walletIdCol);
                    String walletName = walletCursor.isNull(walletNameCol) ? null : walletCursor.getString(walletNameCol);
                    String currency = walletCursor.isNull(walletCurrencyCol) ? null : walletCursor.getString(walletCurrencyCol);
                    BigDecimal balance = TypeConverters.toBigDecimal(walletCursor.isNull(walletBalanceCol) ? null : walletCursor.getString(walletBalanceCol));
                    Date verificationDate = TypeConverters.toDate(walletCursor.isNull(walletVerificationCol) ? null : Long.valueOf(walletCursor.getLong(walletVerificationCol)));
                    int archive = walletCursor.getInt(walletArchiveCol);
                    long order = walletCursor.getLong(walletOrderCol);
                    Long bankId = walletCursor.isNull(walletBankCol) ? null : Long.valueOf(walletCursor.getLong(walletBankCol));
                    int broker = walletCursor.getInt(walletBrokerCol);
                    Account account = new Account(id, walletName, currency, balance, verificationDate, archive, order, bankId, broker);
                    String currencyKey = walletCursor.isNull(walletCurrencyCol) ? null : walletCursor.getString(walletCurrencyCol);
                    // A wallet whose currency or bank key finds no related row gets null for that
                    // part.
                    CurrencyEntry currencyEntry = currencyKey != null ? currencyMap.get(currencyKey) : null;
                    Long bankKey = walletCursor.isNull(walletBankCol) ? null : Long.valueOf(walletCursor.getLong(walletBankCol));
                    Bank bank = bankKey != null ? bankMap.get(bankKey) : null;
                    opWallets.add(new WalletCsvRow(account, currencyEntry, bank));
                }
                // The transaction only reads, so marking it successful simply lets endTransaction
                // finish it without a rollback.
                walletDb.setTransactionSuccessful();
            } finally {
                walletCursor.close();
                walletQuery.release();
            }
        } finally {
            walletDb.endTransaction();
        }

        // Currencies and categories are also read back in their stored form, with ids. The
        // categories come ordered by archive, income and order.
        ArrayList<CurrencyEntry> currencies = moneyStore.getCurrencies();
        CategoryDao categoryDao = moneyDatabase.categoryDao();
        RoomSQLiteQuery categoryQuery = RoomSQLiteQuery.acquire("SELECT * FROM category_table ORDER BY archive, income, `order`", 0);
        RoomDatabase categoryDb = categoryDao.db;
        categoryDb.assertNotSuspendingTransaction();
        Cursor categoryCursor = DBUtil.query(categoryDb, categoryQuery, false);
        ArrayList<Category> existingCategories;
        try {
            int catIdCol = CursorUtil.getColumnIndexOrThrow(categoryCursor, "id");
            int catNameCol = CursorUtil.getColumnIndexOrThrow(categoryCursor, "category");
            int catIncomeCol = CursorUtil.getColumnIndexOrThrow(categoryCursor, "income");
            int catArchiveCol = CursorUtil.getColumnIndexOrThrow(categoryCursor, "archive");
            int catOrderCol = CursorUtil.getColumnIndexOrThrow(categoryCursor, "order");
            existingCategories = new ArrayList<>(categoryCursor.getCount());
            while (categoryCursor.moveToNext()) {
                long catId = categoryCursor.getLong(catIdCol);
                String catName = categoryCursor.isNull(catNameCol) ? null : categoryCursor.getString(catNameCol);
                existingCategories.add(new Category(catId, catName, categoryCursor.getInt(catIncomeCol), categoryCursor.getInt(catArchiveCol), categoryCursor.getLong(catOrderCol)));
            }
        } finally {
            categoryCursor.close();
            categoryQuery.release();
        }

        ArrayList<Operation> parsedOperations = new ArrayList<>();
        // Operations are parsed only when wallets, currencies and categories all exist in the
        // database. Otherwise nothing is parsed and no balance changes, yet progress still reaches
        // 80.
        if (!opWallets.isEmpty() && !currencies.isEmpty() && !existingCategories.isEmpty()) {
            for (List<String> rawRow : dataRawRows) {
                // A bad row is logged and set aside, and the remaining rows still import.
                try {
                    parsedOperations.add(CsvRowParser.operationFromLine(version, rawRow, opWallets, currencies, existingCategories));
                } catch (Exception e) {
                    Log.e("MoneyTag", "Error parsing operation in line:\n " + rawRow + "\n " + e);
                    failedRows.add(rawRow);
                }
            }

            // every wallet balance gets the signed sums of its operations
            ArrayList<Account> updatedWallets = new ArrayList<>();
            for (WalletCsvRow walletRow : opWallets) {
                ArrayList<Operation> matchedOperations = new ArrayList<>();
                for (Operation opItem : parsedOperations) {
                    // An operation belongs to a wallet when its walletId equals the stored account
                    // id. Each wallet scans the whole list of parsed operations.
                    if (opItem.walletId == walletRow.account.id) {
                        matchedOperations.add(opItem);
                    }
                }
                for (Operation matchedOperation : matchedOperations) {
                    Category categoryItem = null;
                    for (Category category : existingCategories) {
                        // Each operation must find its category by id among the stored categories.
                        // A missing one throws NoSuchElementException, which ends the whole import
                        // before anything from this step is saved.
                        if (category.id == matchedOperation.categoryId) {
                            categoryItem = category;
                            break;
                        }
                    }
                    if (categoryItem == null) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    // The category's version value is the sign. A walletSum of 50 with a value of
                    // -1 lowers the balance by 50, and with 1 it raises it by 50.
                    BigDecimal sign = BigDecimal.valueOf(categoryItem.version);
                    Intrinsics.checkNotNullExpressionValue(sign, "valueOf(...)");
                    Account wallet = walletRow.account;
                    BigDecimal balance = wallet.balance;
                    BigDecimal sum = matchedOperation.walletSum.multiply(sign);
                    Intrinsics.checkNotNullExpressionValue(sum, "multiply(...)");
                    // Starting from the stored balance, each signed sum is added in turn. For
                    // example 100 + 50×1 + 20×(−1) gives 130.
                    BigDecimal balanceUpdated = balance.add(sum);
                    Intrinsics.checkNotNullExpressionValue(balanceUpdated, "add(...)");
                    wallet.balance = balanceUpdated;
                }
                // Every stored wallet is passed on, including those without operations, whose
                // balance stays unchanged.
                updatedWallets.add(walletRow.account);
            }

            // The parsed operations and the updated wallets go to WorkTaskRunnable, which runs
            // inside one database transaction.
            moneyDatabase.runInTransaction(new WorkTaskRunnable(moneyStore, parsedOperations, updatedWallets, 3));

            Log.d("MoneyTag", "Operations import finished: " + parsedOperations.size() + " success, " + failedRows.size() + " error");
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 80)));
    }

    /**
     * Builds stock rows from stock.csv and links each one to stored buy and fee operations by
     * wallet, currency, amount and date. From a linked buy operation it derives a price per unit
     * for the ticker. stockRawRows still holds its header, which is removed here. version must be
     * 1. currencyCodes are the stored codes, and tickers outside them are skipped. Must run after
     * importOperations, because it looks operations up in the database.
     */
    public final void importStocks(ArrayList<List<String>> stockRawRows, int version, LinkedHashSet<String> currencyCodes) throws Exception {
        stockRawRows.remove(0);
        ArrayList<StockEntity> stocks = new ArrayList<>();
        MoneyStore moneyStore = this.repository;
        RateDao rateDao = ((MoneyDatabase) moneyStore.target).rateDao();
        // Existing rates are loaded newest first, so when several rows hold the same pair the
        // search below meets the most recent one.
        RoomSQLiteQuery rateQuery = RoomSQLiteQuery.acquire("SELECT * FROM rate_table ORDER BY verification_date DESC", 0);
        RoomDatabase rateDb = rateDao.db;
        rateDb.assertNotSuspendingTransaction();
        Cursor rateCursor = DBUtil.query(rateDb, rateQuery, false);
        ArrayList<RateEntry> existingRates;
        try {
            int idCol = CursorUtil.getColumnIndexOrThrow(rateCursor, "id");
            int fromDigitsCol = CursorUtil.getColumnIndexOrThrow(rateCursor, "from_digits");
            int fromCurrencyCol = CursorUtil.getColumnIndexOrThrow(rateCursor, "from_currency");
            int toDigitsCol = CursorUtil.getColumnIndexOrThrow(rateCursor, "to_digits");
            int toCurrencyCol = CursorUtil.getColumnIndexOrThrow(rateCursor, "to_currency");
            int verificationDateCol = CursorUtil.getColumnIndexOrThrow(rateCursor, "verification_date");

            existingRates = new ArrayList<>(rateCursor.getCount());
            while (rateCursor.moveToNext()) {
                long id = rateCursor.getLong(idCol);
                BigDecimal fromDigits = TypeConverters.toBigDecimal(rateCursor.isNull(fromDigitsCol) ? null : rateCursor.getString(fromDigitsCol));
                String fromCurrency = rateCursor.isNull(fromCurrencyCol) ? null : rateCursor.getString(fromCurrencyCol);
                BigDecimal toDigits = TypeConverters.toBigDecimal(rateCursor.isNull(toDigitsCol) ? null : rateCursor.getString(toDigitsCol));
                String toCurrency = rateCursor.isNull(toCurrencyCol) ? null : rateCursor.getString(toCurrencyCol);
                Long verificationDate = rateCursor.isNull(verificationDateCol) ? null : Long.valueOf(rateCursor.getLong(verificationDateCol));
                Date day = TypeConverters.toDate(verificationDate);

                existingRates.add(new RateEntry(id, fromDigits, fromCurrency, toDigits, toCurrency, day));
            }
        } finally {
            rateCursor.close();
            rateQuery.release();
        }

        // changedRates gathers the rates updated or created in this run. When a pair comes up
        // again for a later stock row, it is searched here first.
        ArrayList<RateEntry> changedRates = new ArrayList<>();
        MoneyDatabase moneyDatabase = (MoneyDatabase) moneyStore.target;
        for (List<String> row : stockRawRows) {
            Intrinsics.checkNotNullParameter(row, "row");
            // The version is checked for every row, and anything but 1 fails the whole import.
            if (version > 1 || version <= 0) {
                String unknownVersionMessage = Messages.unknownVersionMessage("fromLine: Unknown Stock version ", version);
                throw new Exception(unknownVersionMessage);
            }
            if (version != 1) {
                String unsupportedVersionMessage = Messages.unsupportedVersionMessage("fromLine: Stock version ", version, " not supported");
                throw new Exception(unsupportedVersionMessage);
            }
            StockEntity stockEntity;
            try {
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                // Columns are 0 ticker, 1 quantity, 2 sum, 3 fee, 4 currency, 5 date and 6 wallet
                // name. Columns 7 and 8 are numbers that only decide whether a sum or a fee
                // operation is looked up.
                String ticker = StringsKt.trim((CharSequence) row.get(0)).toString().toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(ticker, "toUpperCase(...)");
                Integer num = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) row.get(1)).toString());
                // A quantity that does not parse becomes 0, which keeps the row out of rate
                // derivation further down.
                int quantity = num != null ? num.intValue() : 0;
                // The ticker must be one of the stored currency codes, otherwise the row yields no
                // stock.
                if (!currencyCodes.contains(ticker)) {
                    stockEntity = null;
                } else {
                    BigDecimal sumAmount = CsvUtils.convertAmount(row.get(2));
                    BigDecimal feeAmount = CsvUtils.convertAmount(row.get(3));
                    String currency = StringsKt.trim((CharSequence) row.get(4)).toString().toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(currency, "toUpperCase(...)");
                    Date date;
                    try {
                        // An empty or unparsable date falls back to the current moment.
                        date = DateFormats.format.parse(StringsKt.trim((CharSequence) row.get(5)).toString());
                        if (date == null) {
                            date = new Date();
                        }
                    } catch (Exception e) {
                        date = new Date();
                    }
                    String walletName = StringsKt.trim((CharSequence) row.get(6)).toString();
                    Long longOrNull = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) row.get(7)).toString());
                    long sumOpId = longOrNull != null ? longOrNull.longValue() : 0L;
                    Long longOrNull2 = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) row.get(8)).toString());
                    long feeOpId = longOrNull2 != null ? longOrNull2.longValue() : 0L;
                    stockEntity = new StockEntity(ticker, quantity, null, null, 25);
                    // A nonzero column 7 requests the stored operations with this wallet,
                    // currency, amount text and date text. The amount is passed as
                    // BigDecimal.toString output and the date as formatted by DateFormats.format.
                    // The first match's id becomes sumId, and no match leaves it null.
                    if (sumOpId != 0L) {
                        String sumText = sumAmount.toString();
                        Intrinsics.checkNotNullExpressionValue(sumText, "toString(...)");
                        String sumDate = DateFormats.format.format(date);
                        Intrinsics.checkNotNullExpressionValue(sumDate, "format(...)");
                        ArrayList<OperationDate> sumOps = moneyStore.getOperationDates(walletName, currency, sumText, sumDate);
                        OperationDate sumOp = sumOps.isEmpty() ? null : sumOps.get(0);
                        stockEntity.sumId = sumOp != null ? sumOp.id : null;
                    }
                    // The fee link works the same way, using the fee amount and column 8.
                    if (feeOpId != 0L) {
                        String feeText = feeAmount.toString();
                        Intrinsics.checkNotNullExpressionValue(feeText, "toString(...)");
                        String feeDate = DateFormats.format.format(date);
                        Intrinsics.checkNotNullExpressionValue(feeDate, "format(...)");
                        ArrayList<OperationDate> feeOps = moneyStore.getOperationDates(walletName, currency, feeText, feeDate);
                        OperationDate feeOp = feeOps.isEmpty() ? null : feeOps.get(0);
                        stockEntity.feeId = feeOp != null ? feeOp.id : null;
                    }
                }
            } catch (Exception e) {
                Log.e("MoneyTag", String.valueOf(e));
                stockEntity = null;
            }

            if (stockEntity != null) {
                stocks.add(stockEntity);
                Long sumId = stockEntity.sumId;
                if (sumId != null) {
                    long operationId = sumId.longValue();
                    // A rate is derived only for a stock that has a linked buy operation and a
                    // nonzero quantity.
                    if (operationId != 0L) {
                        int quantity = stockEntity.quantity;
                        if (quantity != 0) {
                            // the price per unit of the buy operation becomes a rate of the ticker
                            Operation operation = moneyDatabase.operationDao().getById(operationId);
                            boolean found = false;
                            // Search order: rates already changed in this run, then rates loaded
                            // from the table, and otherwise a new rate. A match needs the ticker
                            // as fromCurrency and the operation's currency as toCurrency.
                            for (RateEntry rate : changedRates) {
                                String ticker = stockEntity.ticker;
                                if (!Intrinsics.areEqual(rate.fromCurrency, ticker) || !Intrinsics.areEqual(rate.toCurrency, operation.currency)) {
                                    continue;
                                }
                                // A matched rate is overwritten only when its date is earlier than
                                // the operation's. Either way the search stops at the first match.
                                if (rate.verificationDate.compareTo(operation.date) < 0) {
                                    BigDecimal divisor = BigDecimal.valueOf(quantity);
                                    Intrinsics.checkNotNullExpressionValue(divisor, "valueOf(...)");
                                    // The price per unit is the operation sum divided by the
                                    // quantity, to four decimals rounded half up, then made
                                    // positive. A sum of -1234.5 for 10 units gives 123.4500.
                                    BigDecimal rateValue = operation.sum.divide(divisor, 4, RoundingMode.HALF_UP).abs();
                                    Intrinsics.checkNotNullParameter(rateValue, "<set-?>");
                                    rate.toDigits = rateValue;
                                    Date operationDate = operation.date;
                                    Intrinsics.checkNotNullParameter(operationDate, "<set-?>");
                                    rate.verificationDate = operationDate;
                                }
                                found = true;
                                break;
                            }
                            if (!found) {
                                for (RateEntry rate : existingRates) {
                                    String ticker = stockEntity.ticker;
                                    if (!Intrinsics.areEqual(rate.fromCurrency, ticker) || !Intrinsics.areEqual(rate.toCurrency, operation.currency)) {
                                        continue;
                                    }
                                    if (rate.verificationDate.compareTo(operation.date) < 0) {
                                        BigDecimal divisor = BigDecimal.valueOf(quantity);
                                        Intrinsics.checkNotNullExpressionValue(divisor, "valueOf(...)");
                                        BigDecimal rateValue = operation.sum.divide(divisor, 4, RoundingMode.HALF_UP).abs();
                                        Intrinsics.checkNotNullParameter(rateValue, "<set-?>");
                                        rate.toDigits = rateValue;
                                        Date operationDate = operation.date;
                                        Intrinsics.checkNotNullParameter(operationDate, "<set-?>");
                                        rate.verificationDate = operationDate;
                                        // An updated table rate joins changedRates so that later
                                        // rows for the same pair find it there. A table rate that
                                        // was newer stays out of the list.
                                        changedRates.add(rate);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                BigDecimal divisor = BigDecimal.valueOf(quantity);
                                Intrinsics.checkNotNullExpressionValue(divisor, "valueOf(...)");
                                BigDecimal rateValue = operation.sum.divide(divisor, 4, RoundingMode.HALF_UP).abs();
                                Intrinsics.checkNotNull(rateValue);
                                // A new rate for the pair, from the ticker to the operation
                                // currency, dated at the operation.
                                changedRates.add(new RateEntry(null, stockEntity.ticker, rateValue, operation.currency, operation.date, 3));
                            }
                        }
                    }
                }
            }
        }

        // Rates are split by rowId: 0 counts as new and any other value as an update of a stored
        // row. The counts go to the log line below.
        int existingCount = existingRates.size();
        ArrayList<RateEntry> newRates = new ArrayList<>();
        for (RateEntry rate : changedRates) {
            if (rate.rowId == 0L) {
                newRates.add(rate);
            }
        }
        int newCount = newRates.size();
        ArrayList<RateEntry> updatedRates = new ArrayList<>();
        for (RateEntry rate : changedRates) {
            if (rate.rowId != 0L) {
                updatedRates.add(rate);
            }
        }
        Log.d("MoneyTag",
                "Existing rates quantity: " + existingCount + ", new rates quantity: " + newCount + ", updated rates quantity: "
                + updatedRates.size());
        // The stock counts are logged only. sumId and feeId are null where no matching operation
        // was found.
        ArrayList<StockEntity> withSumOp = new ArrayList<>();
        for (StockEntity stock : stocks) {
            if (stock.sumId != null) {
                withSumOp.add(stock);
            }
        }
        int withSumOpCount = withSumOp.size();
        ArrayList<StockEntity> withFeeOp = new ArrayList<>();
        for (StockEntity stock : stocks) {
            if (stock.feeId != null) {
                withFeeOp.add(stock);
            }
        }
        Log.d("MoneyTag", "Stock with sumOp " + withSumOpCount + ", with feeOp: " + withFeeOp.size() + ", all " + stocks.size());
        // The stock rows are inserted in one transaction, so all of them are written or none are.
        StockDao stockDao = moneyDatabase.stockDao();
        RoomDatabase stockDb = stockDao.db;
        stockDb.assertNotSuspendingTransaction();
        stockDb.beginTransaction();
        try {
            ((EntityInsertionAdapter) stockDao.insertionAdapter).insert(stocks);
            stockDb.setTransactionSuccessful();
        } finally {
            stockDb.endTransaction();
        }
    }

    /**
     * Reads the archive entries named like the known export files into separate row lists, then
     * imports them in dependency order. Banks come first, then operations with currencies,
     * categories and wallets, then rates and stocks. Entries match by the part of their path after
     * the last '/', so folders inside the archive do not matter. Directories and unknown names are
     * skipped. The import fails when the archive holds none of the known files, or lacks a
     * recognised banks or operations header.
     */
    public final void importZip(InputStream is) throws Exception {
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // The reader wraps the zip stream, so CsvUtils.readRows reads from whatever entry the
        // stream is currently positioned on.
        ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(is));
        ZipEntry zipEntry = zipStream.getNextEntry();

        Charset charset = this.charset;
        InputStreamReader ir = new InputStreamReader(zipStream, charset);
        Log.d("MoneyTag", "ZIP import encoding: " + ir.getEncoding());
        BufferedReader reader = new BufferedReader(ir);

        ArrayList<List<String>> importBankRawRows = new ArrayList<>();
        ArrayList<List<String>> importCurrencyRawRows = new ArrayList<>();
        ArrayList<List<String>> importCategoryRawRows = new ArrayList<>();
        ArrayList<List<String>> importWalletRawRows = new ArrayList<>();
        ArrayList<List<String>> importOperationRawRows = new ArrayList<>();
        ArrayList<List<String>> importRateRawRows = new ArrayList<>();
        ArrayList<List<String>> importStockRawRows = new ArrayList<>();

        String fileNames[] = {"banks.csv", "operations.csv", "categories.csv", "currencies.csv", "wallets.csv", "rates.csv", "stock.csv"};
        ArrayList<String> fileList = new ArrayList<>(ArraysKt.asList(fileNames));

        int filesFound = 0;
        // An entry that fails to read still closes the archive and the file under it.
        try {
        while (zipEntry != null) {
            String fullName = zipEntry.getName();
            Intrinsics.checkNotNullExpressionValue(fullName, "getName(...)");
            // For example 'backup/banks.csv' yields 'banks.csv'. A name without '/' stays whole,
            // because lastIndexOf returns -1.
            String fileName = fullName.substring(StringsKt.lastIndexOf(fullName, "/", StringsKt.getLastIndex(fullName), false) + 1);
            Intrinsics.checkNotNullExpressionValue(fileName, "substring(...)");
            if (!zipEntry.isDirectory() && fileList.contains(fileName)) {
                Log.d("MoneyTag", "File " + fileName + " was found");
                // filesFound counts only matched entries, leaving out directories and unknown
                // names.
                filesFound++;
                switch (fileName) {
                    case "banks.csv":
                        CsvUtils.readRows(importBankRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importBankRawRows.size());
                        break;
                    case "operations.csv":
                        CsvUtils.readRows(importOperationRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importOperationRawRows.size());
                        break;
                    case "currencies.csv":
                        CsvUtils.readRows(importCurrencyRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importCurrencyRawRows.size());
                        break;
                    case "wallets.csv":
                        CsvUtils.readRows(importWalletRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importWalletRawRows.size());
                        break;
                    case "rates.csv":
                        CsvUtils.readRows(importRateRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importRateRawRows.size());
                        break;
                    case "categories.csv":
                        CsvUtils.readRows(importCategoryRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importCategoryRawRows.size());
                        break;
                    case "stock.csv":
                        CsvUtils.readRows(importStockRawRows, reader);
                        Log.d("MoneyTag", fileName + " rows: " + importStockRawRows.size());
                        break;
                    default:
                        Log.d("MoneyTag", "Import for " + fileName + " not yet supported");
                        break;
                }
                zipEntry = zipStream.getNextEntry();
            } else {
                Log.d("MoneyTag", "File " + fileName + " is not in " + fileList);
                zipEntry = zipStream.getNextEntry();
            }
        }
        } catch (Throwable th) {
            // closeFinally closes the reader and attaches any failure of that close to th, then
            // the original error is rethrown.
            CloseableKt.closeFinally(reader, th);
            throw th;
        }
        // On success the reader and the zip stream are closed before any database work starts.
        reader.close();
        zipStream.close();

        // An archive with no known file at all fails with a localized error.
        if (filesFound == 0) {
            throw new Exception(context.getString(2131755500));
        }

        // check banks
        Integer versionKey = null;

        // banks.csv is required. If it is missing or its header is unknown, versionKey stays null and
        // the import fails.
        // A header alone is an export without banks (the first start creates none): it is read as no banks.
        if (importBankRawRows.size() > 0) {
            Iterator<Map.Entry<Integer, String>> it = Bank.headerNames.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, String> entry = it.next();
                if (hasHeader(importBankRawRows, entry.getValue())) {
                    versionKey = entry.getKey();
                    break;
                }
            }
        }
        if (versionKey == null) {
            throw new Exception(context.getString(2131755499, "banks.csv"));
        }
        int version = versionKey.intValue();
        // banks.csv structure
        importBankRawRows.remove(0); // first line == header name list -> remove
        ArrayList<Bank> newBanks = new ArrayList<>();
        // The version is checked for every row, and only version 1 builds banks.
        for (List<String> row : importBankRawRows) {
            Intrinsics.checkNotNullParameter(row, "row");
            if (version > 1 || version <= 0) {
                throw new Exception(Messages.unknownVersionMessage(
                        "fromLine: Unknown Bank version ", version));
            }
            if (version != 1) {
                throw new Exception(Messages.unsupportedVersionMessage(
                        "fromLine: Bank version ", version, " not supported"));
            }

            Bank importedBank;
            try {
                // Columns are 0 title, 1 colour, 2 archive and 3 order. Color.parseColor only
                // validates the colour: an unknown value throws IllegalArgumentException and the
                // bank is skipped. The trimmed text is stored as given.
                String newBankTitle = StringsKt.trim((CharSequence) row.get(0)).toString();
                String newBankColor = StringsKt.trim((CharSequence) row.get(1)).toString();
                Color.parseColor(newBankColor);
                Integer intOrNull = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) row.get(2)).toString());
                int newBankArchive = intOrNull != null ? intOrNull.intValue() : 0;
                // An archive value other than 0 or 1 becomes 0. An order below 1 becomes 0,
                // meaning unset.
                newBankArchive = (newBankArchive == 0 || newBankArchive == 1) ? newBankArchive : 0;
                Long longOrNull = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) row.get(3)).toString());
                long newBankOrder = longOrNull != null ? longOrNull.longValue() : 0L;
                newBankOrder = newBankOrder < 1L ? 0L : newBankOrder;
                importedBank = new Bank(newBankTitle, newBankColor, newBankArchive, newBankOrder, 1);
            } catch (NumberFormatException e) {
                Log.e("MoneyTag", "Wrong color format: " + e);
                importedBank = null;
            } catch (IllegalArgumentException e) {
                Log.e("MoneyTag", "Wrong color format: " + e);
                importedBank = null;
            } catch (Exception e) {
                Log.e("MoneyTag", String.valueOf(e));
                importedBank = null;
            }
            if (importedBank != null) {
                Bank newBank = importedBank;

                ArrayList<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newBanks, 10));
                for (Bank bank : newBanks) {
                    collection.add(bank.title);
                }

                // Titles are compared exactly, and the first bank with a title wins. An unset
                // order becomes the position, so a third kept bank without an order gets 3.
                if (!collection.contains(newBank.title)) {
                    if (newBank.order == 0L)
                        newBank.order = newBanks.size() + 1L;

                    newBanks.add(newBank);
                }
            }
        }
        MoneyStore moneyStore = this.repository;
        MoneyDatabase moneyDatabase = (MoneyDatabase) moneyStore.target;
        LayoutBinding bankDao = moneyDatabase.bankDao();
        RoomDatabase bankDb = bankDao.db;
        bankDb.assertNotSuspendingTransaction();
        bankDb.beginTransaction();
        try {
            // All banks are written in one transaction, so importOperations can read them back to
            // link wallets.
            bankDao.insertionAdapter.insert(newBanks);
            bankDb.setTransactionSuccessful();
        } finally {
            bankDb.endTransaction();
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 20)));

        // operations.csv
        // operations.csv is also required. Without a recognised header the import stops after the
        // banks were written.
        Integer opVersionKey = CsvRowParser.findCategoryKey(headerRow(importOperationRawRows));

        if (opVersionKey == null) {
            throw new Exception(context.getString(2131755499, "operations.csv"));
        }
        // A file missing from the archive is passed as null, so its rows come from the operations.
        importOperations(importOperationRawRows, importCurrencyRawRows.isEmpty() ? null : importCurrencyRawRows,
                importCategoryRawRows.isEmpty() ? null : importCategoryRawRows,
                importWalletRawRows.isEmpty() ? null : importWalletRawRows, opVersionKey.intValue());

        // The currencies as stored after importOperations decide which rate and stock rows are
        // accepted.
        LinkedHashSet<String> currencyCodes = new LinkedHashSet<>();
        ArrayList<CurrencyEntry> allCurrencies = moneyStore.getCurrencies();
        for (CurrencyEntry currencyItem : allCurrencies) {
            currencyCodes.add(currencyItem.currency);
        }

        // rates.csv
        if (importRateRawRows.size() > 1) {
            Integer rateVersionKey = null;
            if (importRateRawRows.size() > 1) {
                Iterator<Map.Entry<Integer, String>> it = RateEntry.headerNames.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = it.next();
                    if (hasHeader(importRateRawRows, entry.getValue())) {
                        rateVersionKey = entry.getKey();
                        break;
                    }
                }
            }
            // A rates file whose header matches no known format fails the import after banks and
            // operations are already written.
            if (rateVersionKey == null) {
                throw new Exception(context.getString(2131755499, "rates.csv"));
            }
            int rateVersion = rateVersionKey.intValue();
            importRateRawRows.remove(0);
            ArrayList<RateEntry> allRates = new ArrayList<>();
            for (List<String> rateRow : importRateRawRows) {
                Intrinsics.checkNotNullParameter(rateRow, "row");
                if (rateVersion > 1 || rateVersion <= 0) {
                    throw new Exception(Messages.unknownVersionMessage("fromLine: Unknown Rate version ", rateVersion));
                } else if (rateVersion != 1) {
                    throw new Exception(Messages.unsupportedVersionMessage("fromLine: Rate version ", rateVersion, " not supported"));
                } else {
                    RateEntry rateEntry = null;
                    try {
                        // Columns are 0 from amount, 1 from code, 2 to amount, 3 to code and 4
                        // date. Both codes are trimmed and upper-cased, and both must be stored
                        // currencies, otherwise the row is dropped without a log entry.
                        BigDecimal fromAmount = CsvUtils.convertAmount(rateRow.get(0));
                        String trimmed = StringsKt.trim((CharSequence) rateRow.get(1)).toString();
                        Locale locale = Locale.ROOT;
                        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                        String fromUpper = trimmed.toUpperCase(locale);
                        Intrinsics.checkNotNullExpressionValue(fromUpper, "toUpperCase(...)");

                        BigDecimal toAmount = CsvUtils.convertAmount(rateRow.get(2));
                        String to = StringsKt.trim((CharSequence) rateRow.get(3)).toString();
                        String toUpper = to.toUpperCase(locale);
                        Intrinsics.checkNotNullExpressionValue(toUpper, "toUpperCase(...)");

                        if (currencyCodes.contains(fromUpper) && currencyCodes.contains(toUpper)) {
                            // A null parse result and a parse error both fall back to the current
                            // time.
                            Date now = new Date(System.currentTimeMillis());
                            Date parsed;
                            try {
                                parsed = DateFormats.format.parse(StringsKt.trim((CharSequence) rateRow.get(4)).toString());
                                if (parsed == null) parsed = new Date(System.currentTimeMillis());
                            } catch (Exception e) {
                                parsed = now;
                            }
                            rateEntry = new RateEntry(fromAmount, fromUpper, toAmount, toUpper, parsed, 1);
                        }
                    } catch (Exception e) {
                        // A failing convertAmount or a missing column drops just this row.
                        Log.e("MoneyTag", String.valueOf(e));
                        rateEntry = null;
                    }

                    if (rateEntry != null) {
                        // a pair of currencies is kept once, in either direction
                        boolean exists = false;
                        if (!allRates.isEmpty()) {
                            // For example, with USD→EUR already kept, a later EUR→USD or USD→EUR
                            // row is dropped, whatever its amounts.
                            for (RateEntry kept : allRates) {
                                String fromCurrency = rateEntry.fromCurrency;
                                String toCurrency = rateEntry.toCurrency;
                                if ((Intrinsics.areEqual(kept.fromCurrency, fromCurrency) && Intrinsics.areEqual(kept.toCurrency, toCurrency))
                                        || (Intrinsics.areEqual(kept.fromCurrency, toCurrency) && Intrinsics.areEqual(kept.toCurrency, fromCurrency))) {
                                    exists = true;
                                    break;
                                }
                            }
                        }

                        if (!exists) {
                            allRates.add(rateEntry);
                        }
                    }
                }
            }
            RateDao rateDao = moneyDatabase.rateDao();
            RoomDatabase rateDb = rateDao.db;
            rateDb.assertNotSuspendingTransaction();
            rateDb.beginTransaction();
            try {
                // The rates are inserted in one transaction, in the order they were kept.
                rateDao.insertionAdapter.insert(allRates);
                rateDb.setTransactionSuccessful();
            } finally {
                rateDb.endTransaction();
            }
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 90)));
        // stock.csv
        if (importStockRawRows.size() > 1) {
            Integer stockVersionKey = null;
            if (importStockRawRows.size() > 1) {
                Iterator<Map.Entry<Integer, String>> it = StockCsvRow.headerNames.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = it.next();
                    if (hasHeader(importStockRawRows, entry.getValue())) {
                        stockVersionKey = entry.getKey();
                        break;
                    }
                }
            }
            if (stockVersionKey == null) {
                throw new Exception(context.getString(2131755499, "stock.csv"));
            }
            // importStocks removes the header itself and checks the version for each row.
            importStocks(importStockRawRows, stockVersionKey.intValue(), currencyCodes);
        }
        setProgressAsync(workDataOf(new Pair<>("PROGRESS", 100)));
    }

    /**
     * True when the first row of a CSV file is the header line header (its fields as the export
     * writes them, separated by ','). The callers ask for a data row where they need one.
     */
    static boolean hasHeader(List<List<String>> rows, String header) {
        // No rows, or no header text, means no match.
        if (rows.isEmpty() || header == null) {
            return false;
        }
        // The expected header is split with the same CSV parser as the file lines, so quoting is
        // handled the same way on both sides.
        List<String> expected = CsvUtils.parseCsvLine(header);
        List<String> first = rows.get(0);
        // The field counts must agree. Then each field is compared after trimming, case included:
        // ' Title ' matches 'Title', but 'title' does not.
        if (first.size() != expected.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            String found = StringsKt.trim((CharSequence) first.get(i)).toString();
            if (!found.equals(StringsKt.trim((CharSequence) expected.get(i)).toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The header row (the first one) of a CSV file, for CsvRowParser.findCategoryKey; empty when the
     * file has no data row.
     */
    static ArrayList<String> headerRow(List<List<String>> rows) {
        // Returns a copy, so the caller's rows stay untouched. A file holding only a header gives
        // an empty list, just like an empty file.
        return rows.size() > 1 ? new ArrayList<>(rows.get(0)) : new ArrayList<>();
    }

    /**
     * Imports a single operations CSV. The whole file is read into lines, each line is parsed on
     * its own, and the rows go to importOperations without currency, category or wallet files.
     * Those therefore come entirely from the operation rows. The import fails when the header
     * matches no operations format or no data row follows it.
     */
    public final void importCsv(InputStream is) throws Exception {
        Context ctx = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getApplicationContext(...)");

        InputStreamReader ir = new InputStreamReader(is, this.charset);
        Log.d("MoneyTag", "CSV import encoding: " + ir.getEncoding());
        BufferedReader reader = new BufferedReader(ir);

        ArrayList<List<String>> allOperationRawRows = new ArrayList<>();
        ArrayList<String> lines = new ArrayList<>();

        try {
            // All lines are collected first. The reader is closed whether reading ends normally or
            // with an error.
            for (Iterator<String> iterator = TextStreamsKt.lineSequence(reader).iterator(); iterator.hasNext(); ) {
                String currentLine = iterator.next();
                Intrinsics.checkNotNullParameter(currentLine, "it");
                lines.add(currentLine);
            }
        } catch (Throwable th) {
            try {
                // The error is rethrown, while the finally block closes the reader and attaches
                // any close failure to it.
                throw th;
            } finally {
                CloseableKt.closeFinally(reader, th);
            }
        }
        CloseableKt.closeFinally(reader, null);

        // Each physical line becomes one row, so a quoted field cannot span lines here.
        for (String currentLine : lines) {
            allOperationRawRows.add(CsvUtils.parseCsvLine(currentLine));
        }
        is.close();

        Log.d("MoneyTag", "Rows: " + allOperationRawRows.size());
        // An empty file, or one holding only a header, yields an empty header row and so fails
        // with the same message as an unknown header.
        Integer versionKey = CsvRowParser.findCategoryKey(headerRow(allOperationRawRows));
        if (versionKey == null) {
            throw new Exception(ctx.getString(2131755499, "operations.csv"));
        } else {
            importOperations(allOperationRawRows, null, null, null, versionKey.intValue());
        }
    }

}

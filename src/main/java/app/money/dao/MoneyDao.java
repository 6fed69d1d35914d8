package app.money.dao;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.kb404.money.R;
import com.kb404.money.data.MoneyDatabase;

import app.util.CurrencyHelper;
import csv.DateFormats;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/**
 * The repository over the DAOs: the LiveData the screens observe (each re-queries when one of its
 * tables changes) and the writes that keep wallet balances in step with operations.
 */
public final class MoneyDao {
    /**
     * Each list must name every table its query reads. A write to an unlisted table does not
     * re-run that query.
     */
    static final String[] OP_TABLES = {"op_table", "wallet_table", "currency_table", "bank_table", "category_table"};
    static final String[] WALLET_TABLES = {"wallet_table", "currency_table", "bank_table"};
    static final String[] STOCK_TABLES = {"stock_table", "op_table", "currency_table", "wallet_table", "rate_table"};

    public final MoneyDatabase database;

    /** Every operation with its wallet, category and currency, newest first. */
    public final TrackingLiveData<List<OperationCsvRow>> opsWithDate;
    /** Every category: active first, then by sign and order. */
    public final TrackingLiveData<List<Category>> allCategories;
    /** Categories not archived, by sign and order. */
    public final TrackingLiveData<List<Category>> activeCategories;
    /** Every currency and ticker, by order. */
    public final TrackingLiveData<List<CurrencyEntry>> allCurrencies;
    /** Currencies and tickers not archived, by order. */
    public final TrackingLiveData<List<CurrencyEntry>> activeCurrencies;
    /** Currencies (type 1, not tickers) not archived, by order. */
    public final TrackingLiveData<List<CurrencyEntry>> activeCurrenciesByType;
    /** Every wallet with its currency and bank, by order. */
    public final TrackingLiveData<List<WalletCsvRow>> walletsWithBank;
    /** Wallets not archived, by order (the main screen's grid). */
    public final TrackingLiveData<List<Account>> topWallets;
    /** Wallets not archived with their currency and bank, by order. */
    public final TrackingLiveData<List<WalletCsvRow>> activeWallets;
    /** Broker wallets not archived, by order (the stock screen's grid). */
    public final TrackingLiveData<List<Account>> walletsSorted;
    /** Every bank: active first, then by order. */
    public final TrackingLiveData<List<Bank>> banks;
    public final TrackingLiveData<Integer> bankCount;
    public final TrackingLiveData<Integer> currencyCount;
    public final TrackingLiveData<Integer> categoryCount;
    public final TrackingLiveData<Integer> walletCount;
    public final TrackingLiveData<Integer> opCount;
    /** The first currency (type 1) not archived, by order: the default currency. */
    public final TrackingLiveData<CurrencyEntry> firstActiveCurrency;
    /** Dates of the oldest and the newest operation. */
    public final TrackingLiveData<DateRange> dateRange;
    /** Every exchange rate, newest first. */
    public final TrackingLiveData<List<RateEntry>> rates;
    /** Every stock trade with its sum and fee operations, wallets and rate, newest first. */
    public final TrackingLiveData<List<StockCsvRow>> stockPositions;
    /** Distinct shops, most used first. */
    public final TrackingLiveData<List<String>> topShops;
    /** Distinct titles, most used first. */
    public final TrackingLiveData<List<String>> topTitles;
    public final TrackingLiveData<Integer> rateCount;
    public final TrackingLiveData<Integer> stockCount;
    /** One row per ticker, sum currency and wallet: quantity held, invested total, latest rate. */
    public final TrackingLiveData<List<StockCsvRow>> stockSummary;
    /** Broker wallets not archived with their currency and bank, by order. */
    public final TrackingLiveData<List<WalletCsvRow>> brokerWallets;

    public MoneyDao(MoneyDatabase database) {
        this.database = database;
        MoneyEntityDao opDao = database.getOperationDao();
        CategoryDao categoryDao = database.getCategoryDao();
        CurrencyDao currencyDao = database.currencyDao();
        WalletDao walletDao = database.walletDao();
        LayoutBinding bankDao = database.bankDao();
        RateDao rateDao = database.rateDao();
        StockDao stockDao = database.stockDao();

        // true runs the query in a transaction, so a row and its joined lookups are read from one
        // state. The last number picks the query kind inside the callable.
        this.opsWithDate = live(OP_TABLES, true, new OperationQuery(opDao, query("SELECT * FROM op_table ORDER BY date DESC, id DESC"), 10));
        this.allCategories = live(new String[]{"category_table"}, false, new DaoQueryCallable(categoryDao, query("SELECT * FROM category_table ORDER BY archive, income, `order`"), 0));
        this.activeCategories = live(new String[]{"category_table"}, false, new DaoQueryCallable(categoryDao, query("SELECT * FROM category_table WHERE archive = 0 ORDER BY income, `order`"), 1));
        this.allCurrencies = live(new String[]{"currency_table"}, false, new CurrencyQuery(currencyDao, query("SELECT * FROM currency_table ORDER BY `order`"), 0));
        this.activeCurrencies = live(new String[]{"currency_table"}, false, new CurrencyQuery(currencyDao, query("SELECT * FROM currency_table WHERE archive = 0 ORDER BY `order`"), 1));
        this.activeCurrenciesByType = live(new String[]{"currency_table"}, false, new CurrencyQuery(currencyDao, query("SELECT * FROM currency_table WHERE archive = 0 AND type = 1 ORDER BY `order`"), 2));
        this.walletsWithBank = live(WALLET_TABLES, true, new WalletLoader(walletDao, query("SELECT * FROM wallet_table ORDER BY `order`"), 4));
        // Only wallet_table is listed because these Account rows are read without currency or
        // bank; activeWallets, below, joins those and lists them too.
        this.topWallets = live(new String[]{"wallet_table"}, false, new WalletLoader(walletDao, query("SELECT * FROM wallet_table WHERE archive = 0 ORDER BY `order`"), 2));
        this.activeWallets = live(WALLET_TABLES, true, new WalletLoader(walletDao, query("SELECT * FROM wallet_table WHERE archive = 0 ORDER BY `order`"), 1));
        this.walletsSorted = live(new String[]{"wallet_table"}, false, new WalletLoader(walletDao, query("SELECT * FROM wallet_table WHERE broker = 1 AND archive = 0 ORDER BY `order`"), 2));
        this.banks = live(new String[]{"bank_table"}, false, new BankQueryCallable(bankDao, query("SELECT * FROM bank_table ORDER BY archive, `order`"), 0));
        this.bankCount = live(new String[]{"bank_table"}, false, new BankQueryCallable(bankDao, query("SELECT COUNT(id) FROM bank_table"), 3));
        this.currencyCount = live(new String[]{"currency_table"}, false, new CurrencyQuery(currencyDao, query("SELECT COUNT(currency) FROM currency_table"), 4));
        this.categoryCount = live(new String[]{"category_table"}, false, new DaoQueryCallable(categoryDao, query("SELECT COUNT(id) FROM category_table"), 3));
        this.walletCount = live(new String[]{"wallet_table"}, false, new WalletLoader(walletDao, query("SELECT COUNT(id) FROM wallet_table"), 7));
        this.opCount = live(new String[]{"op_table"}, false, new OperationQuery(opDao, query("SELECT COUNT(id) FROM op_table"), 3));
        this.firstActiveCurrency = live(new String[]{"currency_table"}, false, new CurrencyQuery(currencyDao, query("SELECT * FROM currency_table WHERE archive = 0 AND type = 1 ORDER BY `order` LIMIT 1"), 5));
        this.dateRange = live(new String[]{"op_table"}, false, new OperationQuery(opDao, query("SELECT min(date), max(date) FROM op_table"), 4));
        this.rates = live(new String[]{"rate_table"}, false, new RateQuery(rateDao, query("SELECT * FROM rate_table ORDER BY verification_date DESC"), 0));
        // STOCK_ROWS ends in its WHERE clause, so only an ORDER BY or further AND terms may be
        // appended.
        this.stockPositions = live(STOCK_TABLES, true, new CursorTask(stockDao, query(STOCK_ROWS + " ORDER BY date DESC, sid DESC"), 0));
        // Empty shops are left out. Equal counts are ordered by most recent use.
        this.topShops = live(new String[]{"op_table"}, false, new OperationQuery(opDao, query("SELECT shop FROM op_table WHERE shop != '' GROUP BY shop ORDER BY count(id) DESC, max(date) DESC"), 5));
        this.topTitles = live(new String[]{"op_table"}, false, new OperationQuery(opDao, query("SELECT title FROM op_table WHERE title != '' GROUP BY title ORDER BY count(id) DESC, max(date) DESC"), 6));
        this.rateCount = live(new String[]{"rate_table"}, false, new RateQuery(rateDao, query("SELECT COUNT(id) FROM rate_table"), 1));
        // Counts of id: an empty table gives 0, not null.
        this.stockCount = live(new String[]{"stock_table"}, false, new CursorTask(stockDao, query("SELECT COUNT(id) FROM stock_table"), 1));
        this.stockSummary = live(STOCK_TABLES, true, new CursorTask(stockDao, query(STOCK_SUMMARY), 3));
        this.brokerWallets = live(WALLET_TABLES, true, new WalletLoader(walletDao, query("SELECT * FROM wallet_table WHERE broker = 1 AND archive = 0 ORDER BY `order`"), 3));
    }

    /**
     * The 17 columns of a stock trade as CursorTask kinds 0 and 2 read them (the query of
     * StockOpActivity, for every stock row).
     */
    static final String STOCK_ROWS = "SELECT s.id \"sid\", s.currency \"ticker\", s.quantity \"quantity\", "
            + "sum_op.sum \"sum\", sum_op.currency \"sum_currency\", sum_op.date \"date\", w.wallet \"wallet\", "
            + "fee_op.sum \"fee\", fee_op.currency \"fee_currency\", fee_op.date \"fee_date\", fw.wallet \"fee_wallet\", "
            + "r.from_digits \"from_digits\", r.to_digits \"to_digits\", r.verification_date \"verification_date\", "
            + "sum_op.id \"sum_op_id\", fee_op.id \"fee_op_id\", cur.about \"cur_about\" "
            + "FROM stock_table AS s "
            + "LEFT JOIN op_table as sum_op ON s.sum_id = sum_op.id "
            + "LEFT JOIN op_table as fee_op ON s.fee_id = fee_op.id "
            + "JOIN currency_table as cur ON s.currency = cur.currency "
            + "LEFT JOIN wallet_table as w ON sum_op.wallet_id = w.id "
            + "LEFT JOIN wallet_table as fw ON fee_op.wallet_id = fw.id "
            + "LEFT JOIN rate_table as r ON s.currency = r.from_currency "
            + "WHERE (sum_op.currency == r.to_currency OR s.currency NOT IN (SELECT from_currency FROM rate_table) OR s.sum_id IS NULL)";

    /**
     * The 10 columns CursorTask kind 3 reads: id, ticker, sum currency, wallet, quantity held,
     * invested total, ticker description, and the latest rate of the ticker into the sum currency.
     */
    static final String STOCK_SUMMARY = "SELECT max(s.id), s.currency, sum_op.currency, w.wallet, sum(s.quantity), "
            + "total(sum_op.sum), cur.about, r.from_digits, r.to_digits, r.verification_date "
            + "FROM stock_table AS s "
            + "JOIN op_table AS sum_op ON s.sum_id = sum_op.id "
            + "JOIN wallet_table AS w ON sum_op.wallet_id = w.id "
            + "JOIN currency_table AS cur ON s.currency = cur.currency "
            + "LEFT JOIN rate_table AS r ON r.id = (SELECT id FROM rate_table WHERE from_currency = s.currency "
            + "AND to_currency = sum_op.currency ORDER BY verification_date DESC LIMIT 1) "
            + "GROUP BY s.currency, sum_op.currency, w.wallet ORDER BY s.currency, w.wallet";

    static RoomSQLiteQuery query(String sql) {
        // Declares no arguments, so only SQL without placeholders may pass through here.
        return RoomSQLiteQuery.acquire(sql, 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    <T> TrackingLiveData<T> live(String[] tables, boolean inTransaction, Callable callable) {
        // The tables name what re-runs the callable. Room runs the query only while the LiveData
        // is observed.
        InvalidationTracker tracker = this.database.getInvalidationTracker();
        return new TrackingLiveData<T>((LiveData) tracker.createLiveData(tables, inTransaction, callable));
    }

    /** The rates from or to one currency, newest first. */
    public TrackingLiveData<List<RateEntry>> getHistory(String code) {
        // The code fills both placeholders, so rates in either direction are listed.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rate_table WHERE from_currency = ? OR to_currency = ? ORDER BY verification_date DESC", 2);
        statement.bindString(1, code);
        statement.bindString(2, code);
        return live(new String[]{"rate_table"}, false, new RateQuery(this.database.rateDao(), statement, 2));
    }

    /** The groups of operations with the same title, sum, category, wallet and currency, at least `repeats` (the
     * second parameter) of them since `period` (the first) ago: the rule of the candidates and of their count. */
    static final String RECUR_GROUPS = "FROM op_table WHERE date >= strftime('%s', 'now', ?) * 1000 "
            + "GROUP BY title, sum, category_id, wallet_id, currency HAVING count(id) >= ?";

    /** The operations repeated at least `repeats` times (same title, sum, category, wallet and
     * currency) since `period` ago ("-4 month"): the latest-dated of each (SQLite takes the bare id
     * from the max(date) row), newest first. */
    public TrackingLiveData<List<OperationCsvRow>> getRecurCandidates(String period, int repeats) {
        // Each candidate is its latest operation, dated a month later: the date it is expected next.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, sum, category_id, wallet_id, "
                + "strftime('%s', date / 1000, 'unixepoch', '+1 month') * 1000 AS date, shop, currency, title, commentary, "
                + "additional_information, wallet_sum, rate FROM op_table WHERE id IN (SELECT id FROM (SELECT id, max(date) "
                + RECUR_GROUPS + ")) ORDER BY date DESC", 2);
        statement.bindString(1, period);
        statement.bindLong(2, repeats);
        // Same table list and kind 10 as opsWithDate, so the candidates are read like ordinary
        // operation rows.
        return live(OP_TABLES, true, new OperationQuery(this.database.getOperationDao(), statement, 10));
    }

    /** The number of recurrent-operation candidates (getRecurCandidates) for the main screen's badge. */
    public TrackingLiveData<Integer> getRecurCount(String period, int repeats) {
        // One row per qualifying group, so the count equals the number of candidates.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM (SELECT max(id) " + RECUR_GROUPS + ")", 2);
        statement.bindString(1, period);
        statement.bindLong(2, repeats);
        return live(new String[]{"op_table"}, false, new OperationQuery(this.database.getOperationDao(), statement, 3));
    }

    /**
     * Stores a new operation and adds its wallet sum, signed by its category, to its wallet's
     * balance; both in one transaction. Returns the new operation's id.
     */
    public long insertOperation(final Operation operation) {
        return this.database.runInTransaction(new Callable<Long>() {
            @Override
            public Long call() {
                MoneyEntityDao opDao = database.getOperationDao();
                // The insert comes first so the id exists before the balance changes. The id is
                // written back into the operation for callers.
                long id = ((RateOpInsertAdapter) opDao.insertAdapter).insertAndReturnId(operation);
                operation.id = id;
                WalletDao walletDao = database.walletDao();
                // Without a matching wallet, the operation is still stored and no balance changes.
                Account wallet = walletDao.getWallet(operation.walletId);
                if (wallet != null) {
                    int sign = database.getCategoryDao().getSign(operation.categoryId);
                    // Balance 100, wallet sum 25 and sign -1 give 75; sign 1 gives 125.
                    wallet.balance = wallet.balance.add(operation.walletSum.multiply(BigDecimal.valueOf(sign)));
                    // Inside the transaction, so the operation and the balance commit together or
                    // not at all.
                    walletDao.updateWallet(wallet);
                }
                return id;
            }
        });
    }

    /**
     * Deletes an operation: its wallet sum is taken back out of its wallet (TransactionDeleter).
     * When the operation was the sum or the fee of a stock trade, the trade goes with it (the
     * stock row cascades) and so does the trade's other operation.
     */
    public void deleteOperation(long operationId) {
        // The deleter fills this with the id of the trade's other operation when there is one.
        Ref.ObjectRef other = new Ref.ObjectRef();
        this.database.runInTransaction(new TransactionDeleter(this, operationId, other));
        // The second delete runs in its own transaction after the first commits. It is skipped
        // when no id came back or the operation is already gone.
        Object otherId = other.element;
        if (otherId instanceof Long && this.database.getOperationDao().findOperation((Long) otherId) != null) {
            this.database.runInTransaction(new TransactionDeleter(this, (Long) otherId, new Ref.ObjectRef()));
        }
    }

    /**
     * Adds a wallet. A start amount (null or zero: none) is recorded as an "update wallet"
     * operation on it, which moves the new balance to that amount.
     */
    public long addWallet(final Account wallet, final BigDecimal amount) {
        return this.database.runInTransaction(new Callable<Long>() {
            @Override
            public Long call() {
                WalletDao walletDao = database.walletDao();
                long walletId = ((WalletInsertAdapter) walletDao.walletInsertAdapter).insertAndReturnId(wallet);
                // Null or zero skips the operation, so the wallet keeps the balance it was
                // inserted with.
                if (amount != null && amount.signum() != 0) {
                    // Sign 1 means insertOperation adds the amount. This must find the "update
                    // wallet" category that insertDefaults creates with sign 1, or a second one is
                    // added.
                    Category category = findOrAddCategory(CurrencyHelper.getStringWithArg(R.string.update_wallet, null), 1);
                    // insertOperation nests in this transaction and reads back the wallet inserted
                    // above, so the wallet and its start operation commit together.
                    insertOperation(new Operation(amount, category.id, walletId, null, null, wallet.currency,
                            category.name, null, null, null, null, 0xF30));
                }
                return walletId;
            }
        });
    }

    /** Adds a wallet (addWallet), as a suspend function (SetAmountTask, AddWalletState). */
    public Object addWalletSuspending(Account wallet, BigDecimal amount, Continuation<? super Unit> continuation) {
        // A null wallet writes nothing. The work runs on the calling thread and never suspends.
        if (wallet != null) {
            addWallet(wallet, amount);
        }
        return Unit.INSTANCE;
    }

    /** Adds a bank; returns its id. */
    public long addBank(Bank bank) {
        LayoutBinding bankDao = this.database.bankDao();
        Object id = this.database.runInTransaction(new BankWriteCallable(bankDao, bank, 0));
        // Any result that is not a Long is reported as 0.
        return id instanceof Long ? (Long) id : 0L;
    }

    /** Adds a bank (addBank), as a suspend function (InsertBankTask, AddBankState). */
    public Object addBankSuspending(Bank bank, Continuation<? super Unit> continuation) {
        if (bank != null) {
            addBank(bank);
        }
        return Unit.INSTANCE;
    }

    /** The currency of the device's locale (USD when the locale has none). */
    public Currency resolveCurrency() {
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        return Currency.getInstance(DateFormats.localeCurrency());
    }

    /** resolveCurrency as the suspend form (WalletContinuation) calls it. */
    public Object resolveCurrency(Continuation<? super Currency> continuation) {
        return resolveCurrency();
    }

    /** Finds a category by name and sign, adding it when there is none. */
    Category findOrAddCategory(String name, int income) {
        CategoryDao categoryDao = this.database.getCategoryDao();
        Category category = categoryDao.findByName(name, income);
        if (category == null) {
            // Id 0 lets the database assign one. The returned id goes into the copy handed back.
            category = new Category(0L, name, income, 0, 0L);
            category = new Category(categoryDao.insertCategory(category), name, income, 0, 0L);
        }
        return category;
    }

    /**
     * First start: the locale's currency as the default one (order 1), the categories the code
     * looks up by name (add debt, update wallet, unknown category) and two wallets in the default
     * currency. Tables that already hold rows are left alone.
     */
    public void insertDefaults() {
        this.database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                Currency locale = resolveCurrency();
                String code = locale.getCurrencyCode();
                CurrencyDao currencyDao = database.currencyDao();
                if (currencyDao.count() == 0) {
                    String symbol = locale.getSymbol();
                    // A one-character symbol is kept, "$" becomes '$'; a longer one such as "US$"
                    // becomes a blank.
                    char sign = symbol != null && symbol.length() == 1 ? symbol.charAt(0) : ' ';
                    currencyDao.insertAdapter.insert(new CurrencyEntry(code, locale.getDisplayName(), sign, 0, 1L, 1));
                } else {
                    CurrencyEntry first = currencyDao.first();
                    if (first != null) {
                        // With currencies already present, the default wallets use the first one's
                        // code, not the locale's.
                        code = first.currency;
                    }
                }
                CategoryDao categoryDao = database.getCategoryDao();
                // findOrAddCategory looks these names up together with their sign, so the signs
                // here must match its callers: "update wallet" must stay 1.
                if (categoryDao.count() == 0) {
                    categoryDao.insertCategory(new Category(0L, CurrencyHelper.getStringWithArg(R.string.add_dept, null), -1, 0, 1L));
                    categoryDao.insertCategory(new Category(0L, CurrencyHelper.getStringWithArg(R.string.update_wallet, null), 1, 0, 2L));
                    categoryDao.insertCategory(new Category(0L, CurrencyHelper.getStringWithArg(R.string.unknown_category, null), -1, 0, 3L));
                }
                WalletDao walletDao = database.walletDao();
                // Default wallets are added only to an empty table, both with a zero balance.
                if (walletDao.count() == 0) {
                    WalletInsertAdapter adapter = (WalletInsertAdapter) walletDao.walletInsertAdapter;
                    adapter.insertAndReturnId(new Account(0L, CurrencyHelper.getStringWithArg(R.string.default_wallet_cash, null), code,
                            BigDecimal.ZERO, new Date(), 0, 1L, null, 0));
                    adapter.insertAndReturnId(new Account(0L, CurrencyHelper.getStringWithArg(R.string.default_wallet_card, null), code,
                            BigDecimal.ZERO, new Date(), 0, 2L, null, 0));
                }
            }
        });
    }

}

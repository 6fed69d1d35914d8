/*
 * Android view model that opens the money database, wraps it in one MoneyDao and exposes that
 * DAO's LiveData queries, many of them under several alias field names that screens observe.
 * Writes reach the database in two ways: some methods run blocking DAO calls or transactions on
 * the caller's thread, and the rest hand a coroutine task to launchTask, which runs it on the IO
 * dispatcher within the view model's scope. Imports go to WorkManager as unique work named
 * import_work, whose WorkInfo list is re-published through a mediator LiveData. Query builders
 * such as searchOperations and sumByCategoryAndYear return new LiveData on each call rather than
 * cached fields.
 */
package app.money.dao;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;
import com.kb404.money.workers.ImportWorker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class MoneyViewModel extends AndroidViewModel {
    /**
     * Taken at construction, so it holds the time, default time zone and locale of that moment
     * until changed.
     */
    public final Calendar calendar;
    /**
     * Source of every LiveData field below; the fields hold the DAO's own objects, so observing a
     * field here or the same field on the repository sees one stream.
     */
    public final MoneyDao repository;
    public final TrackingLiveData opsWithDate;
    public final TrackingLiveData allCategories;
    public final TrackingLiveData activeCategories;
    public final TrackingLiveData allCurrencies;
    public final TrackingLiveData activeCurrencies;
    public final TrackingLiveData activeCurrenciesByType;
    public final TrackingLiveData walletsWithBank;
    public final TrackingLiveData topWallets;
    public final TrackingLiveData activeWallets;
    public final TrackingLiveData walletsSorted;
    public final TrackingLiveData banks;
    /**
     * Mediator that re-publishes each WorkInfo list from the import_work source unchanged through
     * setValue.
     */
    public final MediatorLiveData workInfos;
    public final TrackingLiveData bankCount;
    public final TrackingLiveData currencyCount;
    public final TrackingLiveData categoryCount;
    public final TrackingLiveData walletCount;
    public final TrackingLiveData opCount;
    public final TrackingLiveData firstActiveCurrency;
    public final TrackingLiveData dateRange;
    public final TrackingLiveData rates;
    public final TrackingLiveData stockPositions;
    public final TrackingLiveData topShops;
    public final TrackingLiveData topTitles;
    public final TrackingLiveData rateCount;
    public final TrackingLiveData stockCount;
    public final TrackingLiveData stockSummary;
    public final TrackingLiveData brokerWallets;
    public final WorkManagerImpl workManager;
    /**
     * Starts at the epoch (0 ms), so any real timestamp compares as later.
     */
    public Date lastUpdate = new Date(0);

    // The same LiveData under the names the screens read (see each screen's observer for the row type).
    public final TrackingLiveData<List<OperationCsvRow>> operationsLive, operations, operationData;
    public final TrackingLiveData<List<Category>> categories, categoryData, autoCompleteLive;
    public final TrackingLiveData<List<CurrencyEntry>> currencies, currenciesList, accountsLive;
    public final TrackingLiveData<List<WalletCsvRow>> wallets, transactionsLive, spinnerLive;
    public final TrackingLiveData<List<Account>> walletsLive;
    public final TrackingLiveData<CurrencyEntry> chartData;
    public final TrackingLiveData<List<RateEntry>> stockLive, statsLive;
    public final TrackingLiveData<List<StockCsvRow>> stock, stockHistory, rateLive, stocksLive;
    public final TrackingLiveData<List<String>> categoriesLive, descriptions, labels;
    /** The seven table counts as the import screen names them. */
    public final TrackingLiveData<Integer> importStarted, importedCount, skippedCount, errorCount, progress, importDone, importFailed;
    /** The WorkInfos of the unique work "import_work". */
    public final LiveData<List<WorkInfo>> importWork, importWorkInfo;

    public MoneyViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        this.calendar = instance;

        WorkManagerImpl workManagerImpl = WorkManagerImpl.getInstance(application);
        this.workManager = workManagerImpl;

        // The database getter receives this view model's scope; one MoneyDao is built per view
        // model and all reads and writes here go through it.
        MoneyDatabase companion = MoneyDatabase.migrationLock.getDatabase(application, ViewModelKt.getViewModelScope(this));
        this.repository = new MoneyDao(companion);
        this.opsWithDate = this.repository.opsWithDate;
        this.allCategories = this.repository.allCategories;
        this.activeCategories = this.repository.activeCategories;
        this.allCurrencies = this.repository.allCurrencies;
        this.activeCurrencies = this.repository.activeCurrencies;
        this.activeCurrenciesByType = this.repository.activeCurrenciesByType;
        this.walletsWithBank = this.repository.walletsWithBank;
        this.topWallets = this.repository.topWallets;
        this.activeWallets = this.repository.activeWallets;
        this.walletsSorted = this.repository.walletsSorted;
        this.banks = this.repository.banks;


        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
        query.bindString(1, "import_work");
        // WorkManager's LiveData of every WorkInfo under the unique name import_work; it emits
        // again whenever the state of that work changes.
        LiveData<List<WorkInfo>> workInfoPojos = this.workManager.getWorkInfosForUniqueWorkLiveData("import_work");

        // Feed the mapped work infos of the import work into a mediator, once per source
        Object lock = new Object();
        MediatorLiveData mediator = new MediatorLiveData();
        // Adding the same source twice with a different observer is rejected. Re-adding it with
        // the same observer is a no-op.
        // A freshly built mediator has no active observers, so the source is normally attached
        // later, when the mediator becomes active.
        mediator.addSource(workInfoPojos, mediator::setValue);
        this.workInfos = mediator;

        this.bankCount = this.repository.bankCount;
        this.currencyCount = this.repository.currencyCount;
        this.categoryCount = this.repository.categoryCount;
        this.walletCount = this.repository.walletCount;
        this.opCount = this.repository.opCount;
        this.firstActiveCurrency = this.repository.firstActiveCurrency;
        this.dateRange = this.repository.dateRange;
        this.rates = this.repository.rates;
        this.stockPositions = this.repository.stockPositions;
        this.topShops = this.repository.topShops;
        this.topTitles = this.repository.topTitles;
        this.rateCount = this.repository.rateCount;
        this.stockCount = this.repository.stockCount;
        this.stockSummary = this.repository.stockSummary;
        this.brokerWallets = this.repository.brokerWallets;

        MoneyDao r = this.repository;
        // Chained assignment: operationsLive, operations and operationData are one object, so
        // observers of any of them get the same updates.
        this.operationsLive = this.operations = this.operationData = r.opsWithDate;
        this.categories = this.categoryData = r.allCategories;
        this.autoCompleteLive = r.activeCategories;
        // accountsLive is the currency list, not wallets; wallets and transactionsLive are the
        // wallets joined with banks.
        this.currencies = this.currenciesList = this.accountsLive = r.allCurrencies;
        this.wallets = this.transactionsLive = r.walletsWithBank;
        this.spinnerLive = r.activeWallets;
        this.walletsLive = r.topWallets;
        this.chartData = r.firstActiveCurrency;
        this.stockLive = this.statsLive = r.rates;
        this.stock = this.stockHistory = r.stockPositions;
        this.rateLive = this.stocksLive = r.stockSummary;
        this.categoriesLive = this.descriptions = r.topTitles;
        this.labels = r.topShops;
        this.importStarted = r.bankCount;
        this.importedCount = r.currencyCount;
        this.skippedCount = r.categoryCount;
        this.errorCount = r.walletCount;
        this.progress = r.opCount;
        this.importDone = r.rateCount;
        this.importFailed = r.stockCount;
        // Both names point to the mediator, so they emit the import_work WorkInfo list, not table
        // counts.
        this.importWork = this.importWorkInfo = this.workInfos;
    }

    /** Stores a new operation and moves its wallet's balance (blocking: call it from an IO coroutine). */
    public final long insertOperation(Operation operation) {
        return this.repository.insertOperation(operation);
    }

    public final long insert(Operation operation) {
        // Alias of insertOperation with the same blocking rule.
        return insertOperation(operation);
    }

    /** Replaces a stored operation, moving the balances of its old and new wallet (blocking). */
    public final void updateOperation(Operation operation) {
        // runInTransaction makes the task's writes commit together or roll back together, so a
        // failure cannot leave one wallet's balance moved without the other.
        this.repository.database.runInTransaction(new OperationInsertTask(this.repository, operation, 1));
    }

    /** Adds a category (blocking); returns its id. */
    public final long addCategory(Category category) {
        // A single insert with no wrapping transaction; it blocks the caller, and Room refuses
        // main-thread queries unless the database was built to allow them.
        return this.repository.database.getCategoryDao().insert(category);
    }

    /** Stores an edited category (blocking). */
    public final void editCategory(Category category) {
        this.repository.database.runInTransaction(new CategoryWriteCallable(this.repository.database.getCategoryDao(), category, 1));
    }

    /** Adds a currency (blocking). */
    public final void addCurrency(CurrencyEntry currency) {
        this.repository.database.runInTransaction(new CurrencyWriter(this.repository.database.currencyDao(), currency, 0));
    }

    /** Adds a wallet with its start amount (null: none) (blocking). */
    public final long addWallet(Account wallet, BigDecimal amount) {
        return this.repository.addWallet(wallet, amount);
    }

    /** Stores an edited rate, on the IO dispatcher. */
    public final void editRate(RateEntry rate) {
        // Returns at once; the write happens later on the IO dispatcher, and callers see it only
        // through the LiveData queries that re-run on table changes.
        launchTask(new UpdateRateTask(this, rate, null));
    }

    /** Adds a rate, on the IO dispatcher. */
    public final void addRate(RateEntry rate) {
        launchTask(new InsertRateTask(this, rate, null));
    }

    /** Stores an edited wallet (updateWallet). */
    public final void updateAccount(Account account) {
        updateWallet(account);
    }

    /** Deletes a currency, on the IO dispatcher. */
    public final void launchDeleteCurrencyTask(String code) {
        launchTask(new DeleteCurrencyTask(this, code, null));
    }

    /** Stores an edited currency (same code), on the IO dispatcher. */
    public final void launchUpdateCurrencyTask(CurrencyEntry currency) {
        launchTask(new UpdateCurrencyTask(this, currency, null));
    }

    /** Stores a currency under a new code and moves every row of the old code to it, on the IO dispatcher. */
    public final void launchUpdateCurrencyCoroutine(CurrencyEntry currency, String oldCode) {
        launchTask(new UpdateCurrencyCoroutine(this, currency, oldCode, null));
    }

    /** Operations that can be linked to a stock trade (searchOperations). */
    public final TrackingLiveData<List<OperationCsvRow>> findStockOps(String text, int amount, Long exceptId) {
        return searchOperations(text, amount, exceptId);
    }

    /** Operations repeated at least `repeats` times since `period` ("-4 month"): the recurrent-operation candidates. */
    public final TrackingLiveData<List<OperationCsvRow>> getRecurOperations(String period, int repeats) {
        // Names cross here: getRecurOperations returns the list from
        // repository.getRecurCandidates, while getRecurCandidates below returns the count from
        // repository.getRecurCount.
        return this.repository.getRecurCandidates(period, repeats);
    }

    /** How many recurrent-operation candidates there are (the main screen's badge). */
    public final TrackingLiveData<Integer> getRecurCandidates(String period, int repeats) {
        return this.repository.getRecurCount(period, repeats);
    }

    /** Runs a task on the view model's scope in the IO dispatcher; the handlers launch their tasks through it. */
    @SuppressWarnings("unchecked")
    public final void launchTask(kotlin.jvm.functions.Function2 task) {
        // viewModelScope is cancelled when the view model is cleared, so a task still queued or
        // suspended then is cancelled and its write may never run.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, task);
    }

    public final TrackingLiveData sumByCategoryAndYear(int year, long categoryId) {
        // The year is matched as text against strftime('%Y'), which pads to four digits, so year
        // 987 becomes 987 and never matches the stored 0987.
        String yearText = String.valueOf(year);
        MoneyDao repository = this.repository;
        repository.getClass();
        Intrinsics.checkNotNullParameter(yearText, "year");
        CategoryDao dao = repository.database.getCategoryDao();
        dao.getClass();
        // date holds milliseconds, hence date / 1000 for unixepoch, and without a localtime
        // modifier the year is taken in UTC, so an operation near New Year can land in the
        // neighbouring year for a local user. Rows come one per currency, ordered by the currency
        // table's order column.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT strftime('%Y', date / 1000, 'unixepoch') as year, op_table.currency, sum(wallet_sum) as currentYearSum FROM op_table JOIN category_table ct ON ct.id = op_table.category_id JOIN currency_table cut ON cut.currency = op_table.currency WHERE ct.id == ? AND year == ? GROUP BY op_table.currency ORDER BY cut.`order`", 2);
        sql.bindLong(1, categoryId);
        sql.bindString(2, yearText);
        // The three table names tell the live query which table changes make it re-run.
        return repository.live(new String[]{"op_table", "category_table", "currency_table"}, true, new DaoQueryCallable(dao, sql, 5));
    }

    public final void startImport(Uri uri) {
        // The worker receives the URI as a string under KEY_IMPORT_URI, and the request carries
        // the tag TAG_IMPORT.
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(ImportWorker.class);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("KEY_IMPORT_URI", uri.toString());
        Data data = new Data(linkedHashMap);
        request.setInputData(data);
        request.addTag("TAG_IMPORT");
        OneTimeWorkRequest buildWorkRequest = request.build();
        WorkManagerImpl workManagerImpl = this.workManager;
        workManagerImpl.getClass();
        List listOf = CollectionsKt.listOf(buildWorkRequest);

        if (listOf.isEmpty()) {
            throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
        }

        // KEEP: while an import_work is already enqueued or running, this new request is dropped,
        // so a second import started meanwhile does nothing.
        workManagerImpl.beginUniqueWork("import_work", ExistingWorkPolicy.KEEP, listOf).enqueue();
    }

    public final void addBank(Bank bank) {
        // Returns at once; the bank is inserted later by the IO task.
        launchTask(new InsertBankTask(this, bank, null));
    }

    public final void addOperation(String stock, int count, BigDecimal sum, BigDecimal fee, WalletCsvRow wallet, String operation, Category stockCategory, Category feeCategory) {
        // Hands the stock trade, its sum and fee amounts, wallet and the two categories to one IO
        // task; nothing is written before this returns.
        launchTask(new InsertStockCoroutine(this, stock, count, sum, fee, wallet, operation, stockCategory, feeCategory, null));
    }

    public final TrackingLiveData searchOperations(final String text, final int amount, final Long exceptId) {
        MoneyDao repository = this.repository;
        repository.getClass();
        // Both patterns match substrings: text tea becomes %tea%, and amount -150 becomes %150%
        // after Math.abs, which also matches a title holding 1500.
        String searchText = "%" + text + "%";
        String searchSum = "%" + Math.abs(amount) + "%";
        MoneyDatabase database = repository.database;
        TrackingLiveData result;
        if (exceptId == null) {
            MoneyEntityDao operationDao = database.getOperationDao();
            operationDao.getClass();
            // Both patterns are matched against lower(title). The NOT NULL filters matter: in SQL,
            // x NOT IN a list containing NULL is never true, so one stock row without a fee would
            // otherwise hide every operation.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\nSELECT * FROM op_table \nWHERE lower(title) LIKE ? AND lower(title) LIKE ? \nAND id NOT IN (SELECT sum_id FROM stock_table WHERE sum_id NOT NULL) \nAND id NOT IN (SELECT fee_id FROM stock_table WHERE fee_id NOT NULL)\n", 2);
            if (searchText == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, searchText);
            }
            if (searchSum == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, searchSum);
            }
            // Any change in these six tables re-runs the search.
            String[] tables = {"currency_table", "bank_table", "wallet_table", "category_table", "op_table", "stock_table"};
            result = repository.live(tables, true, new OperationQuery(operationDao, query, 8));
        } else {
            MoneyEntityDao operationDao = database.getOperationDao();
            long id = exceptId;
            operationDao.getClass();
            // With exceptId, the operation with that id stays in the results even when stock_table
            // already links it as a sum or fee.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\nSELECT * FROM op_table \nWHERE lower(title) LIKE ? AND lower(title) LIKE ? \nAND (id NOT IN (SELECT sum_id FROM stock_table WHERE sum_id NOT NULL) OR id == ?)\nAND (id NOT IN (SELECT fee_id FROM stock_table WHERE fee_id NOT NULL) OR id == ?)\n", 4);
            if (searchText == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, searchText);
            }
            if (searchSum == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, searchSum);
            }
            // The same id fills both OR id == ? slots, positions 3 and 4.
            query.bindLong(3, id);
            query.bindLong(4, id);
            String[] tables = {"currency_table", "bank_table", "wallet_table", "category_table", "op_table", "stock_table"};
            result = repository.live(tables, true, new OperationQuery(operationDao, query, 9));
        }
        return result;
    }

    public final void updateWallet(final Account account) {
        Intrinsics.checkNotNullParameter(account, "updatedWallet");

        // Returns before the wallet row is written; the task runs on the IO dispatcher.
        launchTask(new WalletInsertContinuation(this, account, null));

    }
}

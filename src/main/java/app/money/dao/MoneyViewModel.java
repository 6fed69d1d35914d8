package app.money.dao;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.WorkDatabase_Impl;

import arch.SafeIterableMap;
import builders.WorkRequestBuilder;
import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;
import com.kb404.money.workers.ImportWorker;
import coroutine.CoroutineLauncher;
import coroutine.DispatcherRegistry;
import dispatchers.DefaultDispatcher;
import dispatchers.DispatcherIO;
import internal.Intrinsics;
import room.RoomDb;
import room.RoomSQLiteQuery;
import room.TrackingLiveData;
import scope.CloseableScope;
import strings.Strings;
import validation.DataValidator;
import work.Data;
import work.Lists;
import work.OneTimeWorkRequest;
import workimpl.WorkContinuation;
import workimpl.WorkManagerImpl;
import workmodel.CurrencyBinding;
import workmodel.WorkInfoMapper;
import workmodel.WorkSpec;
import workmodel.WorkSpecQueryCallable;
import workutils.DedupedMappingObserver;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class MoneyViewModel extends AndroidViewModel {
    public final Calendar calendar;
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
     * Starts at the epoch (time 0), so any real timestamp counts as later than the initial value.
     */
    public Date lastUpdate = new Date(0);

    public MoneyViewModel(Application application) {
        super();
        Intrinsics.checkNotNullParameter(application, "application");

        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        this.calendar = instance;

        WorkManagerImpl workManagerImpl = WorkManagerImpl.getInstance(application);
        this.workManager = workManagerImpl;

        // The database is opened with the view model's scope, which ends when the view model is
        // cleared.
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


        CurrencyBinding workSpecDao = this.workManager.mWorkDatabase.workSpecDao();
        workSpecDao.getClass();
        // Selects the work specs registered under one unique work name. The name bound below must
        // match the one used by startImport, or the import status never appears.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
        query.bindString("import_work", 1);
        RoomDb workDatabase = (WorkDatabase_Impl) workSpecDao.database;
        // Listing these four tables makes the live data re-query whenever any of them changes.
        TrackingLiveData workInfoPojos = workDatabase.tracker.createLiveData(new String[]{"WorkTag", "WorkProgress", "workspec", "workname"}, true, new WorkSpecQueryCallable(workSpecDao, query, 0));
        WorkInfoMapper mapFunction = WorkSpec.WORK_INFO_MAPPER;

        // Feed the mapped work infos of the import work into a mediator, once per source
        Object lock = new Object();
        MediatorLiveData mediator = new MediatorLiveData();
        SafeIterableMap sources = mediator.mSources = new SafeIterableMap();
        DedupedMappingObserver observer = new DedupedMappingObserver(this.workManager.mWorkTaskExecutor, lock, mapFunction, mediator);
        MediatorLiveData.Source source = new MediatorLiveData.Source(workInfoPojos, observer);
        // Adding the same source twice with a different observer is rejected. Re-adding it with
        // the same observer is a no-op.
        MediatorLiveData.Source existing = (MediatorLiveData.Source) sources.putIfAbsent(workInfoPojos, source);
        if (existing != null && existing.mObserver != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // A freshly built mediator has no active observers, so the source is normally attached
        // later, when the mediator becomes active.
        if (existing == null && mediator.mActiveCount > 0) {
            workInfoPojos.observeForever(source);
        }
        this.workInfos = mediator;

        // These fields alias the repository's live data. Observing them here or on the repository
        // is the same.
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
    }

    /**
     * Year is bound as text because strftime returns a string. For example, 2024 becomes "2024".
     * Dates are stored in milliseconds, hence the division by 1000 before 'unixepoch'.
     */
    public final TrackingLiveData sumByCategoryAndYear(int i, long j) {
        String valueOf = String.valueOf(i);
        MoneyDao repository = this.repository;
        repository.getClass();
        Intrinsics.checkNotNullParameter(valueOf, "year");
        CategoryDao dao = repository.database.getCategoryDao();
        dao.getClass();
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT strftime('%Y', date / 1000, 'unixepoch') as year, op_table.currency, sum(wallet_sum) as currentYearSum FROM op_table JOIN category_table ct ON ct.id = op_table.category_id JOIN currency_table cut ON cut.currency = op_table.currency WHERE ct.id == ? AND year == ? GROUP BY op_table.currency ORDER BY cut.`order`", 2);
        sql.bindLong(1, j);
        sql.bindString(valueOf, 2);
        RoomDb database = (MoneyDatabase_Impl) dao.database;
        // Re-queries when operations, categories or currencies change. Rows come out per currency
        // in the currency table's order.
        return database.tracker.createLiveData(new String[]{"op_table", "category_table", "currency_table"}, true, new DaoQueryCallable(dao, sql, 5));
    }

    /**
     * Enqueues the import under the unique name "import_work", which is the name the workInfos
     * query tracks. The URI travels as a string in the input data.
     */
    public final void startImport(Uri uri) {
        WorkRequestBuilder request = new WorkRequestBuilder(ImportWorker.class);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("KEY_IMPORT_URI", uri.toString());
        Data data = new Data(linkedHashMap);
        // Checks the input data before it is attached to the work spec.
        DataValidator.validate(data);
        WorkSpec workSpec = (WorkSpec) request.workSpec;
        workSpec.input = data;
        ((LinkedHashSet) request.tags).add("TAG_IMPORT");
        OneTimeWorkRequest buildWorkRequest = request.build();
        WorkManagerImpl workManagerImpl = this.workManager;
        workManagerImpl.getClass();
        List listOf = Lists.listOf(buildWorkRequest);

        // A unique work chain needs at least one request. listOf above always supplies one.
        if (listOf.isEmpty()) {
            throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
        }

        new WorkContinuation(workManagerImpl, "import_work", listOf).enqueue();
    }

    public final void loadStats(Bank bank) {
        CloseableScope scope = ViewModelKt.getViewModelScope(this);
        DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        // Runs on the IO dispatcher inside the view model scope, so the work is cancelled when the
        // view model is cleared.
        CoroutineLauncher.launch(scope, DispatcherIO.INSTANCE, null, new SaveTask(this, bank, null), 2);
    }

    public final void addOperation(String str, int i, BigDecimal sum, BigDecimal rate, WalletCsvRow wallet, String str4, Category category, Category category2) {
        CloseableScope scope = ViewModelKt.getViewModelScope(this);
        DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        // All eight arguments are handed to the coroutine unchanged. Validation and the write
        // itself happen on the IO dispatcher.
        CoroutineLauncher.launch(scope, DispatcherIO.INSTANCE, null, new UpdateWalletCoroutine(this, str, i, sum, rate, wallet, str4, category, category2, null), 2);
    }

    public final TrackingLiveData searchOperations(final String str, final int i, final Long l) {
        MoneyDao repository = this.repository;
        repository.getClass();
        // Wraps both terms for a substring LIKE match. The amount uses its absolute value, so -150
        // and 150 both give "%150%".
        String searchText = "%" + str + "%";
        String searchSum = Strings.surround("%", Math.abs(i), "%");
        MoneyDatabase database = repository.database;
        TrackingLiveData result;
        // Without an id, operations used as a stock's sum or fee are left out of the results.
        if (l == null) {
            OperationDao operationDao = database.getOperationDao();
            operationDao.getClass();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\nSELECT * FROM op_table \nWHERE lower(title) LIKE ? AND lower(title) LIKE ? \nAND id NOT IN (SELECT sum_id FROM stock_table WHERE sum_id NOT NULL) \nAND id NOT IN (SELECT fee_id FROM stock_table WHERE fee_id NOT NULL)\n", 2);
            if (searchText == null) {
                query.bindNull(1);
            } else {
                query.bindString(searchText, 1);
            }
            if (searchSum == null) {
                query.bindNull(2);
            } else {
                query.bindString(searchSum, 2);
            }
            RoomDb roomDb = (MoneyDatabase_Impl) operationDao.database;
            String[] tables = {"currency_table", "bank_table", "wallet_table", "category_table", "op_table", "stock_table"};
            result = roomDb.tracker.createLiveData(tables, true, new OperationQueryCallable(operationDao, query, 8));
        } else {
            OperationDao operationDao = database.getOperationDao();
            long longValue = l;
            operationDao.getClass();
            // With an id, that one operation stays in the results even if a stock references it.
            // This lets an edited stock still find its own entries.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\nSELECT * FROM op_table \nWHERE lower(title) LIKE ? AND lower(title) LIKE ? \nAND (id NOT IN (SELECT sum_id FROM stock_table WHERE sum_id NOT NULL) OR id == ?)\nAND (id NOT IN (SELECT fee_id FROM stock_table WHERE fee_id NOT NULL) OR id == ?)\n", 4);
            if (searchText == null) {
                query.bindNull(1);
            } else {
                query.bindString(searchText, 1);
            }
            if (searchSum == null) {
                query.bindNull(2);
            } else {
                query.bindString(searchSum, 2);
            }
            // The same id fills both exemption placeholders.
            query.bindLong(3, longValue);
            query.bindLong(4, longValue);
            RoomDb roomDb = (MoneyDatabase_Impl) operationDao.database;
            String[] tables = {"currency_table", "bank_table", "wallet_table", "category_table", "op_table", "stock_table"};
            result = roomDb.tracker.createLiveData(tables, true, new OperationQueryCallable(operationDao, query, 9));
        }
        return result;
    }

    public final void updateWallet(final Account account) {
        Intrinsics.checkNotNullParameter(account, "updatedWallet");

        CloseableScope scope = ViewModelKt.getViewModelScope(this);
        DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        // The update runs on the IO dispatcher inside the view model scope.
        CoroutineLauncher.launch(scope, DispatcherIO.INSTANCE, null, new WalletInsertContinuation(this, account, null), 2);

    }
}

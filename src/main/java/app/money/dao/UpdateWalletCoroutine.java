package app.money.dao;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.math.BigDecimal;

/**
 * Coroutine body that builds an AddOperationTask from its captured values and runs it in one
 * transaction.
 */
public final class UpdateWalletCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WalletCsvRow balance;
    public final MoneyViewModel repository;
    public final Category category;
    public final String rate;
    public final String name;
    public final Category subcategory;
    public final BigDecimal label;
    public final int csvRow;
    public final BigDecimal type;

    /**
     * The two Category arguments are stored crossed: the first goes into subcategory and the
     * second into category; create passes them back the same way, so copies keep the same values.
     */
    public UpdateWalletCoroutine(MoneyViewModel moneyViewModel, String string, int walletType, BigDecimal notes, BigDecimal currency2, WalletCsvRow count, String string2, Category category, Category subcategory, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.rate = string;
        this.csvRow = walletType;
        this.label = notes;
        this.type = currency2;
        this.balance = count;
        this.name = string2;
        this.subcategory = category;
        this.category = subcategory;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateWalletCoroutine(this.repository, this.rate, this.csvRow, this.label, this.type, this.balance, this.name, this.subcategory, this.category, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        UpdateWalletCoroutine coroutine = (UpdateWalletCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        dao.getClass();
        BigDecimal label = this.label;
        BigDecimal type = this.type;
        WalletCsvRow balance = this.balance;
        String rate = this.rate;
        String name = this.name;
        Category subcategory = this.subcategory;
        Category category = this.category;
        int csvRow = this.csvRow;
        // AddOperationTask takes its arguments in its own order, not the order of the constructor
        // above.
        StockInsertTask updateWalletTask = new StockInsertTask(label, subcategory, dao, csvRow, balance, name, rate, type, category);
        dao.database.runInTransaction(updateWalletTask);
        return Unit.INSTANCE;
    }
}

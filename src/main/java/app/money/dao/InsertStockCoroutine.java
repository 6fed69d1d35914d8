/*
 * Records a stock trade from a coroutine. It captures the stock name, share count, sum, fee,
 * wallet, operation text and two categories, and create copies all nine unchanged into each new
 * instance. The code here checks none of these values; invokeSuspend passes them straight to the
 * task.
 */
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
 * Coroutine body that builds a StockInsertTask from its captured values and runs it in one
 * transaction.
 */
public final class InsertStockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WalletCsvRow wallet;
    /**
     * Holds the view model; the MoneyDao is read from its repository field.
     */
    public final MoneyViewModel repository;
    public final Category feeCategory;
    public final String stock;
    public final String operation;
    public final Category stockCategory;
    public final BigDecimal sum;
    /**
     * A plain int, so unlike the other captured values it can never be null.
     */
    public final int count;
    public final BigDecimal fee;

    public InsertStockCoroutine(MoneyViewModel moneyViewModel, String stock, int count, BigDecimal sum, BigDecimal fee, WalletCsvRow wallet, String operation, Category stockCategory, Category feeCategory, Continuation continuation) {
        super(2, continuation);
        this.repository = moneyViewModel;
        this.stock = stock;
        this.count = count;
        this.sum = sum;
        this.fee = fee;
        this.wallet = wallet;
        this.operation = operation;
        this.stockCategory = stockCategory;
        this.feeCategory = feeCategory;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Argument order must match the constructor: view model, stock, count, sum, fee, wallet,
        // operation, stock category, fee category. Swapping the two Category or the two BigDecimal
        // values still compiles but mixes them up.
        return new InsertStockCoroutine(this.repository, this.stock, this.count, this.sum, this.fee, this.wallet, this.operation, this.stockCategory, this.feeCategory, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        InsertStockCoroutine coroutine = (InsertStockCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MoneyDao dao = this.repository.repository;
        // Throws NullPointerException when the repository is null, before any task is built.
        dao.getClass();
        BigDecimal sum = this.sum;
        BigDecimal fee = this.fee;
        WalletCsvRow wallet = this.wallet;
        String stock = this.stock;
        String operation = this.operation;
        Category stockCategory = this.stockCategory;
        Category feeCategory = this.feeCategory;
        int count = this.count;
        // StockInsertTask takes its arguments in its own order, not the order of the constructor
        // above.
        StockInsertTask stockInsertTask = new StockInsertTask(sum, stockCategory, dao, count, wallet, operation, stock, fee, feeCategory);
        // If the task throws, runInTransaction rolls back every write it made and the exception
        // leaves invoke.
        dao.database.runInTransaction(stockInsertTask);
        return Unit.INSTANCE;
    }
}

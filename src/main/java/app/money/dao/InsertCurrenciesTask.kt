package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The whole list goes to one WriteTask, so it commits in one transaction.
 */
internal suspend fun MoneyViewModel.insertCurrencies(entities: List<Any>) {
    val dao = this.repository.database.currencyDao()

    val callable = WriteTask(
        dao,
        entities,
        0
    )

    // An empty list still opens and commits a transaction with no writes.
    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): insert a list of currencies. */
class InsertCurrenciesTask(private val vm: MoneyViewModel, private val entities: List<Any>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.insertCurrencies(entities)
    }
}

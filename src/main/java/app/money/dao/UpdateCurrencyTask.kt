package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Differs from insertCurrency only by CurrencyWriter mode 1 instead of 0.
 */
internal suspend fun MoneyViewModel.updateCurrency(entity: CurrencyEntry) {
    val dao = this.repository.database.currencyDao()

    val writer = CurrencyWriter(
        dao,
        entity,
        1
    )

    // Blocks the calling thread. If the writer throws, the transaction rolls back and nothing is
    // written.
    this.repository.database.runInTransaction(writer)
}

/** The task as Java code constructs and launches it (a suspend lambda): update a currency. */
class UpdateCurrencyTask(private val vm: MoneyViewModel, private val entity: CurrencyEntry, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.updateCurrency(entity)
    }
}

package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the currency code to WriteTask with mode 1 (delete), transactionally.
 */
internal suspend fun MoneyViewModel.deleteCurrency(key: String) {
    val dao = this.repository.database.currencyDao()

    val callable = WriteTask(
        dao,
        key,
        1
    )

    // The delete runs inside runInTransaction, so it commits or rolls back as one unit.
    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): delete a currency. */
class DeleteCurrencyTask(private val vm: MoneyViewModel, private val key: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.deleteCurrency(key)
    }
}

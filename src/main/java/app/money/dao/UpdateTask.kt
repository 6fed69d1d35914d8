package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs CurrencyWriter with mode 0 on the wallet DAO, transactionally.
 */
internal suspend fun MoneyViewModel.update(entity: CurrencyEntry) {
    val dao = this.repository.database.getWalletDao()

    val writer = CurrencyWriter(
        dao,
        entity,
        0
    )

    this.repository.database.runInTransaction(writer)
}

/** The task as Java code constructs and launches it (a suspend lambda): insert a currency. */
class UpdateTask(private val vm: MoneyViewModel, private val entity: CurrencyEntry, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.update(entity)
    }
}

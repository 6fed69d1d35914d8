package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the Bank entity to BankWriteCallable, mode 1 (update).
 */
internal suspend fun MoneyViewModel.updateBank(entity: Bank) {
    val dao = this.repository.database.bankDao()

    val callable = BankWriteCallable(
        dao,
        entity,
        1
    )

    // Blocks the calling thread until the transaction ends. If the callable throws, the
    // transaction rolls back.
    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): update a bank. */
class UpdateBankTask(private val vm: MoneyViewModel, private val entity: Bank, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.updateBank(entity)
    }
}

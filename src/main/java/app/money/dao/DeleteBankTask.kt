package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs DeleteByIdCallable with mode 0 against bankDao inside one transaction.
 */
internal suspend fun MoneyViewModel.deleteBank(id: Long) {
    val dao = this.repository.database.bankDao()

    val callable = DeleteByIdCallable(
        dao,
        id,
        0
    )

    // The callable opens its own transaction inside this one, so the delete commits only with the
    // outer transaction.
    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): delete a bank. */
class DeleteBankTask(private val vm: MoneyViewModel, private val id: Long, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.deleteBank(id)
    }
}

package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Delegates straight to the repository; no transaction is opened here.
 */
internal suspend fun MoneyViewModel.insertBank(entity: Bank) {
    // Whatever addBankSuspending returns is dropped.
    this.repository.addBankSuspending(entity)
}

/** The task as Java code constructs and launches it (a suspend lambda): insert a bank. */
class InsertBankTask(private val vm: MoneyViewModel, private val entity: Bank, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.insertBank(entity)
    }
}

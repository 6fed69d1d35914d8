package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs DeleteByIdCallable on the currency DAO with mode 2, transactionally.
 */
internal suspend fun MoneyViewModel.deleteRate(id: Long) {
    // The target is the rate DAO, which mode 2 of DeleteByIdCallable casts to RateDao.
    val dao = this.repository.database.rateDao()

    val callable = DeleteByIdCallable(
        dao,
        id,
        2
    )

    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): delete a rate. */
class DeleteRateTask(private val vm: MoneyViewModel, private val id: Long, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.deleteRate(id)
    }
}

package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Differs from insertRate only by RateWriter mode 1 instead of 0.
 */
internal suspend fun MoneyViewModel.updateRate(arg: RateEntry) {
    val dao = this.repository.database.rateDao()

    val writer = RateWriter(
        dao,
        arg,
        1
    )

    // This runs synchronously on the caller's thread. A throw from the writer rolls the
    // transaction back.
    this.repository.database.runInTransaction(writer)
}

/** The task as Java code constructs and launches it (a suspend lambda): update a rate. */
class UpdateRateTask(private val vm: MoneyViewModel, private val arg: RateEntry, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.updateRate(arg)
    }
}

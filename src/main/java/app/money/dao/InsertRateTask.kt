package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a RateWriter with mode 0 and runs it inside one database transaction.
 */
internal suspend fun MoneyViewModel.insertRate(arg: RateEntry) {
    // The DAO comes from the same database that runs the transaction below, so the write joins
    // that transaction.
    val dao = this.repository.database.rateDao()

    val writer = RateWriter(
        dao,
        arg,
        0
    )

    // A failure inside the writer rolls the whole write back.
    this.repository.database.runInTransaction(writer)
}

/** The task as Java code constructs and launches it (a suspend lambda): insert a rate. */
class InsertRateTask(private val vm: MoneyViewModel, private val arg: RateEntry, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.insertRate(arg) // the extension above: the view model's own addRate launches this task
    }
}

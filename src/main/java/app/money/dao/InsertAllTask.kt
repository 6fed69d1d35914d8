package app.money.dao

import app.money.dao.insertAll as insertRate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a RateWriter with mode 0 and runs it inside one database transaction.
 */
internal suspend fun MoneyViewModel.insertAll(arg: RateEntry) {
    val dao = this.repository.database.rateDao()

    val writer = RateWriter(
        dao,
        arg,
        0
    )

    this.repository.database.runInTransaction(writer)
}

/** The task as Java code constructs and launches it (a suspend lambda): insert a rate. */
class InsertAllTask(private val vm: MoneyViewModel, private val arg: RateEntry, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.insertRate(arg) // the extension above: the view model's own insertAll launches this task
    }
}

package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the category DAO's insert directly, outside any explicit transaction.
 */
internal suspend fun MoneyViewModel.delete(entity: Category) {
    this.repository.database.getCategoryDao().insert(entity)
}

/** The task as Java code constructs and launches it (a suspend lambda): insert a category. */
class DeleteTask(private val vm: MoneyViewModel, private val entity: Category, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.delete(entity)
    }
}

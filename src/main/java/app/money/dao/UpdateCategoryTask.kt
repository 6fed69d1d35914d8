package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the category in CategoryWriteCallable with mode 1, run in one transaction.
 */
internal suspend fun MoneyViewModel.updateCategory(entity: Category) {
    val dao = this.repository.database.getCategoryDao()

    val callable = CategoryWriteCallable(
        dao,
        entity,
        1
    )

    // This runs on the launching coroutine's thread and blocks it. A throw from the callable rolls
    // the whole write back.
    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): update a category. */
class UpdateCategoryTask(private val vm: MoneyViewModel, private val entity: Category, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.updateCategory(entity)
    }
}

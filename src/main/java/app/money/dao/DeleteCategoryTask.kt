package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Same DeleteByIdCallable as deleteBank, but on the category DAO with mode 1.
 */
internal suspend fun MoneyViewModel.deleteCategory(id: Long) {
    val dao = this.repository.database.getCategoryDao()

    val callable = DeleteByIdCallable(
        dao,
        id,
        1
    )

    // The callable opens its own transaction inside this one, so the delete commits only with the
    // outer transaction.
    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): delete a category. */
class DeleteCategoryTask(private val vm: MoneyViewModel, private val id: Long, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.deleteCategory(id)
    }
}

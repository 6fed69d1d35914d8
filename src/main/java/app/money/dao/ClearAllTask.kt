package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Only calls insertDefaults on the repository; nothing is deleted here.
 */
internal suspend fun MoneyViewModel.clearAll() {
    this.repository.insertDefaults()
}

/** The task as Java code constructs and launches it (a suspend lambda): first-start defaults (insertDefaults). */
class ClearAllTask(private val vm: MoneyViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.clearAll()
    }
}

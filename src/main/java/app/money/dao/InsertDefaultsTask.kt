package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Only calls insertDefaults on the repository; nothing is deleted here.
 */
internal suspend fun MoneyViewModel.insertDefaults() {
    // No transaction is opened here; insertDefaults runs as the repository defines it.
    this.repository.insertDefaults()
}

/** The task as Java code constructs and launches it (a suspend lambda): first-start defaults (insertDefaults). */
class InsertDefaultsTask(private val vm: MoneyViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.insertDefaults()
    }
}

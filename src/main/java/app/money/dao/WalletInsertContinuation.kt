package app.money.dao

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Coroutine body that runs the write of [wallet] inside a database transaction. */
class WalletInsertContinuation(
    private val holder: MoneyViewModel,
    private val wallet: Account, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = holder.repository.database.walletDao()
        val task = WalletWriteCallable(dao, wallet, 1)
        holder.repository.database.runInTransaction(task)
    }
}

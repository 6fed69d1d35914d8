package app.money.dao

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs the write of [wallet] inside a database transaction. */
class WalletInsertContinuation(
    private val holder: MoneyViewModel,
    private val wallet: Account,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dao = holder.repository.database.getRateDao()
        val task = WalletWriteCallable(dao, wallet)
        dao.database.withTransaction(task)
    }
}

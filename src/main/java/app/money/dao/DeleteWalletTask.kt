package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs DeleteByIdCallable on the rate DAO with mode 3, transactionally.
 */
internal suspend fun MoneyViewModel.deleteWallet(id: Long) {
    // The target is the wallet DAO; mode 3 falls to the default branch, which casts it to
    // WalletDao.
    val dao = this.repository.database.walletDao()

    val callable = DeleteByIdCallable(
        dao,
        id,
        3
    )

    this.repository.database.runInTransaction(callable)
}

/** The task as Java code constructs and launches it (a suspend lambda): delete a wallet. */
class DeleteWalletTask(private val vm: MoneyViewModel, private val id: Long, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion constructor argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.deleteWallet(id)
    }
}

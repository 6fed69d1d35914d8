package app.money.dao

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import java.math.BigDecimal

/**
 * Hands wallet and amount to setStartBalance unchanged; BigDecimal keeps exact scale.
 */
internal suspend fun MoneyViewModel.setAmount(
    wallet: Account,
    amount: BigDecimal?
) {
    this.repository.setStartBalance(wallet, amount)
}

/** The task as Java code constructs and launches it (a suspend lambda): add a wallet with its start amount. */
class SetAmountTask(private val vm: MoneyViewModel, private val wallet: Account, private val amount: BigDecimal?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.setAmount(wallet, amount)
    }
}

package app.money.dao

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

package app.money.dao

import java.math.BigDecimal

/**
 * Hands wallet and amount to addWalletSuspending unchanged; BigDecimal keeps exact scale.
 */
internal suspend fun MoneyViewModel.setAmount(
    wallet: Account,
    amount: BigDecimal?
) {
    this.repository.addWalletSuspending(wallet, amount)
}

package app.money.dao

/**
 * Delegates straight to the repository; no transaction is opened here.
 */
internal suspend fun MoneyViewModel.save(entity: Bank) {
    this.repository.updateWalletsByCurrency(entity)
}

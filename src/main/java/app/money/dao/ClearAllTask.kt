package app.money.dao

/**
 * Only calls insertDefaults on the repository; nothing is deleted here.
 */
internal suspend fun MoneyViewModel.clearAll() {
    this.repository.insertDefaults()
}

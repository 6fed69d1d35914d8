/*
 * Wraps one currency in a CurrencyWriter with mode 0 and runs it inside a single database
 * transaction.
 */
package app.money.dao

internal suspend fun MoneyViewModel.insertCurrency(entity: CurrencyEntry) {
    val dao = this.repository.database.currencyDao()

    val writer = CurrencyWriter(
        dao,
        entity,
        0
    )

    this.repository.database.runInTransaction(writer)
}

package app.money.dao

/**
 * Builds a RateWriter with mode 0 and runs it inside one database transaction.
 */
internal suspend fun MoneyViewModel.insertAll(arg: RateEntry) {
    val dao = this.repository.database.getCurrencyDao()

    val writer = RateWriter(
        dao   = dao,
        arg   = arg,
        mode  = 0
    )

    dao.database.executeInTransaction(writer)
}

package app.money.dao

/**
 * Differs from insertAll only by RateWriter mode 1 instead of 0.
 */
internal suspend fun MoneyViewModel.countById(arg: RateEntry) {
    val dao = this.repository.database.getCurrencyDao()

    val writer = RateWriter(
        dao   = dao,
        arg   = arg,
        mode  = 1
    )

    dao.database.executeInTransaction(writer)
}

package app.money.dao

/**
 * Runs GetByIdCallable on the currency DAO with mode 2, transactionally.
 */
internal suspend fun MoneyViewModel.count(id: Long) {
    val dao = this.repository.database.getCurrencyDao()

    val callable = GetByIdCallable(
        dao  = dao,
        id   = id,
        mode = 2
    )

    dao.database.executeInTransaction(callable)
}

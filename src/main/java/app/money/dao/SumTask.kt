package app.money.dao

/**
 * Runs GetByIdCallable on the rate DAO with mode 3, transactionally.
 */
internal suspend fun MoneyViewModel.sum(id: Long) {
    val dao = this.repository.database.getRateDao()

    val callable = GetByIdCallable(
        dao  = dao,
        id   = id,
        mode = 3
    )

    dao.database.executeInTransaction(callable)
}

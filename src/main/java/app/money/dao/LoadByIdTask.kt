package app.money.dao

/**
 * Runs GetByIdCallable with mode 0 against getDao inside one transaction.
 */
internal suspend fun MoneyViewModel.loadById(id: Long) {
    val dao = this.repository.database.getDao()

    val callable = GetByIdCallable(
        dao  = dao,
        id   = id,
        mode = 0
    )

    dao.database.executeInTransaction(callable)
}

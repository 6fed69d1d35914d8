package app.money.dao

/**
 * Same GetByIdCallable as loadById, but on the category DAO with mode 1.
 */
internal suspend fun MoneyViewModel.loadAll(id: Long) {
    val dao = this.repository.database.getCategoryDao()

    val callable = GetByIdCallable(
        dao  = dao,
        id   = id,
        mode = 1
    )

    dao.database.executeInTransaction(callable)
}

package app.money.dao

/**
 * Wraps the category in TransactionCallable with mode 1, run in one transaction.
 */
internal suspend fun MoneyViewModel.remove(entity: Category) {
    val dao = this.repository.database.getCategoryDao()

    val callable = TransactionCallable(
        dao   = dao,
        entry = entity,
        mode  = 1
    )

    dao.database.executeInTransaction(callable)
}

package app.money.dao

/**
 * Passes the Bank entity as the page to PageCallable, mode 1.
 */
internal suspend fun MoneyViewModel.loadPage(entity: Bank) {
    val dao = this.repository.database.getDao()

    val callable = PageCallable(
        dao = dao,
        page = entity,
        mode = 1
    )

    dao.database.executeInTransaction(callable)
}

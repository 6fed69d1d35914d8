package app.money.dao

/**
 * Passes the string key to WriteCallable with mode 1, transactionally.
 */
internal suspend fun MoneyViewModel.loadByKey(key: String) {
    val dao = this.repository.database.getWalletDao()

    val callable = WriteCallable(
        dao  = dao,
        arg  = key,
        mode = 1
    )

    dao.database.executeInTransaction(callable)
}

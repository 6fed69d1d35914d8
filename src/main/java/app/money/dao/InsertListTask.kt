package app.money.dao

/**
 * The whole list goes to one WriteCallable, so it commits in one transaction.
 */
internal suspend fun MoneyViewModel.insertList(entities: List<Any>) {
    val dao = this.repository.database.getWalletDao()

    val callable = WriteCallable(
        dao  = dao,
        arg  = entities,
        mode = 0
    )

    dao.database.executeInTransaction(callable)
}

package app.money.dao

/**
 * Differs from update only by CurrencyWriter mode 1 instead of 0.
 */
internal suspend fun MoneyViewModel.updateByKey(entity: CurrencyEntry) {
    val dao = this.repository.database.getWalletDao()

    val writer = CurrencyWriter(
        dao = dao,
        entity = entity,
        mode = 1
    )

    dao.database.executeInTransaction(writer)
}

/*
 * Inserts a category by calling the category DAO's insert directly, with no runInTransaction
 * wrapper.
 */
package app.money.dao

internal suspend fun MoneyViewModel.insertCategory(entity: Category) {
    this.repository.database.getCategoryDao().insert(entity)
}

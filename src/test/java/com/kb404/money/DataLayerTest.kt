/*
 * Checks the data layer as the activities reach it. This covers the database singleton and its
 * file, the rows a first start inserts, wallet balances that follow operations, and deleting a
 * category or a wallet together with its operations. Each test takes the view model from a started
 * MainActivity and writes through background blocks or coroutines on Dispatchers.IO, then waits on
 * live data, the wallet list or the operations adapter for the effect. categories and currencies
 * are given an observeForever observer so that their value gets filled and can be read directly.
 */
package com.kb404.money

import androidx.lifecycle.viewModelScope
import app.money.dao.Account
import app.money.dao.Category
import app.money.dao.DeleteCategoryTask
import app.money.dao.MoneyViewModel
import app.money.dao.Operation
import app.money.dao.DeleteWalletTask
import com.kb404.money.data.MoneyDatabase
import com.kb404.money.ui.FirstActivity
import com.kb404.money.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.Date

/** The database, the repository and the view model as the activities get them. */
class DataLayerTest : AppTestBase() {
    /**
     * Categories keyed by name, empty while the live data has no value.
     */
    fun categories(vm: MoneyViewModel) = vm.categories.value.orEmpty().associateBy { it.name }

    @Test
    fun theViewModelOfAnActivityOpensTheDatabaseFile() {
        val main = startApp<MainActivity>()
        val database = main.moneyViewModel.repository.database
        waitUntil("database open") { database.isOpen }
        // The view model reaches the same instance as MoneyDatabase.instance, not a copy of it.
        assertSame(MoneyDatabase.instance, database)
        assertTrue(context.getDatabasePath("op_database").exists())
        // The file's schema version is read through Room's open helper.
        assertEquals(7, database.openHelper.readableDatabase.version)
    }

    @Test
    fun firstStartFillsTheDefaultRowsOnce() {
        // Main's wallet observer and "start empty" both run insertDefaults on a fresh install.
        val main = startApp<MainActivity>()
        // A fresh install opens FirstActivity, and its "start empty" button leads to the defaults.
        follow<FirstActivity>(main).findViewById<android.widget.Button>(R.id.start_empty_button).performClick()
        val vm = main.moneyViewModel
        vm.categories.observeForever {}
        vm.currencies.observeForever {}
        // The defaults are two wallets and three categories. The settle below lets both inserting
        // paths finish, so the exact counts show the rows were not inserted twice.
        waitUntil("defaults") { main.walletItems.size == 2 && vm.categories.value?.size == 3 }
        settle()
        // Both default wallets start at a zero balance.
        assertEquals(mapOf("Cash" to "0", "Card" to "0"), balances(main))
        assertEquals(listOf("USD"), vm.currencies.value!!.map { it.currency })
        // The only default currency is USD, numbered 1.
        assertEquals(1L, vm.currencies.value!![0].order)
        // Two expense defaults with version -1 and one income default, "Update wallet", with
        // version 1.
        assertEquals(mapOf("Add debt" to -1, "Unknown category" to -1, "Update wallet" to 1),
            vm.categories.value!!.associate { it.name to it.version })
        assertTrue(main.walletItems.all { it.currency == "USD" })
    }

    @Test
    fun anOperationMovesItsWalletAndDeletingItMovesItBack() {
        val main = startApp<MainActivity>()
        val vm = main.moneyViewModel
        vm.categories.observeForever {}
        waitUntil("defaults") { main.walletItems.size == 2 && vm.categories.value?.size == 3 }
        val cash = main.walletItems.first { it.wallet == "Cash" }
        val expense = categories(vm)["Unknown category"]!!
        val income = categories(vm)["Update wallet"]!!

        // background returns the new operation's id, which is later used to delete it.
        val lunch = background { vm.insertOperation(op("40.50", expense, cash, "Lunch")) }
        waitUntil("lunch listed") { vm.operationsLive.value.orEmpty().any { it.operation.id == lunch } }
        // A 40.50 expense takes Cash from 0 to -40.50.
        waitUntil("expense taken off") { balances(main)["Cash"] == "-40.50" }
        val row = vm.operationsLive.value!!.single()
        assertEquals(listOf("Lunch", "Cash", "Unknown category", "USD"),
            listOf(row.operation.title, row.wallet.wallet.wallet, row.category.name, row.currency.currency))

        val salary = background { vm.insertOperation(op("100", income, cash, "Salary")) }
        // The 100 income then gives -40.50 + 100 = 59.50.
        waitUntil("income added") { balances(main)["Cash"] == "59.50" }

        background { vm.repository.deleteOperation(lunch) }
        waitUntil("lunch gone") { vm.operationsLive.value.orEmpty().map { it.operation.id } == listOf(salary) }
        // Deleting the expense gives its 40.50 back: 59.50 + 40.50 = 100.00.
        waitUntil("expense given back") { balances(main)["Cash"] == "100.00" }
    }

    @Test
    fun deletingACategoryOrAWalletWithOperationsKeepsTheListWhole() {
        val main = startApp<MainActivity>()
        val vm = main.moneyViewModel
        vm.categories.observeForever {}
        waitUntil("defaults") { main.walletItems.size == 2 && vm.categories.value?.size == 3 }
        val cash = main.walletItems.first { it.wallet == "Cash" }
        val card = main.walletItems.first { it.wallet == "Card" }
        val food = background { vm.addCategory(Category(0L, "Food", -1, 0, 4L)) }
        waitUntil("new category") { categories(vm).containsKey("Food") }
        val unknown = categories(vm)["Unknown category"]!!
        background { vm.insertOperation(op("5", categories(vm)["Food"]!!, cash, "Bread")) }
        background { vm.insertOperation(op("7", unknown, card, "Ticket")) }
        background { vm.insertOperation(op("9", unknown, cash, "Milk")) }
        // Bread is Food in Cash, Ticket is "Unknown category" in Card, and Milk is "Unknown
        // category" in Cash.
        waitUntil("three operations") { main.opAdapter.allItems.size == 3 }

        // Deleting Food removes Bread and leaves two operations.
        vm.viewModelScope.launch(Dispatchers.IO) { DeleteCategoryTask(vm, food, null).invoke(this) }
        waitUntil("the category's operation gone") { main.opAdapter.allItems.size == 2 }
        // Deleting Card removes Ticket, so only Milk remains, and Cash is the only wallet left.
        vm.viewModelScope.launch(Dispatchers.IO) { DeleteWalletTask(vm, card.id, null).invoke(this) }
        waitUntil("the wallet's operation gone") { main.opAdapter.allItems.size == 1 }
        assertEquals("Milk", (main.opAdapter.allItems.single() as app.money.dao.OperationCsvRow).operation.title)
        assertEquals(listOf("Cash"), main.walletItems.map { it.wallet })
    }

    /**
     * Builds an operation for the given category and wallet from a decimal string, dated now and
     * in the wallet's currency.
     */
    private fun op(sum: String, category: Category, wallet: Account, title: String) =
        Operation(BigDecimal(sum), category.id, wallet.id, Date(), null, wallet.currency, title, null, null, null, null, 0xF20)
}

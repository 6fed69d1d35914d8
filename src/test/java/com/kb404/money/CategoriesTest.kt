/*
 * Drives the categories list, the single-category screen and the category-totals chart screen
 * through the main activity. The tests cover adding, refusing names, search, drag reordering,
 * renaming, a category's operations with its chart, year totals and filters, and deletion. Each
 * test first calls openCategoriesWithTwo, which fills the lateinit fields main and categories that
 * open, addCategory and the assertions read. Operations are entered on the main screen with
 * quickAdd, and the other screens pick them up without a fixed moment, so every check that follows
 * a change waits with waitUntil or waitForRows before it asserts.
 */
package com.kb404.money

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import app.money.dao.Category
import app.money.dao.OperationCsvRow
import app.report.OperationsAdapter
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartModel
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartType
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement
import com.kb404.money.ui.CategoriesActivity
import com.kb404.money.ui.CategoriesChartActivity
import com.kb404.money.ui.CategoryActivity
import com.kb404.money.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class CategoriesTest : ListScreenTest() {
    private lateinit var main: MainActivity
    private lateinit var categories: CategoriesActivity
    /**
     * The rows a fresh start lists before anything is added. Tests wait for them, filter them out
     * or count them in; for example, the 5 in anEmptyOrTakenNameIsRefused is these three plus Food
     * and Salary.
     */
    private val defaults = listOf("Add debt", "Unknown category", "Update wallet")
    /**
     * Read once when the test class is built; the "$year total" labels and year snackbars are
     * compared against it.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    /** Types a name, picks expense (position 0) or income (1) and taps Add. */
    private fun addCategory(name: String, income: Boolean) {
        // The count is taken before the click, so the wait below is met only by exactly one new
        // row and not by whatever count the list already had.
        val before = categories.adapter.items.size
        type(categories.binding.nameInput, name)
        categories.binding.spinner.setSelection(if (income) 1 else 0)
        categories.binding.add.performClick()
        waitUntil("$name added") { categories.adapter.items.size == before + 1 }
    }

    /** Main, the categories screen from its menu, Food (expense) and Salary (income) added. */
    private fun openCategoriesWithTwo() {
        main = startEmpty()
        categories = menu(main, R.id.mainCategories)
        // Waiting for the three defaults first makes addCategory's starting count 3 rather than a
        // list that is still loading.
        waitForRows(categories.binding.itemList, defaults)
        addCategory("Food", income = false)
        addCategory("Salary", income = true)
    }

    private fun open(name: String): CategoryActivity {
        tapRow(categories.binding.itemList, name)
        val category = follow<CategoryActivity>(categories)
        // The form fills in after the screen opens, so callers only get the activity once its name
        // field shows the tapped row.
        waitUntil("form of $name") { category.binding.nameInput.text.toString() == name }
        return category
    }

    /** The titles of the operations the category screen lists, sorted. */
    private fun titles(category: CategoryActivity): List<String> {
        layout(category)
        val adapter = category.binding.operationsList.adapter as OperationsAdapter
        // It reads filteredItems, so filters switched on the screen change the result, which
        // itsOperationsFilters relies on. Sorting lets tests compare titles without depending on
        // the list's order.
        return adapter.filteredItems.map { (it as OperationCsvRow).operation.title }.sorted()
    }

    private fun View.model() = (this as AAChartView).chartModel
    private fun View.text() = (this as TextView).text.toString()

    /**
     * Each series' points are turned from arrays into lists because assertEquals compares arrays
     * by identity. For example, one expense slice of Food at 10 comes out as [[["Food", 10f]]].
     */
    private fun AAChartModel.points() = series!!.map { (it as AASeriesElement).data!!.map { p -> (p as Array<*>).toList() } }

    @Test
    fun addTwoCategoriesOneOfThemIncome() {
        openCategoriesWithTwo()
        // version follows the income choice: Food, added as an expense, has -1, and Salary, added
        // as income, has 1.
        assertEquals(listOf("Food" to -1, "Salary" to 1),
            categories.adapter.items.map { it as Category }.filter { it.name !in defaults }.map { it.name to it.version })
        // A successful add clears the name field.
        assertEquals("", categories.binding.nameInput.text.toString())
        // the new category reaches the main screen's category spinner
        waitUntil("main spinner") { main.categories.any { it.name == "Salary" } }
    }

    @Test
    fun anEmptyOrTakenNameIsRefused() {
        openCategoriesWithTwo()
        // A blank name gets the same message as a name that is already taken.
        type(categories.binding.nameInput, "   ")
        categories.binding.add.performClick()
        assertEquals(context.getString(R.string.error_validation_category_unique), snackbar(categories))
        type(categories.binding.nameInput, "Food")
        categories.binding.add.performClick()
        assertEquals(context.getString(R.string.error_validation_category_unique), snackbar(categories))
        settle()
        // Five rows, the three defaults plus Food and Salary, show that neither refused attempt
        // added anything.
        assertEquals(5, categories.adapter.items.size)
        // the category screen refuses an empty name and another category's name too
        val food = open("Food")
        type(food.binding.nameInput, "Salary")
        // On this screen periodButton is the save action. A successful save finishes the activity
        // (see openRenameAndSave), so isFinishing staying false means the name was refused.
        food.binding.periodButton.performClick()
        assertFalse(food.isFinishing)
        type(food.binding.nameInput, "")
        food.binding.periodButton.performClick()
        assertFalse(food.isFinishing)
        assertEquals(context.getString(R.string.error_validation_category_unique), snackbar(food))
    }

    @Test
    fun searchAndReorderByDrag() {
        openCategoriesWithTwo()
        val search = searchView(categories)
        // The lowercase "sal" still matches Salary, and only Salary.
        search.setQuery("sal", false)
        assertEquals(listOf("Salary"), rows(categories.binding.itemList))
        // with a search on, a hidden name is still taken and a new one gets a fresh id
        search.setQuery("debt", false)
        type(categories.binding.nameInput, "Food")
        categories.binding.add.performClick()
        assertEquals(context.getString(R.string.error_validation_category_unique), snackbar(categories))
        type(categories.binding.nameInput, "Gifts")
        categories.binding.add.performClick()
        fun all() = categories.adapter.allItems.map { it as Category }
        waitUntil("Gifts added") { all().any { it.name == "Gifts" } }
        // Every id in allItems is distinct, so the row added while a search was on did not reuse
        // an existing id.
        assertEquals(all().size, all().map { it.id }.toSet().size)
        search.setQuery("", false)
        val before = rows(categories.binding.itemList)
        drag(categories.binding.itemList, 0, 1)
        // Dragging row 0 onto 1 swaps the first two rows and leaves the rest in place, e.g. [A, B,
        // C] becomes [B, A, C].
        val after = listOf(before[1], before[0]) + before.drop(2)
        assertEquals(after, rows(categories.binding.itemList))
        settle()
        // The screen is opened again from the main menu to show that the new order was stored and
        // not only drawn.
        categories = menu(main, R.id.mainCategories)
        waitForRows(categories.binding.itemList, after)
    }

    @Test
    fun openRenameAndSave() {
        openCategoriesWithTwo()
        val food = open("Food")
        // Spinner position 0 is expense; Salary, added as income, shows 1 below.
        assertEquals(0, food.binding.typeSpinner.selectedItemPosition)
        type(food.binding.nameInput, "Groceries")
        food.binding.periodButton.performClick()
        assertTrue(food.isFinishing)
        waitUntil("renamed") { rows(categories.binding.itemList).contains("Groceries") }
        assertFalse(rows(categories.binding.itemList).contains("Food"))
        // Renaming Food does not touch Salary, which still opens as income.
        assertEquals(1, open("Salary").binding.typeSpinner.selectedItemPosition)
    }

    @Test
    fun itsOperationsChartAndYearTotals() {
        openCategoriesWithTwo()
        // Bread 10 and Milk 20 are both Food, so Food's sum for this month is 30; Salary's 100
        // belongs to another category.
        quickAdd(main, "10", "Bread", "Food", "Card")
        quickAdd(main, "20", "Milk", "Food", "Cash")
        quickAdd(main, "100", "Pay", "Salary", "Cash")
        val food = open("Food")
        waitUntil("its operations") { titles(food) == listOf("Bread", "Milk") }
        // the monthly column chart: this month's 30 in the default currency
        waitUntil("chart") { food.binding.chartView.chartModel != null }
        val chart = food.binding.chartView.chartModel!!
        assertEquals(AAChartType.Column, chart.chartType)
        // There is one series per currency, named after it; every operation here is in USD.
        assertEquals(listOf("USD"), chart.series!!.map { (it as AASeriesElement).name })
        // A single column holding 30f, that is 10 + 20, for the current month.
        assertEquals(listOf(listOf(30f)), chart.series!!.map { (it as AASeriesElement).data!!.toList() })
        // this year's total and average per month so far; last year had none
        waitUntil("year totals") { food.binding.periodTotal.text.toString() == "$year total" }
        food.binding.periodTotal.performClick()
        assertEquals(context.getString(R.string.year_total, "$year", "30.00", "USD"), snackbar(food))
        // Calendar.MONTH counts from 0, so adding 1 gives the months elapsed this year: in March
        // it is 3, and 30 / 3 gives an average of 10.00.
        val months = Calendar.getInstance().get(Calendar.MONTH) + 1
        // Rounded HALF_UP to two places to match the screen's formatting.
        val average = java.math.BigDecimal(30).divide(java.math.BigDecimal(months), 2, java.math.RoundingMode.HALF_UP)
        food.binding.periodAverage.performClick()
        assertEquals(context.getString(R.string.year_average, "$year", average.toPlainString(), "USD"), snackbar(food))
        // Last year has no operations yet, so its total label stays empty.
        assertEquals("", food.binding.yearTotal.text.toString())
        // an operation of last year fills last year's total and its average over twelve months
        pickDate(main.binding.dateButton, Calendar.getInstance().apply { add(Calendar.YEAR, -1); set(Calendar.MONTH, 5) })
        quickAdd(main, "24", "Jam", "Food", "Card")
        waitUntil("last year's totals") { food.binding.yearTotal.text.toString() == "${year - 1} total" }
        food.binding.yearTotal.performClick()
        assertEquals(context.getString(R.string.year_total, "${year - 1}", "24.00", "USD"), snackbar(food))
        food.binding.yearAverage.performClick()
        // A whole past year is averaged over twelve months: 24 / 12 = 2.00.
        assertEquals(context.getString(R.string.year_average, "${year - 1}", "2.00", "USD"), snackbar(food))
        // the chart's toggle hides it and remembers that
        food.binding.chartToggleGrid.performClick()
        assertEquals(View.GONE, food.binding.chartView.visibility)
        // The hidden state is stored under "showCategoryChart" in the shared preferences.
        assertFalse(prefs.getBoolean("showCategoryChart", true))
    }

    @Test
    fun itsOperationsFilters() {
        openCategoriesWithTwo()
        quickAdd(main, "10", "Bread", "Food", "Card")
        quickAdd(main, "20", "Milk", "Food", "Cash")
        // Cake is dated the 15th of the previous month, so the month filters can tell it apart
        // from Bread and Milk.
        pickDate(main.binding.dateButton, Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 15) })
        quickAdd(main, "7", "Cake", "Food", "Card")
        val food = open("Food")
        val b = food.binding
        val all = listOf("Bread", "Cake", "Milk")
        waitUntil("its operations") { titles(food) == all }
        b.filtersButton.performClick()
        assertEquals(View.VISIBLE, b.filters.visibility)

        b.currentMonthFilter.performClick()
        assertEquals(listOf("Bread", "Milk"), titles(food))
        // While a filter is on, the filters button turns into a reset button.
        assertEquals(context.getString(R.string.reset), b.filtersButton.text.toString())
        b.previousMonthFilter.performClick()
        assertEquals(listOf("Cake"), titles(food))
        // Clicking the previous-month filter a second time turns it off again, bringing back all
        // three.
        b.previousMonthFilter.performClick()
        assertEquals(all, titles(food))

        choose(food, { b.walletFilter.performClick() }, "Cash")
        // With the month filter off, choosing the Cash wallet leaves only Milk, across both
        // months.
        assertEquals(listOf("Milk"), titles(food))
        choose(food, { b.walletFilter.performLongClick() }, "Card")
        // A long click on the wallet filter lets Card be chosen, which keeps Bread and Cake.
        assertEquals(listOf("Bread", "Cake"), titles(food))
        choose(food, { b.currencyFilter.performClick() }, "USD")
        // Every operation is in USD, so choosing USD removes nothing.
        assertEquals(listOf("Bread", "Cake"), titles(food))

        // "Reset" clears every filter and its label
        b.filtersButton.performClick()
        assertEquals(all, titles(food))
        assertEquals(listOf(R.string.wallets_all, R.string.currencies_all).map { context.getString(it) },
            listOf(b.walletFilter.text.toString(), b.currencyFilter.text.toString()))

        b.datePeriodFilter.performClick()
        confirmPeriod(food)
        // Confirming the period filter as it opens keeps this month's Bread and Milk and drops
        // Cake from the 15th of last month.
        assertEquals(listOf("Bread", "Milk"), titles(food))
    }

    @Test
    fun totalsChartShowsTheMonthsPiesAndMovesBetweenMonths() {
        openCategoriesWithTwo()
        quickAdd(main, "10", "Bread", "Food", "Card")
        quickAdd(main, "100", "Pay", "Salary", "Cash")
        // Tip goes to the default "Unknown category", which the pies leave out.
        quickAdd(main, "4", "Tip", "Unknown category", "Cash")
        addEuroWallet(main)
        // Croissant is in the EUR wallet, so it only shows once EUR is chosen in the currency
        // spinner.
        quickAdd(main, "3", "Croissant", "Food", "Euro cash")
        pickDate(main.binding.dateButton, Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 15) })
        quickAdd(main, "7", "Cake", "Food", "Card")
        val chart = menu<CategoriesChartActivity>(categories, R.id.opt3CategoryTotals)
        val v = chart.views
        waitUntil("this month's pies") { v.incomeChart.model() != null }
        // the currency spinner, the default currency chosen; "Unknown" categories are left out
        assertEquals(listOf("USD", "EUR"), chart.items)
        // For USD this month, the expense pie is Food 10 alone: Croissant is in EUR, Cake is last
        // month and Tip is "Unknown category".
        assertEquals(listOf(listOf(listOf("Food", 10f))), v.expenseChart.model()!!.points())
        assertEquals(listOf(listOf(listOf("Salary", 100f))), v.incomeChart.model()!!.points())
        assertEquals(listOf("10.00", "100.00"), listOf(v.expenseTotal.text(), v.incomeTotal.text()))
        // The current month is the latest one shown, so the next button is off; last month still
        // holds Cake.
        assertFalse(v.nextButton.isEnabled)
        assertTrue(v.prevButton.isEnabled)
        // Taken before moving between months, for the comparison after coming back.
        val observers = (chart.lifecycle as LifecycleRegistry).observerCount

        v.prevButton.performClick()
        // Last month has no income, so the income pie is swapped for its empty view.
        waitUntil("last month") { v.incomeEmpty.visibility == View.VISIBLE }
        assertEquals(listOf(listOf(listOf("Food", 7f))), v.expenseChart.model()!!.points())
        assertEquals(context.getString(R.string.not_available), v.incomeTotal.text())
        assertEquals(View.INVISIBLE, v.incomeChart.visibility)
        // The month with Cake is the earliest here, so the previous button turns off.
        assertFalse(v.prevButton.isEnabled)

        v.nextButton.performClick()
        waitUntil("this month again") { v.incomeChart.visibility == View.VISIBLE }
        assertEquals("100.00", v.incomeTotal.text())
        // only the shown month's query stays observed: the months left no longer re-run on each change
        assertEquals(observers, (chart.lifecycle as LifecycleRegistry).observerCount)

        // choosing another currency shows its pies
        (v.categorySpinner as android.widget.Spinner).setSelection(1)
        // Position 1 of the currency spinner is EUR, as chart.items lists USD then EUR. EUR has no
        // income, which is what this wait looks for.
        waitUntil("EUR pies") { v.incomeEmpty.visibility == View.VISIBLE }
        assertEquals(listOf(listOf(listOf("Food", 3f))), v.expenseChart.model()!!.points())
        // The expense label shows the chosen currency's code.
        assertEquals("EUR", v.expenseCategory.text())
    }

    @Test
    fun deleteAfterConfirming() {
        openCategoriesWithTwo()
        quickAdd(main, "10", "Bread", "Food", "Card")
        quickAdd(main, "4", "Tip", "Unknown category", "Cash")
        val food = open("Food")
        food.binding.categoryButton.performClick()
        // The negative button closes the confirmation without deleting, so the screen stays open.
        dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertFalse(food.isFinishing)
        food.binding.categoryButton.performClick()
        // Confirming deletes Food and closes the screen.
        confirm()
        assertTrue(food.isFinishing)
        waitUntil("deleted") { !rows(categories.binding.itemList).contains("Food") }
        // its operations go with it (the table cascades); the main screen's list keeps the others
        waitUntil("main list") { titles(main) == listOf("Tip") }
    }
}

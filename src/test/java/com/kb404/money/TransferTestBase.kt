package com.kb404.money

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.work.WorkManager
import app.money.dao.Bank
import app.money.dao.Category
import app.money.dao.CurrencyEntry
import app.money.dao.Operation
import app.money.dao.RateEntry
import app.money.dao.WalletCsvRow
import com.kb404.money.data.MoneyDatabase
import com.kb404.money.ui.ExportActivity
import com.kb404.money.ui.ImportActivity
import com.kb404.money.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The system's document provider as the pickers hand its files to the app: content://com.kb404.money.test.docs/NAME
 * is the file NAME in a folder of the test (its streams are registered with the resolver by [TransferTestBase.doc]);
 * the type comes from the extension, as a file manager reports it.
 */
class DocsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * The type follows the last extension only, e.g. "ops.csv" gives text/comma-separated-values
     * and "a.tar.gz" gives text/plain.
     */
    override fun getType(uri: Uri): String = when (uri.lastPathSegment!!.substringAfterLast('.')) {
        "zip" -> "application/zip"
        "csv" -> "text/comma-separated-values"
        else -> "text/plain"
    }
    /**
     * Only the streams are used by the pickers' documents, so the table operations do nothing.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "com.kb404.money.test.docs"
    }
}

/** Export and import as a user runs them: the main screen's menu, the buttons, and the system's pickers answered. */
abstract class TransferTestBase : AppTestBase() {
    lateinit var docs: File
    /**
     * The header of the operations CSV, in its column order.
     */
    val opsHeader = "title,sum,category,date,wallet,shop,currency,rate,income,wallet_sum,commentary," +
        "additional_information,month,wallet_currency"

    @Before
    fun documents() {
        // A fresh folder for each test, so a file written by an earlier test cannot be read as
        // this one's.
        docs = File(context.cacheDir, "docs").apply { deleteRecursively(); mkdirs() }
        // Registering under the authority lets the resolver's `getType` reach this provider for
        // `doc` URIs.
        Robolectric.buildContentProvider(DocsProvider::class.java).create(DocsProvider.AUTHORITY)
    }

    fun doc(name: String): Uri {
        val uri = Uri.parse("content://${DocsProvider.AUTHORITY}/$name")
        val file = File(docs, name)
        // The suppliers open the file on each open, so a document exported under a name can later
        // be imported under the same name.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        // A FileOutputStream without append truncates, so each export replaces the file.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        return uri
    }

    /** yyyy-MM-dd of today plus [days]. */
    fun day(days: Int = 0): String = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.time)

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The main screen on a fresh install as a device opens it: it starts the first-start screen, which covers it at once. */
    fun startBehindFirstScreen(): ActivityController<MainActivity> {
        // The launcher intent starts the app as a device does; it is null if no launcher activity
        // is declared, and the `!!` then fails.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The controller is only created, neither started nor resumed.
        return build(MainActivity::class.java, intent).create()
    }

    /** Rows of a query on the app's database, each row's columns joined by '|'. */
    fun rows(sql: String): List<String> = MoneyDatabase.instance!!.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "" } else null }.toList()
    }

    /** An operation of [sum] titled [title] in the first wallet and category, today, in USD, through the view model. */
    fun insertOperation(main: MainActivity, sum: String, title: String) = background {
        main.moneyViewModel.insertOperation(Operation(BigDecimal(sum), 1L, main.walletItems[0].id, Date(),
            "", "USD", title, "", "", BigDecimal(sum), BigDecimal.ONE, 0))
    }

    /**
     * Two rows in every table, through the view model the main screen holds, as the app's screens store them: two
     * banks; a second currency; two operations (one ten days old, with a comma in its title); a rate; two stock trades
     * (each adds an operation, a ticker currency and its rate). The first start gave two wallets and three categories.
     */
    fun fillTables(main: MainActivity) {
        val vm = main.moneyViewModel
        val cash = main.walletItems[0]
        val card = main.walletItems[1]
        vm.addBank(Bank("Bank A", "#112233", 0, 1L, 0))
        vm.addBank(Bank("Bank B", "#445566", 1, 2L, 0))
        // This is set inside the background block and used below for the stock category.
        var stocks = 0L
        background {
            vm.addCurrency(CurrencyEntry("EUR", "Euro", '€', 0, 2L, 1))
            val food = vm.addCategory(Category(0L, "Food", -1, 0, 4L))
            stocks = vm.addCategory(Category(0L, "Stocks", -1, 0, 5L))
            vm.insertOperation(Operation(BigDecimal("12.50"), food, cash.id, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -10) }.time,
                "Corner shop", "USD", "Coffee, milk", "morning", "", BigDecimal("12.50"), BigDecimal.ONE, 0))
            vm.insertOperation(Operation(BigDecimal("1000"), 2L, card.id, Date(), "", "USD", "Salary", "", "", BigDecimal("1000"),
                BigDecimal.ONE, 0))
        }
        vm.addRate(RateEntry(BigDecimal.ONE, "EUR", BigDecimal("1.1"), "USD"))
        val stockCategory = Category(stocks, "Stocks", -1, 0, 5L)
        val cardRow = WalletCsvRow(card, CurrencyEntry("USD"), null)
        vm.addOperation("AAPL", 2, BigDecimal("300"), BigDecimal.ZERO, cardRow, "Buy", stockCategory, stockCategory)
        // The second trade waits for the first, so the two are stored one after the other.
        waitUntil("first trade") { count("stock_table") == 1 }
        vm.addOperation("MSFT", 3, BigDecimal("90"), BigDecimal.ZERO, cardRow, "Buy", stockCategory, stockCategory)
        waitUntil("tables filled") {
            // Rates: EUR plus one price per ticker gives 3. Operations: two plus one per trade
            // gives 4.
            count("bank_table") == 2 && count("stock_table") == 2 && count("rate_table") == 3 && count("op_table") == 4
        }
        // Currencies: USD, EUR and the two tickers. Categories: the three from the first start
        // plus Food and Stocks.
        assertEquals(listOf(4, 5, 2), listOf("currency_table", "category_table", "wallet_table").map { count(it) })
    }

    fun openExport(main: MainActivity): ExportActivity = menu(main, R.id.mainExport)

    fun openImport(main: MainActivity): ImportActivity = menu(main, R.id.mainImport)

    /** Answers the document picker that [activity] launched last with the document [name]; returns the picker's intent. */
    fun pick(activity: Activity, name: String): Intent {
        // This consumes the started request; a second pick needs a new launch.
        val request = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no picker launched")
        // `doc(name)` also registers the streams that the screen will open on the returned URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(doc(name)))
        settle()
        return request.intent
    }

    /** Exports from the export screen to the document [name] (ZIP or CSV as the check box stands); returns the picker's intent. */
    fun export(screen: ExportActivity, name: String): Intent {
        screen.findViewById<Button>(R.id.export_button).performClick()
        return pick(screen, name)
    }

    /** Picks the document [name] in the picker that [button] opens, and waits until the import work it starts has finished. */
    fun import(screen: Activity, button: Int, name: String) {
        val work = WorkManager.getInstance(context)
        // Ids of earlier runs are recorded so that one finished before the click does not end the
        // wait.
        val before = work.getWorkInfosForUniqueWork("import_work").get().map { it.id }
        screen.findViewById<Button>(button).performClick()
        pick(screen, name)
        waitUntil("import finished") {
            // `isFinished` is also true for failed or cancelled work, so this waits for the end,
            // not for success.
            work.getWorkInfosForUniqueWork("import_work").get().any { it.id !in before && it.state.isFinished }
        }
        settle()
    }

    fun import(screen: ImportActivity, name: String) = import(screen, R.id.import_button, name)
}

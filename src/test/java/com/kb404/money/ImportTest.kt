package com.kb404.money

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.kb404.money.ui.FirstActivity
import com.kb404.money.ui.ImportActivity
import com.kb404.money.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

class ImportTest : TransferTestBase() {
    /** The seven counts of the import screen: operations, currencies, categories, wallets, banks, rates, stock. */
    private fun counts(screen: ImportActivity) = listOf(R.id.count_operations, R.id.count_currencies,
        R.id.count_categories_import, R.id.count_wallets, R.id.count_banks, R.id.count_rates, R.id.count_stock).map { text(screen, it) }

    /** Each ZIP entry's lines, sorted: the file keeps only the day of an operation, so same-day rows may swap. */
    private fun zipEntries(name: String): Map<String, List<String>> = ZipFile(docs.resolve(name)).use { zip ->
        zip.entries().toList().associate { it.name to zip.getInputStream(it).reader().readLines().sorted() }
    }

    /** The rows of the main screen's operations list, each as its texts joined, sorted. */
    private fun mainList(main: MainActivity): List<String> {
        layout(main)
        val list = main.binding.opsRecView
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }.sorted()
    }

    private fun balances(main: MainActivity) = main.walletItems.map { "${it.wallet} ${it.balance}" }

    private fun zip(name: String, vararg files: Pair<String, String>) =
        ZipOutputStream(docs.resolve(name).outputStream()).use { zip ->
            files.forEach { (file, text) -> zip.putNextEntry(ZipEntry(file)); zip.write(text.toByteArray()) }
        }

    @Test
    fun zipWrittenByTheExportImportsBackToTheSameRowsAndBalances() {
        val main = startEmpty()
        fillTables(main)
        val export = openExport(main)
        export.findViewById<CheckBox>(R.id.zip).performClick()
        export(export, "backup.zip")
        val listBefore = mainList(main)
        val balancesBefore = balances(main)
        assertEquals(listOf("Cash -12.50", "Card 610"), balancesBefore)
        // A change after the backup, which the import undoes.
        insertOperation(main, "5", "Lost")

        val screen = openImport(main)
        assertEquals(listOf("5", "4", "5", "2", "2", "3", "2"), counts(screen))
        import(screen, "backup.zip")
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("import_work").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        assertTrue("TAG_IMPORT" in work.tags)
        assertEquals(listOf("4", "4", "5", "2", "2", "3", "2"), counts(screen))
        assertEquals(listOf("100%", "Import finished"), listOf(text(screen, R.id.progress_percent), text(screen, R.id.status)))
        assertEquals(100, screen.findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.import_error_group).visibility)
        assertFalse(prefs.getBoolean("first_start", true))
        waitUntil("main list") { mainList(main) == listBefore }
        assertEquals(balancesBefore, balances(main))

        // The same rows again: a second export writes the same files, but for the new ids of the linked stock operations.
        export(export, "again.zip")
        val stockLinks = "SELECT s.currency, o.title FROM stock_table s JOIN op_table o ON o.id = s.sum_id ORDER BY s.currency"
        assertEquals(listOf("AAPL|Buy 2 AAPL", "MSFT|Buy 3 MSFT"), rows(stockLinks))
        val stockRows = { files: Map<String, List<String>> -> files["stock.csv"]!!.map { it.split(',').dropLast(2) } }
        val before = zipEntries("backup.zip")
        val after = zipEntries("again.zip")
        assertEquals(before - "stock.csv", after - "stock.csv")
        assertEquals(stockRows(before), stockRows(after))
    }

    @Test
    fun zipOfAnExportWithoutBanksImportsBack() {
        val main = startEmpty()
        insertOperation(main, "5", "Bus")
        val export = openExport(main)
        export.findViewById<CheckBox>(R.id.zip).performClick()
        export(export, "nobanks.zip")
        val screen = openImport(main)
        import(screen, "nobanks.zip")
        assertEquals("Import finished", text(screen, R.id.status))
        assertEquals(listOf("Bus|Cash|-5"), rows("SELECT o.title, w.wallet, w.balance FROM op_table o JOIN wallet_table w ON w.id = o.wallet_id"))
    }

    @Test
    fun zipOfBanksAndOperationsAloneImports() {
        // currencies, categories and wallets are optional: they come from the operation rows
        zip("two.zip", "banks.csv" to "title,color,archive,order\nBank A,#112233,0,1\n",
            "operations.csv" to "$opsHeader\nBread,2.40,Food,2024-03-01,Purse,Bakery,EUR,1,-1,-2.40,,,2024-03,EUR\n")
        val main = startEmpty()
        val screen = openImport(main)
        import(screen, "two.zip")
        assertEquals("Import finished", text(screen, R.id.status))
        assertEquals(listOf("Bread|Purse|-2.40|EUR|Food"), rows("SELECT o.title, w.wallet, w.balance, w.currency, c.category FROM op_table o " +
            "JOIN wallet_table w ON w.id = o.wallet_id JOIN category_table c ON c.id = o.category_id"))
    }

    @Test
    fun handMadeOperationsCsvImportsOnItsOwnFromTheFirstStartScreen() {
        docs.resolve("mine.csv").writeText("""
            $opsHeader
            Bread,2.40,Food,2024-03-01,Purse,Bakery,EUR,1,-1,-2.40,,,2024-03,EUR
            Pay,1500,Income,2024-03-02,Bank card,,EUR,1,1,1500,March,,2024-03,EUR
            Rent,700,Home,2024-03-03,Bank card,,EUR,1,-1,-700,,,2024-03,EUR
            """.trimIndent())
        val main = startBehindFirstScreen()
        val first = follow<FirstActivity>(main.get())
        assertTrue(prefs.getBoolean("first_start", true))
        import(first, R.id.import_file_button, "mine.csv")
        assertTrue(first.isFinishing)
        assertFalse(prefs.getBoolean("first_start", true))

        main.start().postCreate(null).resume().visible()
        waitUntil("imported wallets") { main.get().walletItems.size == 2 }
        assertEquals(listOf("Purse -2.40", "Bank card 800"), balances(main.get()))
        assertEquals(listOf("EUR"), rows("SELECT currency FROM currency_table"))
        assertEquals(listOf("Food|-1", "Home|-1", "Income|1"), rows("SELECT category, income FROM category_table ORDER BY category"))
        val list = mainList(main.get())
        assertEquals(3, list.size)
        assertTrue(list.any { it.contains("Bread") && it.contains("Bakery") && it.contains("2024-03-01") })
    }

    @Test
    fun filesTheImportRefusesAndAPickerLeftWithoutAFile() {
        docs.resolve("notes.txt").writeText("Shopping list: bread, milk\n")
        val main = startBehindFirstScreen()
        val first = follow<FirstActivity>(main.get())
        import(first, R.id.import_file_button, "notes.txt")
        assertEquals("Import error", text(first, R.id.first_label))
        assertEquals(View.GONE, first.findViewById<View>(R.id.progress_bar).visibility)
        assertFalse(first.isFinishing)
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)
        main.start().postCreate(null).resume().visible()

        val screen = openImport(main.get())
        screen.findViewById<View>(R.id.import_button).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("import_work").get().isEmpty())

        docs.resolve("foreign.csv").writeText("Date;Amount;Payee\n2024-03-01;-2.40;Bakery\n")
        zip("photos.zip", "photo.jpg" to "not a table")
        zip("nobanks.zip", "operations.csv" to "$opsHeader\nBread,2.40,Food,2024-03-01,Purse,,EUR,1,-1,-2.40,,,2024-03,EUR\n")
        // each refused file ends in its error text on the screen
        val errors = listOf("notes.txt", "foreign.csv", "photos.zip", "nobanks.zip").map { name ->
            openImport(main.get()).let {
                import(it, name)
                assertEquals(name, View.VISIBLE, it.findViewById<View>(R.id.import_error_group).visibility)
                assertEquals(name, View.GONE, it.findViewById<View>(R.id.progress_bar).visibility)
                text(it, R.id.status)
            }
        }
        assertEquals(listOf("Unsupported file type: text/plain", "operations.csv not recognized", "The archive holds no known file",
            "banks.csv not recognized"), errors)
    }

    @Test
    fun importKeepsTheGoodRowsOfAFileAndDropsTheBadOnes() {
        zip("hand.zip",
            "banks.csv" to "title,color,archive,order\nBank A,#112233,0,1\nBroken,blue-ish,0,2\n",
            "currencies.csv" to "currency,about,symbol,archive,order,type\nEUR,Euro,€,0,1,1\nUSD,US Dollar,$,0,2,1\n",
            "categories.csv" to "category,income,archive,order\nFood,-1,0,1\nPay,1,0,2\n",
            "wallets.csv" to "wallet,currency,balance,verification_date,archive,order,bank,broker\n" +
                "Bank A,EUR,999,2024-03-01,0,1,Bank A,0\nPurse,EUR,999,2024-03-01,0,2,,0\nVisa,EUR,999,2024-03-01,0,3,Bank A,0\n",
            "operations.csv" to "$opsHeader\nBread,2.40,Food,2024-03-01,Purse,Bakery,EUR,1,-1,-2.40,,,2024-03,EUR\n" +
                "Pay,1500,Pay,2024-03-02,Bank A,,EUR,1,1,1500,,,2024-03,EUR\nBroken,abc,Food,2024-03-03,Purse,,EUR,1,-1,-3,,,2024-03,EUR\n",
            "rates.csv" to "from_digits,from_currency,to_digits,to_currency,verification_date\n" +
                "1,USD,0.9,EUR,2024-03-01\n1,EUR,1.1,USD,2024-03-02\n1,GBP,1.2,EUR,2024-03-01\n")
        val main = startEmpty()
        val screen = openImport(main)
        import(screen, "hand.zip")
        assertEquals("Import finished", text(screen, R.id.status))
        assertEquals(listOf("Bank A"), rows("SELECT title FROM bank_table"))
        // The balance column is not read: a wallet's balance is the sum of its operations; a wallet is linked to the
        // bank that its row names.
        assertEquals(listOf("Bank A|1500|Bank A", "Purse|-2.40|", "Visa|0|Bank A"),
            rows("SELECT w.wallet, w.balance, b.title FROM wallet_table w LEFT JOIN bank_table b ON b.id = w.bank_id ORDER BY w.`order`"))
        assertEquals(listOf("Bread", "Pay"), rows("SELECT title FROM op_table ORDER BY title"))
        assertEquals(listOf("1|USD|0.9|EUR"), rows("SELECT from_digits, from_currency, to_digits, to_currency FROM rate_table"))
    }
}

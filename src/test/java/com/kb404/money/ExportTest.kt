/*
 * Exercises the export screen. The tests cover its per-table counts, CSV export of all operations
 * or those since a picked date, a cancelled file picker, a ZIP with seven table files, and the
 * file encoding chosen in settings. Tests fill data with fillTables or insertOperation, export to
 * a named file under docs and read it back as lines or zip entries. Several tests then import the
 * same file and query op_table through rows, so a quoted value is checked in both directions.
 */
package com.kb404.money

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.kb404.money.ui.ExportActivity
import com.kb404.money.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.zip.ZipFile

class ExportTest : TransferTestBase() {
    /**
     * Expected CSV rows, built from day() with a day offset from today. They are getters, so the
     * dates are computed when read. The coffee title holds a comma, so it is written inside
     * quotes, and its row is dated ten days back, which lets the "since" tests leave it out.
     */
    private val coffee get() = "\"Coffee, milk\",12.50,Food,${day(-10)},Cash,Corner shop,USD,1,-1,-12.50,morning,,${day(-10).take(7)},USD"
    private val salary get() = "Salary,1000,Update wallet,${day()},Card,,USD,1,1,1000,,,${day().take(7)},USD"

    /** The seven counts of the export screen: operations, banks, categories, currencies, rates, stock, wallets. */
    private fun counts(screen: ExportActivity) = listOf(R.id.count_operations, R.id.count_banks, R.id.count_categories,
        R.id.count_currencies, R.id.count_rates, R.id.count_stock, R.id.count_wallets).map { text(screen, it) }

    /** Picks "since" [days] from today in the date picker that the date field opens. */
    private fun since(screen: ExportActivity, days: Int) =
        pickDate(screen.findViewById<EditText>(R.id.export_date), Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) })

    @Test
    fun csvExportWritesTheOperationsSinceADateLeavesTheOlderOneOutAndAQuotedCommaReadsBack() {
        val main = startEmpty()
        fillTables(main)
        val screen = openExport(main)
        // Counts in the order counts() lists them: 4 operations, 2 banks, 5 categories, 4
        // currencies, 3 rates, 2 stock and 2 wallets.
        assertEquals(listOf("4", "2", "5", "4", "3", "2", "2"), counts(screen))

        val picker = export(screen, "all.csv")
        // Export opens a create-document picker, with a suggested file name that carries today's
        // date.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("operations-${day()}.csv", picker.getStringExtra(Intent.EXTRA_TITLE))
        val all = docs.resolve("all.csv").readLines()
        assertEquals(opsHeader, all[0])
        // A header plus the four operations gives five lines.
        assertEquals(5, all.size)
        assertTrue(all.containsAll(listOf(coffee, salary)))
        assertEquals(listOf("Export finished", day()), listOf(text(screen, R.id.status), text(screen, R.id.backup_last_date)))
        // A finished export stores today under "backupLastDate" in the preferences.
        assertEquals(day(), prefs.getString("backupLastDate", null))

        since(screen, -5)
        // Picking a date switches the radio group to todayOperationsButton.
        assertTrue(screen.findViewById<RadioButton>(R.id.todayOperationsButton).isChecked)
        // Since five days back, three operations count; the coffee row from ten days back is left
        // out.
        assertEquals("3", text(screen, R.id.count_operations))
        val sincePicker = export(screen, "since.csv")
        // A "since" export names the file with both the start date and today.
        assertEquals("operations-${day(-5)}-${day()}.csv", sincePicker.getStringExtra(Intent.EXTRA_TITLE))
        // The file equals the full export without the coffee row, in the same order.
        assertEquals(all - coffee, docs.resolve("since.csv").readLines())

        // the value with a comma is quoted (coffee above) and reads back whole through the import
        import(openImport(main), "all.csv")
        // One row comes back, with its columns joined in SELECT order, so the comma inside the
        // title stayed part of it.
        assertEquals(listOf("Coffee, milk|Corner shop|morning|12.50"),
            rows("SELECT title, shop, commentary, sum FROM op_table WHERE sum = '12.50'"))
        layout(main)
        assertTrue(texts(main.binding.opsRecView).containsAll(listOf("Coffee, milk", "Corner shop", "12.50")))
    }

    @Test
    fun aQuoteInAQuotedFieldIsDoubledAndReadsBack() {
        val main = startEmpty()
        insertOperation(main, "3", "Tea \"Earl Grey\", hot")
        export(openExport(main), "tea.csv")
        // The embedded quotes are doubled and the whole field is wrapped in quotes.
        assertTrue(docs.resolve("tea.csv").readLines()[1].startsWith("\"Tea \"\"Earl Grey\"\", hot\",3,"))
        import(openImport(main), "tea.csv")
        // The import turns the doubled quotes back into single ones.
        assertEquals(listOf("Tea \"Earl Grey\", hot|3"), rows("SELECT title, sum FROM op_table"))
    }

    @Test
    fun sinceADateKeepsThatWholeDayAndALeftPickerWritesNothing() {
        val main = startEmpty()
        fillTables(main)
        val screen = openExport(main)
        since(screen, -10)
        // The coffee row is exactly ten days back and still counts, so the day picked is included
        // whole.
        assertEquals("4", text(screen, R.id.count_operations))
        since(screen, -9)
        // Moving the date one day later leaves the coffee row out.
        assertEquals("3", text(screen, R.id.count_operations))
        screen.findViewById<RadioButton>(R.id.selectedOperationsButton).performClick()
        // Switching to selectedOperationsButton shows a count of 4 again.
        assertEquals("4", text(screen, R.id.count_operations))

        screen.findViewById<View>(R.id.export_button).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        // A cancelled picker hands back no document.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.status).visibility)
        // Nothing was written, so the status stays hidden and no backup date is shown or stored.
        assertEquals(listOf("No backup yet", null), listOf(text(screen, R.id.backup_last_date), prefs.getString("backupLastDate", null)))
    }

    @Test
    fun zipExportHoldsTheSevenTablesWithTheirRows() {
        val main = startEmpty()
        fillTables(main)
        val screen = openExport(main)
        // The banks count only shows once the zip box is checked.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.count_banks).visibility)
        screen.findViewById<CheckBox>(R.id.zip).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.count_banks).visibility)

        // The ZIP is suggested the same dated name as the CSV, with a .zip extension.
        assertEquals("operations-${day()}.zip", export(screen, "backup.zip").getStringExtra(Intent.EXTRA_TITLE))
        val files = ZipFile(docs.resolve("backup.zip")).use { zip ->
            zip.entries().toList().associate { it.name to zip.getInputStream(it).reader().readLines() }
        }
        assertEquals(setOf("operations.csv", "banks.csv", "currencies.csv", "categories.csv", "wallets.csv", "rates.csv",
            "stock.csv"), files.keys)
        assertEquals(listOf("title,color,archive,order", "Bank A,#112233,0,1", "Bank B,#445566,1,2"), files["banks.csv"])
        assertEquals(listOf("wallet,currency,balance,verification_date,archive,order,bank,broker",
            "Cash,USD,-12.50,${day()},0,1,,0", "Card,USD,610,${day()},0,2,,0"), files["wallets.csv"])
        assertEquals(opsHeader, files["operations.csv"]!![0])
        assertTrue(files["operations.csv"]!!.containsAll(listOf(coffee, salary)))
        assertEquals("currency,about,symbol,archive,order,type", files["currencies.csv"]!![0])
        assertTrue(files["currencies.csv"]!!.containsAll(listOf("USD,US Dollar,$,0,1,1", "EUR,Euro,€,0,2,1")))
        assertEquals("category,income,archive,order", files["categories.csv"]!![0])
        assertTrue(files["categories.csv"]!!.contains("Food,-1,0,4"))
        assertEquals("from_digits,from_currency,to_digits,to_currency,verification_date", files["rates.csv"]!![0])
        assertTrue(files["rates.csv"]!!.contains("1,EUR,1.1,USD,${day()}"))
        assertEquals("ticker,quantity,sum,fee,currency,date,wallet,sum_id,fee_id", files["stock.csv"]!![0])
        // Stock rows are compared by ticker and quantity only, and as a set, so the other columns
        // and row order do not matter.
        assertEquals(setOf("AAPL,2", "MSFT,3"), files["stock.csv"]!!.drop(1).map { it.split(',').take(2).joinToString(",") }.toSet())
        // Each file has one line per row plus a header, matching the counts above: operations 4 +
        // 1 = 5, banks 2 + 1 = 3, categories 5 + 1 = 6.
        assertEquals(listOf(5, 3, 5, 6, 3, 4, 3), listOf("operations.csv", "banks.csv", "currencies.csv", "categories.csv",
            "wallets.csv", "rates.csv", "stock.csv").map { files[it]!!.size })
        assertEquals("Export finished", text(screen, R.id.status))
    }

    @Test
    fun encodingLabelOpensTheSettingsWhereTheFilesEncodingIsChosen() {
        val main = startEmpty()
        insertOperation(main, "3", "Молоко")
        val export = openExport(main)
        // Files are written as UTF-8 until another encoding is chosen.
        assertEquals("UTF-8", text(export, R.id.encoding))
        export.findViewById<View>(R.id.encoding).performClick()
        val settings = follow<SettingsActivity>(export)
        settings.findViewById<RadioButton>(R.id.encoding1251).performClick()
        // The choice is stored under "encoding" as "cp1251".
        assertEquals("cp1251", prefs.getString("encoding", null))
        settings.finish()
        backTo(export)
        // Back on the export screen, the label shows the new encoding.
        assertEquals("Windows-1251", text(export, R.id.encoding))
        export(export, "cp1251.csv")
        val bytes = docs.resolve("cp1251.csv").readBytes()
        // The bytes decode correctly as windows-1251 but not as UTF-8, so the chosen encoding was
        // really used.
        assertTrue(bytes.toString(charset("windows-1251")).lines()[1].startsWith("Молоко,3,"))
        assertFalse(bytes.toString(Charsets.UTF_8).contains("Молоко"))

        val import = openImport(main)
        // The import screen reads the same preference, so it shows the same encoding.
        assertEquals("Windows-1251", text(import, R.id.encoding))
        import(import, "cp1251.csv")
        assertEquals(listOf("Молоко"), rows("SELECT title FROM op_table"))
        import.findViewById<View>(R.id.encoding).performClick()
        // The import screen's encoding label opens the settings screen too.
        assertEquals(SettingsActivity::class.java.name, shadowOf(import).nextStartedActivity.component!!.className)
    }
}

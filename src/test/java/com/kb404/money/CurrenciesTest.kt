/*
 * Drives the currency list, the single-currency screen and the exchange-rate screen under a
 * British locale. The tests check adding, refused codes, renaming and how it reaches wallets and
 * operations, saving, deleting, rate history, search, drag ordering and the numbering of order.
 * openCurrencies fills main and currencies and waits after each added code until the list reads
 * GBP followed by the codes so far, so the later helpers and assertions depend on it. Values are
 * read back as CurrencyEntry items from the adapters, where order is the list position that is
 * kept. rates() turns a RecyclerView's rows into text so rate lists compare as plain strings.
 */
package com.kb404.money

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.money.dao.CurrencyEntry
import app.money.dao.OperationCsvRow
import com.kb404.money.ui.CurrenciesActivity
import com.kb404.money.ui.CurrencyActivity
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.RatesActivity
import com.kb404.money.ui.WalletsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Runs in a British locale, so the first start's default currency is GBP and the user adds USD and EUR. */
@Config(qualifiers = "en-rGB")
class CurrenciesTest : ListScreenTest() {
    private lateinit var main: MainActivity
    private lateinit var currencies: CurrenciesActivity

    /**
     * All three fields are typed on every call, so empty defaults clear whatever an earlier call
     * left in symbol and description.
     */
    private fun addCurrency(code: String, symbol: String = "", about: String = "") {
        type(currencies.binding.codeInput, code)
        type(currencies.binding.symbolInput, symbol)
        type(currencies.binding.aboutInput, about)
        currencies.binding.actionButton.performClick()
    }

    private fun openCurrencies(vararg codes: String) {
        main = startEmpty()
        currencies = menu(main, R.id.mainCurrencies)
        waitForRows(currencies.binding.currencyList, listOf("GBP"))
        for ((i, code) in codes.withIndex()) {
            addCurrency(code)
            // The list is awaited after each code, so for ("USD", "EUR") it first waits for GBP,
            // USD and then for GBP, USD, EUR.
            waitForRows(currencies.binding.currencyList, listOf("GBP") + codes.take(i + 1))
        }
    }

    private fun open(code: String): CurrencyActivity {
        tapRow(currencies.binding.currencyList, code)
        val currency = follow<CurrencyActivity>(currencies)
        // The form fills in after the screen opens, so the activity is returned only once its code
        // field shows the tapped code.
        waitUntil("form of $code") { currency.b.codeInput.text.toString() == code }
        return currency
    }

    /**
     * Selects the spinner position of the entry whose currency matches code, so tests pick by code
     * and not by index.
     */
    private fun Spinner.choose(items: List<CurrencyEntry>, code: String) = setSelection(items.indexOfFirst { it.currency == code })

    /** The rate rows a list shows: "1 USD = 0.9 EUX". */
    private fun rates(list: RecyclerView): List<String> {
        // Only the RecyclerView's current child views are read, which is why it is laid out first.
        layout(list.context as android.app.Activity)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            fun t(id: Int) = row.findViewById<TextView>(id).text.toString()
            "${t(R.id.from_value)} ${t(R.id.from_code)} = ${t(R.id.to_value)} ${t(R.id.to_code)}"
        }
    }

    @Test
    fun addUsdAndEur() {
        openCurrencies()
        // The leading space and lower case are normalised to USD. The description is stored
        // capitalised as "Us dollar", and the symbol is stored as the Char '$'.
        addCurrency(" usd", "$", "us dollar")
        waitForRows(currencies.binding.currencyList, listOf("GBP", "USD"))
        addCurrency("EUR", "€", "euro")
        waitForRows(currencies.binding.currencyList, listOf("GBP", "USD", "EUR"))
        val usd = currencies.adapter.items.map { it as CurrencyEntry }.first { it.currency == "USD" }
        // Order 2 puts USD right after GBP, which the first start numbers 1.
        assertEquals(listOf('$', "Us dollar", 2L), listOf(usd.symbol, usd.about, usd.order))
        // A successful add clears all three inputs.
        assertEquals(listOf("", "", ""), listOf(currencies.binding.codeInput, currencies.binding.symbolInput, currencies.binding.aboutInput).map { it.text.toString() })
    }

    @Test
    fun reservedShortAndTakenCodesAreRefused() {
        openCurrencies("USD")
        // "404" is refused as invalid, "EU" for its length, and "usd" as taken, because USD
        // already exists and the comparison ignores case.
        addCurrency("404")
        assertEquals(context.getString(R.string.error_validation_currency_unvalid), snackbar(currencies))
        addCurrency("EU")
        assertEquals(context.getString(R.string.error_validation_currency_length), snackbar(currencies))
        addCurrency("usd")
        assertEquals(context.getString(R.string.error_validation_currency_unique), snackbar(currencies))
        settle()
        // None of the refused codes added a row.
        assertEquals(listOf("GBP", "USD"), rows(currencies.binding.currencyList))
        // the currency screen refuses the same when a code is changed
        val usd = open("USD")
        // The currency screen answers with its own messages for "404" and a two-letter code, and
        // with the list's uniqueness message for GBP. After each refusal the screen stays open.
        for ((code, message) in listOf("404" to R.string.code_not_valid_404, "US" to R.string.code_not_valid, "GBP" to R.string.error_validation_currency_unique)) {
            type(usd.b.codeInput, code)
            usd.b.saveButton.performClick()
            assertEquals(context.getString(message), snackbar(usd))
            assertFalse(usd.isFinishing)
        }
    }

    @Test
    fun renameEurToEuxRenamesItsWalletsAndOperations() {
        openCurrencies("USD", "EUR")
        val wallets = menu<WalletsActivity>(main, R.id.mainWallets)
        // Three currencies, GBP, USD and EUR, have to be in the wallet screen's spinner before EUR
        // can be chosen.
        waitUntil("currencies to choose") { wallets.currencies.size == 3 }
        type(wallets.binding.titleInput, "Euro cash")
        wallets.binding.currencySpinner.choose(wallets.currencies.map { it as CurrencyEntry }, "EUR")
        wallets.binding.actionButton.performClick()
        waitUntil("euro wallet on main") { main.spinnerWallets.any { it.wallet.wallet == "Euro cash" } }
        // One operation in the EUR wallet, so after the rename both it and the wallet are expected
        // in EUX.
        quickAdd(main, "3", "Croissant", "Unknown category", "Euro cash")

        val eur = open("EUR")
        // The lowercase "eux" is saved as EUX, as the list below shows.
        type(eur.b.codeInput, "eux")
        eur.b.saveButton.performClick()
        assertTrue(eur.isFinishing)
        waitForRows(currencies.binding.currencyList, listOf("GBP", "USD", "EUX"))
        waitUntil("the operation in EUX") { (main.opAdapter.allItems.single() as OperationCsvRow).operation.currency == "EUX" }
        waitUntil("the wallet in EUX") { main.walletItems.single { it.wallet == "Euro cash" }.currency == "EUX" }
        // the rest of the currency stays
        assertEquals(3L, currencies.adapter.items.map { it as CurrencyEntry }.single { it.currency == "EUX" }.order)
    }

    @Test
    fun saveInPlaceAndDeleteAfterConfirming() {
        openCurrencies("USD", "EUR")
        var usd = open("USD")
        type(usd.b.symbolInput, "D")
        type(usd.b.nameInput, "dollar")
        usd.b.saveButton.performClick()
        assertTrue(usd.isFinishing)
        // The name field's "dollar" is stored capitalised as the description "Dollar".
        waitUntil("saved") { currencies.adapter.items.map { it as CurrencyEntry }.single { it.currency == "USD" }.about == "Dollar" }
        usd = open("USD")
        // Opening USD again shows the symbol as saved.
        assertEquals("D", usd.b.symbolInput.text.toString())
        usd.b.deleteButton.performClick()
        confirm()
        assertTrue(usd.isFinishing)
        // Confirming the delete removes USD and leaves the others in order.
        waitForRows(currencies.binding.currencyList, listOf("GBP", "EUR"))
    }

    @Test
    fun aRateUsdToEuxInTheHistoryAndTheRatesListThenDeleted() {
        openCurrencies("USD", "EUX")
        val usd = open("USD")
        type(usd.b.fromDigitsField, "1")
        usd.b.fromCurrencySpinner.choose(usd.currencies, "USD")
        type(usd.b.toDigitsField, "0.9")
        usd.b.toCurrencySpinner.choose(usd.currencies, "EUX")
        usd.b.actionButton.performClick()
        // The rate is typed as "1" and "0.9" but listed with two decimals.
        waitUntil("in the history") { rates(usd.b.recycler) == listOf("1.00 USD = 0.90 EUX") }
        // a history row's tap puts the rate back in the form
        layout(usd)
        // Tapping a history row refills the form with the typed strings "1" and "0.9", not the
        // formatted "1.00" and "0.90".
        usd.b.recycler.getChildAt(0).performClick()
        assertEquals(listOf("1", "0.9"), listOf(usd.b.fromDigitsField, usd.b.toDigitsField).map { it.text.toString() })
        assertEquals("EUX", (usd.b.toCurrencySpinner.selectedItem as CurrencyEntry).currency)
        // the history of the other currency holds it too; the rates list shows it
        val ratesScreen = menu<RatesActivity>(currencies, R.id.opt6CurrencyExchangeRates)
        // The rates screen lists the same rate saved from the USD screen.
        waitUntil("in the rates list") { rates(ratesScreen.binding.recycler) == listOf("1.00 USD = 0.90 EUX") }
        // a row's tap puts the rate in the form
        layout(ratesScreen)
        ratesScreen.binding.recycler.getChildAt(0).performClick()
        assertEquals(listOf("1", "0.9"), listOf(ratesScreen.binding.amountInput, ratesScreen.binding.rateInput).map { it.text.toString() })
        // A tap on this screen selects the rate's source currency, USD, in the from spinner.
        assertEquals("USD", (ratesScreen.binding.fromSpinner.selectedItem as CurrencyEntry).currency)
        // its delete button removes it from both lists
        layout(usd)
        usd.b.recycler.getChildAt(0).findViewById<android.view.View>(R.id.button_delete).performClick()
        waitUntil("gone from the history") { rates(usd.b.recycler).isEmpty() }
        waitUntil("gone from the rates list") { rates(ratesScreen.binding.recycler).isEmpty() }
    }

    @Test
    fun searchAndReorderByDrag() {
        openCurrencies("USD", "EUR")
        val search = searchView(currencies)
        search.setQuery("eu", false)
        assertEquals(listOf("EUR"), rows(currencies.binding.currencyList))
        search.setQuery("pound", false) // the description counts too
        assertEquals(listOf("GBP"), rows(currencies.binding.currencyList))
        search.setQuery("", false)
        // Dragging row 0 onto 1 swaps GBP and USD and leaves EUR last.
        drag(currencies.binding.currencyList, 0, 1)
        assertEquals(listOf("USD", "GBP", "EUR"), rows(currencies.binding.currencyList))
        settle()
        // The screen is opened again to show that the dragged order was stored.
        currencies = menu(main, R.id.mainCurrencies)
        waitForRows(currencies.binding.currencyList, listOf("USD", "GBP", "EUR"))
        // with a search on, a hidden code is still taken and a new one comes after every currency
        searchView(currencies).setQuery("eu", false)
        addCurrency("usd")
        assertEquals(context.getString(R.string.error_validation_currency_unique), snackbar(currencies))
        addCurrency("JPY")
        waitUntil("JPY added") { currencies.adapter.allItems.any { (it as CurrencyEntry).currency == "JPY" } }
        // JPY gets order 4, after all three currencies, although the search shows only EUR.
        assertEquals(4L, currencies.adapter.allItems.map { it as CurrencyEntry }.single { it.currency == "JPY" }.order)
    }

    @Test
    fun currenciesWithoutOrderAreNumberedOnceWhenTheListOpens() {
        main = startEmpty()
        val vm = main.moneyViewModel
        // as an old backup leaves them: every currency at order 0
        background {
            vm.addCurrency(CurrencyEntry("USD", "US Dollar", '$', 0, 0L, 1))
            // GBP already exists from the first start, so it goes through the update task to set
            // its order to 0, while USD is added with order 0.
            vm.launchUpdateCurrencyTask(CurrencyEntry("GBP", "British Pound", '£', 0, 0L, 1))
        }
        settle()
        currencies = menu(main, R.id.mainCurrencies)
        waitForRows(currencies.binding.currencyList, listOf("GBP", "USD"))
        // After opening, the list holds orders 1 and 2 in the listed order GBP, USD, so the
        // numbering follows the list.
        assertEquals(listOf(1L, 2L), currencies.adapter.items.map { (it as CurrencyEntry).order })
    }

    @Test
    fun ratesScreenAddsUpdatesAndRefusesRates() {
        openCurrencies("USD", "EUR")
        val rates = menu<RatesActivity>(currencies, R.id.opt6CurrencyExchangeRates)
        val b = rates.binding
        // All three currencies have to be loaded before the spinners can be set by code.
        waitUntil("currencies to choose") { rates.currencies.size == 3 }
        // Fills amount, source, rate and target and saves, so each case below is one line.
        fun save(amount: String, from: String, rate: String, to: String) {
            type(b.amountInput, amount)
            b.fromSpinner.choose(rates.currencies, from)
            type(b.rateInput, rate)
            b.toSpinner.choose(rates.currencies, to)
            b.actionButton.performClick()
        }
        save("1", "USD", "0.9", "EUR")
        waitUntil("added") { rates(b.recycler) == listOf("1.00 USD = 0.90 EUR") }
        // the first currency without a rate is offered next
        assertEquals("GBP", (b.fromSpinner.selectedItem as CurrencyEntry).currency)
        // Saving the same USD to EUR pair again replaces the rate: one row, now 0.95.
        save("1", "USD", "0.95", "EUR")
        waitUntil("updated, not added") { rates(b.recycler) == listOf("1.00 USD = 0.95 EUR") }

        // The same currency on both sides is refused before anything is stored.
        save("1", "EUR", "2", "EUR")
        assertEquals(context.getString(R.string.same_currencies), snackbar(rates))
        // A rate that is not a number, "abc", is refused as invalid.
        save("1", "GBP", "abc", "EUR")
        assertEquals(context.getString(R.string.invalid_rate), snackbar(rates))
        // An amount of "0" with a positive rate is refused as invalid.
        save("0", "GBP", "1.1", "EUR")
        assertEquals(context.getString(R.string.invalid_rate), snackbar(rates))
        // An amount of "0" with a rate of "-1" gets the both_negative message instead.
        save("0", "GBP", "-1", "EUR")
        assertEquals(context.getString(R.string.both_negative), snackbar(rates))
        settle()
        // None of the four refusals changed the single stored rate.
        assertEquals(listOf("1.00 USD = 0.95 EUR"), rates(b.recycler))
        layout(rates)
        b.recycler.getChildAt(0).findViewById<android.view.View>(R.id.button_delete).performClick()
        waitUntil("deleted") { rates(b.recycler).isEmpty() }
    }
}

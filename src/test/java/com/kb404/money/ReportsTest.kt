package com.kb404.money

import android.view.View
import app.money.dao.Account
import app.money.dao.Bank
import app.money.dao.CurrencyEntry
import app.money.dao.RateEntry
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.ReportsActivity
import com.kb404.money.ui.StockActivity
import csv.DateFormats
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.math.RoundingMode

class ReportsTest : AppTestBase() {
    /** A fresh install started empty (USD, wallets Cash and Card), then the user's data stored through the view
     *  model as the screens store it: a euro currency, a bank, a dollar wallet of 100 and a euro wallet of [euros]
     *  at that bank, and, if [eurInUsd] is given, the rate 1 EUR = [eurInUsd] USD. */
    private fun mainWithTwoCurrencies(eurInUsd: String?, euros: String = "50"): MainActivity {
        val main = startEmpty()
        val vm = main.moneyViewModel
        background {
            vm.addCurrency(CurrencyEntry("EUR", "Euro", '€', 0, 2L, 1))
            val bank = vm.repository.addBank(Bank(0L, "MyBank", "#2196F3", 0, 1L))
            vm.addWallet(Account("Dollars", "USD", 3L, bank, 0), BigDecimal("100"))
            vm.addWallet(Account("Euros", "EUR", 4L, bank, 0), BigDecimal(euros))
        }
        // The rate reads 1 EUR = eurInUsd USD.
        if (eurInUsd != null) vm.addRate(RateEntry(BigDecimal.ONE, "EUR", BigDecimal(eurInUsd), "USD"))
        return main
    }

    private fun openReports(main: MainActivity): ReportsActivity {
        val reports = menu<ReportsActivity>(main, R.id.reports)
        // The currency list is filled asynchronously. Rows are read only once both totals are
        // present.
        waitUntil("both currencies' totals") { reports.reportCurrenciesAdapter.itemCount == 2 }
        settle()
        layout(reports)
        return reports
    }

    /**
     * Two decimals with grouping, e.g. 1000 gives "1,000.00".
     */
    private fun amount(value: BigDecimal) = app.money.dao.CsvRowParser.formatAmount(value, 2)

    @Test
    fun totalsPerCurrencyPerBankAndOverallThroughTheRate() {
        val reports = openReports(mainWithTwoCurrencies("1.1"))
        waitUntil("the rate") { reports.exchangeRates.isNotEmpty() }
        settle()
        layout(reports)
        with(reports.binding) {
            // each currency's total, total of positives and of negatives
            assertEquals(listOf("USD", "100.00", "100.00", "0.00", "EUR", "50.00", "50.00", "0.00"), texts(currenciesList))
            // the bank's line per currency
            assertEquals(listOf("MyBank", "100.00", "USD", "MyBank", "50.00", "EUR"), texts(banksList))
            // the overall total in the last currency: 50 EUR + 100 USD at 1 / 1.1
            assertEquals("EUR", positiveCurrencyText.text.toString())
            // 1 / 1.1 = 0.90909091 at 8 places. 100 × that = 90.909091, plus 50 gives 140.909091,
            // shown as 140.91.
            val usdInEur = BigDecimal.ONE.divide(BigDecimal("1.1"), 8, RoundingMode.HALF_UP)
            assertEquals(amount(BigDecimal("50").add(BigDecimal("100").multiply(usdInEur))), totalText.text.toString())
            assertEquals("140.91", totalText.text.toString())
        }
    }

    @Test
    fun withoutARateTheOtherCurrencyCountsAtTheFallbackFactor() {
        val reports = openReports(mainWithTwoCurrencies(null))
        with(reports.binding) {
            assertEquals(listOf("USD", "100.00", "100.00", "0.00", "EUR", "50.00", "50.00", "0.00"), texts(currenciesList))
            assertEquals("EUR", positiveCurrencyText.text.toString())
            // convertCurrency finds no rate for USD: its fallback factor ERROR_AMOUNT (zero) applies
            assertEquals(amount(BigDecimal("50").add(BigDecimal("100").multiply(DateFormats.ERROR_AMOUNT))), totalText.text.toString())
            // 100 × 0 adds nothing, leaving the 50 euros.
            assertEquals("50.00", totalText.text.toString())
        }
    }

    @Test
    fun aCurrencyWhoseWalletsAreAllInDebtIsListedAndCounted() {
        val reports = openReports(mainWithTwoCurrencies("1.1", euros = "-50"))
        waitUntil("the rate") { reports.exchangeRates.isNotEmpty() }
        settle()
        layout(reports)
        with(reports.binding) {
            assertEquals(listOf("USD", "100.00", "100.00", "0.00", "EUR", "-50.00", "0.00", "-50.00"), texts(currenciesList))
            // in euros: 100 USD at 1 / 1.1 owned, the 50 EUR owed
            assertEquals(listOf("90.91", "-50.00", "40.91"), listOf(positiveText, negativeText, totalText).map { it.text.toString() })
        }
    }

    @Test
    fun theOverallTotalCountsTheStocksInTheDefaultCurrency() {
        val main = mainWithTwoCurrencies("1.1")
        // A broker wallet with no opening sum, for the purchase below.
        background { main.moneyViewModel.addWallet(Account(0L, "Broker", "USD", BigDecimal.ZERO, java.util.Date(), 0, 5L, null, 1), null) }
        val stocks = menu<StockActivity>(main, R.id.mainStocks)
        waitUntil("the broker wallet") { stocks.brokerWallets.isNotEmpty() }
        with(stocks.binding) {
            stockInput.setText("ABC")
            countInput.setText("10")
            priceInput.setText("1000")
            feeInput.setText("0")
            actionButton.performClick()
        }
        waitUntil("the holding") { stocks.stockRows.isNotEmpty() }
        val reports = openReports(main)
        waitUntil("the stock section") { reports.reportStockAdapter.itemCount == 1 }
        settle()
        layout(reports)
        with(reports.binding) {
            // the stock section: bought 1000, sold 0, worth 1000 at the last price
            assertEquals(listOf("USD", "1,000.00", "0.00", "1,000.00"), texts(stocksList))
            // in the default currency (order 1): assets 100 USD + 50 EUR at 1.1, the broker's -1000 paid, the stocks' 1000
            assertEquals("USD", positiveCurrencyText.text.toString())
            // 100 USD + 50 EUR × 1.1 = 155.00.
            assertEquals("155.00", positiveText.text.toString())
            assertEquals("-1,000.00", negativeText.text.toString())
            assertEquals("1,000.00", stockCurrentText.text.toString())
            // 155 - 1000 + 1000 = 155.00: the purchase and the stocks' worth cancel out.
            assertEquals("155.00", totalText.text.toString())
        }
    }

    @Test
    fun sectionHeadersFoldAndUnfoldTheirSections() {
        val reports = openReports(mainWithTwoCurrencies("1.1"))
        with(reports.binding) {
            // The first click hides each list and the second shows it again.
            for ((header, list) in listOf(banksToggle to banksList, currenciesToggle to currenciesList, stocksToggle to stocksList)) {
                header.performClick()
                assertEquals(View.GONE, list.visibility)
                header.performClick()
                assertEquals(View.VISIBLE, list.visibility)
            }
        }
    }
}

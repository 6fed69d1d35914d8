/*
 * Turns backup CSV rows, given as lists of text fields, into Account, Operation and CurrencyEntry
 * models, and also exposes six SchemaMigration values for versions 1 to 7. Each fromLine method
 * switches on a row format version, and a higher version first builds the result from the version
 * below and then reads one more column. Operation parsing depends on wallets, currencies and
 * categories that have already been loaded, so those must be parsed before operation rows.
 * formatAmount turns a BigDecimal into text with no currency symbol.
 */
package app.money.dao

import csv.DateFormats
import app.money.util.containsName
import app.money.util.toDecimal
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Translates backup CSV rows into database models and holds the schema migrations.
 */
object CsvRowParser {
    val migration1To2 = SchemaMigration(1, 2, 0)
    val migration2To3 = SchemaMigration(2, 3, 1)
    val migration3To4 = SchemaMigration(3, 4, 2)
    val migration4To5 = SchemaMigration(4, 5, 3)
    val migration5To6 = SchemaMigration(5, 6, 4)
    val migration6To7 = SchemaMigration(6, 7, 5)

    /** Returns the key of the first known header name found in [row]. */
    @JvmStatic
    fun findCategoryKey(row: ArrayList<String>): Int? {
        // A row with zero or one field never yields a key; otherwise the first header pair whose
        // name matches wins.
        if (row.size <= 1) return null
        for ((idx, name) in OperationCsvRow.headers) {
            if (row.containsName(name)) return idx
        }
        return null
    }

    @JvmStatic
    fun walletFromLine(
        version: Int,
        row: List<String>,
        currencies: LinkedHashSet<String>,
        banks: ArrayList<Bank>,
    ): Account = when (version) {
        // Version 1 reads columns 0 to 6 and version 2 also reads column 7, so shorter rows throw
        // IndexOutOfBoundsException.
        !in 1..2 -> throw Exception("fromLine: Unknown Wallet version $version")
        1 -> {
            val walletAbout = row[0].trim()
            val currency = row[1].trim().uppercase(Locale.ROOT)
            if (currency !in currencies) {
                throw Exception("fromLine: Unknown Wallet currency $currency")
            }
            // The bank is matched case-insensitively by title; if none matches, the account gets a
            // null bank id.
            val bank = banks.firstOrNull { candidate ->
                row[6].trim().equals(candidate.title, ignoreCase = true)
            }
            val wallet = Account(walletAbout, currency, 0L, bank?.id, 0x40)
            // If the date does not parse, the current time is used instead.
            val verifiedDate = try {
                DateFormats.dateFormat.parse(row[3].trim()) ?: Date(System.currentTimeMillis())
            } catch (_: Exception) {
                Date(System.currentTimeMillis())
            }
            wallet.verificationDate = verifiedDate
            val flags = row[4].trim().toIntOrNull() ?: 0
            // Only 0 and 1 are kept, so "5" or non-numeric text gives 0.
            wallet.flags = if (flags in listOf(0, 1)) flags else 0
            val sumId = row[5].trim().toLongOrNull() ?: 0L
            // Values below 1 become 0, so "-3" gives order 0.
            wallet.order = if (sumId >= 1L) sumId else 0L
            wallet
        }
        2 -> {
            // Builds the version 1 account first, then only sets kind from column 7, again limited
            // to 0 or 1.
            val base = walletFromLine(version - 1, row, currencies, banks)
            val type = row[7].trim().toIntOrNull() ?: 0
            base.kind = if (type in listOf(0, 1)) type else 0
            base
        }
        else -> throw Exception("fromLine: Wallet version $version not supported")
    }

    @JvmStatic
    fun operationFromLine(
        version: Int,
        row: List<String>,
        wallets: ArrayList<WalletCsvRow>,
        currencies: ArrayList<CurrencyEntry>,
        categories: ArrayList<Category>,
    ): Operation = when (version) {
        !in 1..1 -> throw Exception("fromLine: Unknown Op version $version")
        1 -> {
            val categoryLabel = row[2].trim()
            val tone = row[8].toInt()
            val category = categories.firstOrNull { it.name == categoryLabel }
                ?.takeIf { tone == it.version }
                ?: throw Exception("Bad category $categoryLabel ($tone)")

            // Only year, month and day are set, so the time of day stays at the moment of parsing.
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, row[3].split('-')[0].toInt())
            // Calendar months start at zero, so "2021-03-15" sets MONTH to 2.
            c.set(Calendar.MONTH, row[3].split('-')[1].toInt() - 1)
            c.set(Calendar.DAY_OF_MONTH, row[3].split('-')[2].toInt())

            val accountName = row[4].trim()
            val payload = row[13].trim()
            val payloadUpper = payload.uppercase(Locale.ROOT)
            if (accountName !in wallets.map { it.wallet.wallet }
                || payloadUpper !in currencies.map { it.currency }) {
                throw Exception("Bad wallet $accountName ($payloadUpper)")
            }

            val txCurrency = row[6].trim().uppercase(Locale.ROOT)
            if (txCurrency !in currencies.map { it.currency }) {
                throw Exception("Bad currency $txCurrency")
            }
            val sorts = row[0].trim()
            val amSum = row[1].toDecimal()
            val fromWallet = wallets.first { entry ->
                entry.wallet.wallet == accountName
            }.wallet
            val opDesc = row[5].let { v -> v.trim() }
            // The BigDecimal constructor throws NumberFormatException on untrimmed or non-numeric
            // text.
            val rateValue = BigDecimal(row[7])
            val sourceAmount = row[9].toDecimal() * BigDecimal.valueOf(tone.toLong())
            val opTitle = row[10].let { v -> v.trim() }
            val refKey = row[11].trim()
            val date = c.time
            val walletId = fromWallet.id

            Operation(
                amSum,
                category.id,
                walletId,
                date,
                opDesc,
                txCurrency,
                sorts,
                opTitle,
                refKey,
                sourceAmount,
                rateValue, 0,
            )
        }
        else -> throw Exception("fromLine: Op version $version not supported")
    }

    @JvmStatic
    fun currencyFromLine(version: Int, row: List<String>): CurrencyEntry = when (version) {
        !in 1..2 -> throw Exception("fromLine: Unknown Currency version $version")
        1 -> {
            val uc = row[0].trim().uppercase(Locale.ROOT)
            // Starts from defaults and then replaces only the fields whose column is not blank.
            val entry = CurrencyEntry(uc, "", ' ', 0, 0L, 1)

            if (row[1].trim().length > 0) entry.about = row[1].trim()
            // Only the first character of the symbol text is kept.
            if (row[2].trim().length > 0) entry.symbol = row[2].trim()[0]
            if (row[3].trim().length > 0) entry.archive = row[3].trim().toIntOrNull() ?: 0
            if (row[4].trim().length > 0) entry.order = row[4].trim().toLongOrNull() ?: 0L
            entry
        }
        2 -> {
            val base = currencyFromLine(version - 1, row)
            if (row[5].trim().length > 0) {
                // A blank column keeps type 1, and text that does not parse also gives 1.
                base.type = row[5].trim().toIntOrNull() ?: 1
            }
            base
        }
        else -> throw Exception("fromLine: Currency version $version not supported")
    }

    @JvmStatic
    fun formatAmount(decimal: BigDecimal, max: Int): String {
        val nf = NumberFormat.getCurrencyInstance() as DecimalFormat
        // A new DecimalFormatSymbols uses the default locale, so grouping still follows that
        // locale while the decimal point is fixed to '.'.
        val symbols = DecimalFormatSymbols()
        symbols.currencySymbol = ""
        symbols.monetaryDecimalSeparator = '.'
        nf.decimalFormatSymbols = symbols
        nf.maximumFractionDigits = max
        // With max 2, an amount of 2.345 is formatted as "2.35".
        nf.roundingMode = RoundingMode.HALF_UP
        return nf.format(decimal)
    }
}

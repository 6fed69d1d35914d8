/*
 * Handles clicks for many screens in one listener: caseIndex picks the action, and owner and
 * payload are cast to the types that case expects. Cases 1, 2, 4 and 6 open a DatePickerDialog
 * seeded from a Calendar and use payload as the DateSetListener. Case 3 forwards a MenuItem to
 * MainActivity, case 5 checks and saves an exchange rate, and the rest start another activity with
 * ids taken from the clicked row. An owner or payload of the wrong type fails with
 * ClassCastException at click time. Any caseIndex above 12 or below 0 takes the wallet branch.
 */
package app.ui.handlers

import app.report.ItemAdapter
import app.report.OperationsAdapter
import app.report.RateAdapter
import app.report.StockAdapter
import android.app.DatePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.kb404.money.App
import com.kb404.money.R
import com.kb404.money.ui.BankActivity
import com.kb404.money.ui.BanksActivity
import com.kb404.money.ui.CategoriesActivity
import com.kb404.money.ui.CategoryActivity
import com.kb404.money.ui.CurrenciesActivity
import com.kb404.money.ui.CurrencyActivity
import com.kb404.money.ui.ExportActivity
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.OpActivity
import com.kb404.money.ui.RatesActivity
import com.kb404.money.ui.StockActivity
import com.kb404.money.ui.StockHistoryActivity
import com.kb404.money.ui.StockOpActivity
import com.kb404.money.ui.WalletActivity
import app.money.dao.Bank
import app.money.dao.Category
import app.money.dao.CurrencyEntry as Currency
import app.money.dao.OperationCsvRow
import app.money.dao.RateEntry
import app.money.dao.StockCsvRow
import app.money.dao.WalletCsvRow
import csv.DateFormats
import app.util.ArrayUtils
import java.math.BigDecimal
import java.util.Calendar

// Shared click handler; caseIndex selects which screen action runs with owner and payload.
public class ViewClickListener(
    val owner: Any,
    val caseIndex: Int,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // Hides the help banner right away and stores showBankHelp as false in the
                // SharedPreferences that must be passed as payload.
                val activity = owner as BanksActivity
                activity.b.helpBanner.visibility = View.GONE
                (payload as SharedPreferences).edit().putBoolean("showBankHelp", false).apply()
            }
            1 -> {
                val activity = owner as ExportActivity
                val dateListener = payload as DateSetListener
                val cal: Calendar = activity.currentDate
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the
                // three fields are passed as read. The chosen date goes only to dateListener.
                DatePickerDialog(
                    activity,
                    dateListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH),
                ).show()
            }
            2 -> {
                val activity = owner as MainActivity
                val dateListener = payload as DateSetListener
                // The picker is seeded from the view model's calendar, not from a calendar held by
                // the activity.
                DatePickerDialog(
                    activity,
                    dateListener,
                    activity.moneyViewModel.calendar[Calendar.YEAR],
                    activity.moneyViewModel.calendar[Calendar.MONTH],
                    activity.moneyViewModel.calendar[Calendar.DAY_OF_MONTH],
                ).show()
            }
            3 -> {
                val activity = owner as MainActivity
                // Sends the click through the activity's normal options-menu handling for the
                // given item, so it acts like choosing that menu entry.
                activity.onOptionsItemSelected(payload as MenuItem)
            }
            4 -> {
                val activity = owner as OpActivity
                val dateListener = payload as DateSetListener
                val cal: Calendar = activity.calendar
                DatePickerDialog(
                    activity,
                    dateListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH),
                ).show()
            }
            5 -> {
                val activity = owner as RatesActivity
                val adapter = payload as RateAdapter
                try {
                    // BigDecimal throws NumberFormatException for empty or non-numeric text, which
                    // the first catch handles. The spinner casts assume both spinners hold
                    // CurrencyEntry items.
                    val amount = BigDecimal(activity.b.amountInput.text.toString())
                    val rate = BigDecimal(activity.b.rateInput.text.toString())
                    val fromCode = (activity.b.fromSpinner.selectedItem as Currency).currency
                    val toCode = (activity.b.toSpinner.selectedItem as Currency).currency
                    // The comparisons use compareTo, so scale is ignored and 1.0 equals 1.00. A
                    // rate is saved only when the currencies differ and both numbers are above
                    // minAmount.
                    if (fromCode != toCode && amount > DateFormats.minAmount && rate > DateFormats.minAmount) {
                        // Reuse the stored row id when a rate for this pair already exists
                        val existing: RateEntry? = adapter.findRate(fromCode, toCode)
                        val newRate = RateEntry(amount, fromCode, rate, toCode)
                        // Whether the rate is edited or added depends only on whether findRate
                        // returned a row for this from and to pair.
                        if (existing != null) {
                            newRate.rowId = existing.rowId
                            activity.moneyViewModel.editRate(newRate)
                        } else {
                            activity.moneyViewModel.addRate(newRate)
                        }
                        // After saving, the form is reset to an amount of 1 and an empty rate.
                        activity.b.amountInput.setText("1")
                        activity.b.rateInput.setText("")
                    } else {
                        // Messages are checked in order. Same currencies wins even when the
                        // numbers are also out of range. Both values at or below minAmount give
                        // both_negative. Only one out of range, for example a valid amount with a
                        // rate not above minAmount, gives invalid_rate.
                        if (fromCode == toCode) {
                            App.showSnackbar(activity.b.root, R.string.same_currencies, false)
                        } else if (amount <= DateFormats.minAmount && rate <= DateFormats.minAmount) {
                            App.showSnackbar(activity.b.root, R.string.both_negative, false)
                        } else {
                            App.showSnackbar(activity.b.root, R.string.invalid_rate, false)
                        }
                    }
                } catch (e: NumberFormatException) {
                    Log.e("MoneyTag", "Input rate")
                    // Both fields turn red because the catch does not know which of the two failed
                    // to parse.
                    activity.b.amountInput.setTextColor(Color.RED)
                    activity.b.rateInput.setTextColor(Color.RED)
                    App.showSnackbar(activity.b.root, R.string.invalid_rate, false)
                } catch (e: Exception) {
                    // Any other exception raised in the block is logged, and its text is shown on
                    // screen.
                    Log.e("MoneyTag", "Saving Rate error: $e")
                    App.showMessage(activity.b.root, e.toString())
                }
            }
            6 -> {
                val activity = owner as WalletActivity
                val dateListener = payload as DateSetListener
                val cal: Calendar = activity.calendar
                DatePickerDialog(
                    activity,
                    dateListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH),
                ).show()
            }
            7 -> {
                val adapter = owner as ItemAdapter
                val bank = payload as Bank
                // The adapter's host must be a BanksActivity here. The bank's id and title go to
                // BankActivity as extras.
                val host = adapter.host as BanksActivity
                val intent = Intent(host, BankActivity::class.java)
                intent.putExtra("bank_id", bank.id)
                intent.putExtra("bank_title", bank.title)
                host.startActivity(intent)
            }
            8 -> {
                val adapter = owner as ItemAdapter
                val category = payload as Category
                // The adapter's host must be a CategoriesActivity, and only the category id is
                // passed on.
                val host = adapter.host as CategoriesActivity
                val intent = Intent(host, CategoryActivity::class.java)
                intent.putExtra("category_id", category.id)
                host.startActivity(intent)
            }
            9 -> {
                val adapter = owner as ItemAdapter
                val entry = payload as Currency
                val host = adapter.host as CurrenciesActivity
                val intent = Intent(host, CurrencyActivity::class.java)
                // CurrencyActivity receives the currency code, not a numeric id.
                intent.putExtra("currency_code", entry.currency)
                host.startActivity(intent)
            }
            10 -> {
                val adapter = owner as OperationsAdapter
                val row = payload as OperationCsvRow
                // While the adapter's actionsEnabled is true, a click does nothing here and the
                // operation does not open.
                if (!adapter.actionsEnabled) {
                    val host = adapter.context
                    val intent = Intent(host, OpActivity::class.java)
                    val op = row.operation
                    intent.putExtra("op_id", op.id)
                    // "recurrent" is true only when useLocalTime is set and the operation date is
                    // not in the past by ArrayUtils.isPast.
                    intent.putExtra("recurrent", adapter.useLocalTime && !ArrayUtils.isPast(op.date))
                    host.startActivity(intent)
                }
            }
            11 -> {
                val adapter = owner as StockAdapter
                val row = payload as StockCsvRow
                // Cases 11 and 12 share StockAdapter but expect different hosts. With
                // StockHistoryActivity a click opens one stock operation by sid, and with
                // StockActivity it opens the history for a ticker.
                val host = adapter.source as StockHistoryActivity
                val intent = Intent(host, StockOpActivity::class.java)
                intent.putExtra("sid", row.sid)
                host.startActivity(intent)
            }
            12 -> {
                val adapter = owner as StockAdapter
                val row = payload as StockCsvRow
                val host = adapter.source as StockActivity
                val intent = Intent(host, StockHistoryActivity::class.java)
                intent.putExtra("ticker", row.ticker)
                host.startActivity(intent)
            }
            else -> {
                val adapter = owner as ItemAdapter
                val row = payload as WalletCsvRow
                // host is not cast here, so this branch works for whatever host backs the
                // ItemAdapter. The wallet's id and currency are sent as extras.
                val host = adapter.host
                val intent = Intent(host, WalletActivity::class.java)
                val wallet = row.wallet
                intent.putExtra("wallet_id", wallet.id)
                intent.putExtra("wallet_currency", wallet.currency)
                host.startActivity(intent)
            }
        }
    }
}

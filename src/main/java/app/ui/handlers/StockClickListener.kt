/*
 * Handles taps on the stock screen, and the action code is fixed when the listener is built. Code
 * 0 validates the form and records a buy or a sell. Code 1 steps the count down, and any other
 * code steps it up. The add path reads stock, count, price, fee and wallet from the activity's
 * bound inputs and stops at the first invalid field. It then passes everything to the view model
 * and clears the form, and each failure becomes a message on the screen's root view.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import app.errors.ImportException
import com.kb404.money.App
import com.kb404.money.R
import app.money.dao.WalletCsvRow as FullWalletR
import com.kb404.money.ui.StockActivity
import java.math.BigDecimal
import java.util.Locale

class StockClickListener(val activity: StockActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> // Add
            {
                try {
                    // A wallet must exist before any input is read, because the spinner selection
                    // is later cast to a wallet row.
                    val walletCount = activity.brokerWallets.size
                    if (walletCount < 1) {
                        throw ImportException(activity.getString(R.string.no_wallets))
                    }

                    val binding = activity.binding
                    // Trimming and upper-casing with Locale.ROOT turns " abc " into "ABC" whatever
                    // the device language is.
                    val stock = binding.stockInput.text.toString().trim().uppercase(Locale.ROOT)
                    if (stock.isEmpty()) {
                        throw ImportException(activity.getString(R.string.no_stock))
                    }

                    // A zero count is thrown as a number error, so it shows the same invalid-count
                    // snackbar as non-numeric text.
                    var count = Integer.parseInt(binding.countInput.text.toString().trim())
                    if (count == 0) {
                        throw NumberFormatException()
                    }

                    val priceStr = binding.priceInput.text.toString()
                    if (priceStr.isEmpty()) {
                        // The empty field is reset to 0 and the add is abandoned with a message.
                        binding.priceInput.setText("0")
                        throw ImportException(activity.getString(R.string.no_stock_price))
                    }
                    // BigDecimal throws NumberFormatException on text such as "1,5", and that
                    // error also ends in the invalid-count snackbar.
                    val price = BigDecimal(priceStr)

                    val feeStr = binding.feeInput.text.toString()
                    if (feeStr.isEmpty()) {
                        binding.feeInput.setText("0")
                        throw ImportException(activity.getString(R.string.no_stock_fee))
                    }
                    val fee = BigDecimal(feeStr)

                    val wallet = binding.walletSpinner.selectedItem as FullWalletR

                    val operation: String
                    // The sign of the count picks the operation: -5 selects the sell label and 5
                    // selects the buy label.
                    if (count < 0) {
                        operation = activity.getString(R.string.income_sell)
                    } else {
                        operation = activity.getString(R.string.outcome_buy)
                    }

                    val stockKindName = activity.getString(R.string.stock_kind)
                    val stockKind = activity.findStock(stockKindName)
                    val feeKindName = activity.getString(R.string.fee_kind)
                    val feeKind = activity.findStock(feeKindName)

                    // An id of 0 is only logged as a category still to be created, and the add
                    // goes on in either case.
                    if (stockKind.id == 0L) {
                        Log.i("MoneyTag", "Stock category not found and to be created")
                    }
                    if (feeKind.id == 0L) {
                        Log.i("MoneyTag", "Fee category not found and to be created")
                    }

                    activity.moneyViewModel.addOperation(stock, count, price, fee, wallet, operation, stockKind, feeKind)
                    activity.clearInputs()
                } catch (e: ImportException) {
                    App.showMessage(activity.binding.root, e.message.toString())
                } catch (e: NumberFormatException) {
                    App.showSnackbar(activity.binding.root, R.string.invalid_count, false)
                } catch (e: Exception) {
                    App.showMessage(activity.binding.root, e.toString())
                }
            }
            1 -> // Minus
            {
                // Both step buttons delegate to the activity, so any action code other than 0 or 1
                // acts as plus.
                activity.adjustCount(-1)
            }
            else -> // Plus
            {
                activity.adjustCount(1)
            }
        }
    }
}

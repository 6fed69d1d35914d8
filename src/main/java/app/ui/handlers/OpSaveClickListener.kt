/*
 * Turns a click on the operation screen into either closing it or saving it. To save, it copies
 * the form fields and the activity's calendar date into the operation held in
 * activity.operationRow, and derives the wallet sum and the rate from them. It then hands the
 * operation to the view model as an update or an insert on a background coroutine and closes the
 * screen. A sum that fails to parse marks both sum labels red and shows a snackbar, and any other
 * failure shows its own message.
 */
package app.ui.handlers

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import com.kb404.money.App
import com.kb404.money.R
import com.kb404.money.ui.OpActivity
import csv.DateFormats as Amounts
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.money.dao.Category
import app.money.dao.CurrencyEntry
import app.money.dao.WalletCsvRow
import util.sanitize

// action 0 closes the screen, any other value saves the edited operation
class OpSaveClickListener(val activity: OpActivity, val action: Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                activity.finish()
            }
            else -> {
                try {
                    // If there is no operationRow, nothing is saved and the screen stays open.
                    activity.operationRow?.let { row ->
                        row.operation.sum = BigDecimal(activity.binding.sumField.text.toString())
                        row.operation.categoryId = (activity.binding.categorySpinner.selectedItem as Category).id
                        row.operation.walletId = (activity.binding.walletSpinner.selectedItem as WalletCsvRow).wallet.id
                        row.operation.date = activity.calendar.time
                        row.operation.title = activity.binding.titleField.text.toString().sanitize()
                        row.operation.shop = activity.binding.shopField.text.toString()
                        // A currency entry of type 2 stops the save here. Its message reaches the
                        // user through the general catch below, and nothing is written.
                        if((activity.binding.currencySpinner.selectedItem as CurrencyEntry).type == 2) throw Exception(activity.getString(R.string.operations_same_currency))
                        row.operation.currency = (activity.binding.currencySpinner.selectedItem as CurrencyEntry).currency
                        // the wallet sum is typed in separately only when the wallet holds another currency
                        row.operation.walletSum = if((activity.binding.walletSpinner.selectedItem as WalletCsvRow).wallet.currency != (activity.binding.currencySpinner.selectedItem as CurrencyEntry).currency){
                            // Text that is not a number throws NumberFormatException, which is
                            // handled like a bad main sum.
                            BigDecimal(activity.binding.walletSumField.text.toString())

                        }else row.operation.sum
                        row.operation.commentary = activity.binding.commentaryField.text.toString()
                        row.operation.additionalInformation = activity.binding.additionalInformationField.text.toString()
                        // The rate is the wallet sum over the sum, rounded half up to four places,
                        // so a wallet sum of 10 and a sum of 3 give 3.3333. A zero sum would make
                        // divide throw, so it gets a rate of 1.
                        row.operation.rate = if(row.operation.sum.compareTo(Amounts.ZERO) == 0) BigDecimal.valueOf(1) else row.operation.walletSum.divide(row.operation.sum,4, RoundingMode.HALF_UP)
                        // The write runs on Dispatchers.IO, and the finish call below does not
                        // wait for it.
                        if(!activity.isNewOperation) activity.moneyViewModel.viewModelScope.launch(Dispatchers.IO){
                            activity.moneyViewModel.updateOperation(row.operation)
                        }
                        else {
                            // A new operation goes in with id 0 instead of whatever id the row
                            // already carried.
                            row.operation.id = 0L
                            activity.moneyViewModel.viewModelScope.launch(Dispatchers.IO){
                                activity.moneyViewModel.insertOperation(row.operation)
                            }
                        }
                        activity.finish()
                    }
                } catch (e: NumberFormatException) {
                    // Either the main sum or the wallet sum failed to parse, so both labels are
                    // marked.
                    Log.e("MoneyTag", "Input sum")
                    activity.binding.sumLabel.setTextColor(Color.RED)
                    activity.binding.walletSumLabel.setTextColor(Color.RED)
                    App.showSnackbar(activity.binding.root, R.string.input_sum, false)
                } catch (e: Exception) {
                    // This also catches the currency check above and failed casts of spinner
                    // selections.
                    Log.e("MoneyTag", "Saving Operation error: $e")
                    App.showMessage(activity.binding.root, e.message.toString())
                }
            }
        }
    }
}

package app.ui.handlers

import android.view.View
import android.widget.AdapterView
import com.kb404.money.ui.OpActivity
import app.money.dao.CurrencyEntry
import app.money.dao.WalletCsvRow

// action 0 re-checks the selected wallet against the selected currency,
// any other value handles a wallet picked by its position
class OpSpinnerListener(val activity: OpActivity, val action: Int):
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Until both spinners hold their lists there is nothing to compare; the selection made when the
        // other list arrives runs this again.
        if (activity.binding.walletSpinner.selectedItem == null || activity.binding.currencySpinner.selectedItem == null) return
        when(action){
            0 -> {
                // Both spinners must already hold items, otherwise the casts fail on a null
                // selection.
                if((activity.binding.walletSpinner.selectedItem as WalletCsvRow).wallet.currency != (activity.binding.currencySpinner.selectedItem as CurrencyEntry).currency) {
                    activity.binding.walletSumLabel.visibility = View.VISIBLE
                    activity.binding.walletSumField.visibility = View.VISIBLE
                }else{
                    activity.binding.walletSumLabel.visibility = View.GONE
                    activity.binding.walletSumField.visibility = View.GONE
                    // When the currencies match, the hidden wallet sum field is set from the sum
                    // field so both stay equal.
                    activity.binding.walletSumField.setText(activity.binding.sumField.text)
                }
            }
            else -> {
                // The position indexes activity.wallets, so that list must follow the spinner's
                // item order.
                val walletRow = activity.wallets[position] as WalletCsvRow
                val currencySymbol = walletRow.currency.symbol
                // without a symbol the currency code is shown
                if(currencySymbol == ' ') activity.binding.currencySymbolView.text = walletRow.currency.currency
                else activity.binding.currencySymbolView.text = currencySymbol.toString()
                if(walletRow.wallet.currency != (activity.binding.currencySpinner.selectedItem as CurrencyEntry).currency) {
                    activity.binding.walletSumLabel.visibility = View.VISIBLE
                    activity.binding.walletSumField.visibility = View.VISIBLE
                }else{
                    activity.binding.walletSumLabel.visibility = View.GONE
                    activity.binding.walletSumField.visibility = View.GONE
                    activity.binding.walletSumField.setText(activity.binding.sumField.text)
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Clearing the symbol belongs to the wallet listener alone. The currency listener leaves
        // the view as it is.
        if(action == 0) return
        activity.binding.currencySymbolView.text = ""
    }
}

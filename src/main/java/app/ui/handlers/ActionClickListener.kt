/*
 * Handles clicks for several screens through one listener: the actionType fixed at construction
 * picks a branch, and that branch casts target to the activity or TextInputLayout it needs. The
 * add branches (0 categories, 1 currencies, 5 wallets) read the form, derive an id or order from
 * the adapter's current items, and reject empty or duplicate names with a snackbar. Otherwise they
 * launch the ViewModel write on Dispatchers.IO and clear the inputs at once, without waiting for
 * the write. Other branches close a screen, open the system settings page for this app, toggle a
 * filter panel, clear a field or toggle password masking.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.money.dao.Account
import app.money.dao.Category
import app.money.dao.CurrencyEntry as Currency
import app.money.dao.WalletCsvRow
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.datepicker.MaterialDatePicker
import com.kb404.money.App
import com.kb404.money.R
import com.kb404.money.ui.CategoriesActivity
import com.kb404.money.ui.CurrenciesActivity
import com.kb404.money.ui.CurrencyActivity
import com.kb404.money.ui.SettingsActivity
import com.kb404.money.ui.StockHistoryActivity
import com.kb404.money.ui.WalletsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Dispatches on actionType, and target is cast to the type that branch expects, so a mismatched
 * pair throws ClassCastException on click.
 */
class ActionClickListener(val actionType: Int, val target: Any): View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val activity = target as CategoriesActivity
                try {
                    val title = activity.binding.nameInput.text.toString().trim()
                    // The spinner items must be ChoiceLabelFormatter instances, and the category's
                    // type comes from the selected one's code; any other item type throws here and
                    // is reported by the catch below.
                    val categoryTypeId = (activity.binding.spinner.selectedItem as ChoiceLabelFormatter).code
                    // New id is one above the largest existing id (or 1 when there are none)
                    val maxId = activity.categoriesAdapter.allItems.fold(0L) { acc, item -> maxOf(acc, (item as Category).id) }
                    val category = Category(1L + maxId, title, categoryTypeId, 0, 0L)
                    // Duplicate checking compares trimmed input to stored names exactly, so "Food"
                    // and "food" count as different categories.
                    if (category.name != "" && !activity.categoriesAdapter.allItems.map { (it as Category).name }.contains(category.name)) {
                        activity.moneyViewModel.viewModelScope.launch(Dispatchers.IO) { activity.moneyViewModel.addCategory(category) }
                        activity.binding.nameInput.setText("")
                    } else {
                        Log.e("MoneyTag", "Input unique category title")
                        App.defaultHelper.showSnackbar(activity.binding.root, R.string.error_validation_category_unique, isError = false)
                    }
                } catch (ex: Exception) {
                    // Only reading and validating the input is covered here; the launched
                    // addCategory runs later, outside this try.
                    Log.e("MoneyTag", "Adding new Category Item error: $ex")
                    App.defaultHelper.showMessage(activity.binding.root, ex.toString())
                }
            }
            1 -> {
                val activity = target as CurrenciesActivity
                try {
                    // The code is trimmed and uppercased, so " usd " becomes "USD"; symbol and
                    // description start as blank values and are filled in below only when given.
                    val currencyEntry = Currency(activity.binding.codeInput.text.toString().trim().uppercase(), "", ' ', 0, 0L, 1)
                    // The symbol is taken only when the trimmed input is exactly one character;
                    // "$" is used, while "US$" is ignored and the blank symbol stays.
                    if (activity.binding.symbolInput.text.toString().trim().length == 1) currencyEntry.symbol = activity.binding.symbolInput.text.toString().trim()[0]
                    if (activity.binding.aboutInput.text.toString().trim().isNotEmpty()) currencyEntry.about = activity.binding.aboutInput.text.toString().trim().replaceFirstChar { char -> char.uppercase(Locale.getDefault()) }
                    // The new entry goes after the existing ones: with 4 currencies listed, its
                    // order is 5.
                    currencyEntry.order = activity.currenciesAdapter.allItems.size + 1L
                    if (currencyEntry.currency != "" && !activity.currenciesAdapter.allItems.map { (it as Currency).currency }.contains(currencyEntry.currency)) {
                        // Checks run in order: empty or already listed, then length, then the
                        // reserved code. "EU" fails on length, and "404" passes length but is
                        // refused as reserved.
                        if (currencyEntry.currency.length != 3) {
                            Log.e("MoneyTag", "Input 3-symbol currency code")
                            App.defaultHelper.showSnackbar(activity.binding.root, R.string.error_validation_currency_length, isError = false)
                        } else if (currencyEntry.currency == "404") {
                            Log.e("MoneyTag", "${currencyEntry.currency} is a reserved currency code")
                            App.defaultHelper.showSnackbar(activity.binding.root, R.string.error_validation_currency_unvalid, isError = false)
                        } else {
                            activity.moneyViewModel.viewModelScope.launch(Dispatchers.IO) { activity.moneyViewModel.addCurrency(currencyEntry) }
                            activity.binding.codeInput.setText("")
                            activity.binding.symbolInput.setText("")
                            activity.binding.aboutInput.setText("")
                        }
                    } else {
                        Log.e("MoneyTag", "Input unique currency code")
                        App.defaultHelper.showSnackbar(activity.binding.root, R.string.error_validation_currency_unique, isError = false)
                    }
                } catch (ex: Exception) {
                    Log.e("MoneyTag", "Adding new Currency Item error: $ex")
                    App.defaultHelper.showMessage(activity.binding.root, ex.toString())
                }
            }
            // Closes the screen without saving anything.
            2 -> {
                val activity = target as CurrencyActivity
                activity.finish()
            }
            3 -> {
                val activity = target as SettingsActivity
                // The package: URI makes the system open the details page for this app rather than
                // a general settings screen.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivity(intent)
            }
            4 -> {
                val activity = target as StockHistoryActivity
                // Each click flips the panel and relabels the toggle to the opposite action.
                if (activity.binding.filters.visibility == View.VISIBLE) {
                    activity.binding.filters.visibility = View.GONE
                    activity.binding.filterToggle.text = activity.getString(R.string.btn_filter_show)
                } else {
                    activity.binding.filters.visibility = View.VISIBLE
                    activity.binding.filterToggle.text = activity.getString(R.string.btn_filter_hide)
                    // The header is refreshed only when the filters become visible.
                    activity.updateHeader()
                }
            }
            5 -> {
                val activity = target as WalletsActivity
                try {
                    val title = activity.binding.titleInput.text.toString().trim()
                    // A bank is linked when its title equals the wallet title ignoring case; with
                    // no match the wallet gets a null bank id.
                    val bank = activity.banks.find { title.equals(it.title, true) }
                    // The new wallet id is one above the largest existing one: with ids 2 and 7
                    // the new wallet gets 8, and with no wallets it gets 1.
                    val wallet = Account(title,
                            (activity.binding.currencySpinner.selectedItem as Currency).currency, activity.walletsAdapter.allItems.fold(0L) { acc, item -> maxOf(acc, (item as WalletCsvRow).wallet.id) } + 1L,
                            bank?.id, 0
                    )
                    // A blank or non-numeric amount becomes null and is still passed to addWallet.
                    val newAmount = activity.binding.balanceInput.text.toString().toBigDecimalOrNull()
                    // The title is trimmed before this check, and the comparison with existing
                    // titles is case sensitive.
                    if (wallet.wallet != "" && !activity.walletsAdapter.allItems.map { (it as WalletCsvRow).wallet.wallet }.contains(wallet.wallet)) {
                        activity.moneyViewModel.viewModelScope.launch(Dispatchers.IO) { activity.moneyViewModel.addWallet(wallet, newAmount) }
                        activity.binding.titleInput.setText("")
                        activity.binding.balanceInput.setText("")
                    } else {
                        Log.e("MoneyTag", "Input unique wallet title")
                        App.defaultHelper.showSnackbar(activity.binding.root, R.string.error_validation_wallet_unique, isError = false)
                    }
                } catch (ex: Exception) {
                    Log.e("MoneyTag", "Adding new Wallet Item error: $ex")
                    App.defaultHelper.showMessage(activity.binding.root, ex.toString())
                }
            }
            // Empties the field and refreshes the end icon so its drawable matches the now empty
            // text.
            7 -> {
                val field = target as TextInputLayout
                field.editText?.let { editText ->
                    editText.text?.clear()
                    field.refreshEndIconDrawableState()
                }
            }
            else -> {
                val field = target as TextInputLayout
                field.editText?.let { editText ->
                    val selection = editText.selectionEnd
                    editText.transformationMethod = if (editText.transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
                    // selectionEnd is -1 when the field has no selection, and it is restored only
                    // when it is 0 or more.
                    if (selection >= 0) editText.setSelection(selection)
                    field.refreshEndIconDrawableState()
                }
            }
        }
    }
}

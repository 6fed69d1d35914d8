/*
 * Routes a click to one of several actions on a MainActivity, chosen by the actionType fixed at
 * construction. The actions toggle the category, currency and wallet filters, add an operation
 * from the input fields, show or hide the filter panel, reset all filters, or apply date filters.
 * Filter buttons keep their state in their own text. While a button shows its default label, a
 * click opens a picker dialog; otherwise the label is handed back to the matching filter call on
 * the activity's opAdapter. The category, currency, wallet and date actions each end with
 * updateFilterLabel.
 */
package app.ui.handlers

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import com.kb404.money.App
import com.kb404.money.R
import com.kb404.money.ui.MainActivity
import app.money.dao.Category
import app.money.dao.Operation
import app.money.dao.WalletCsvRow
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityClickListener(
    private val activity: MainActivity,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                with(activity.b) {
                    // Any text other than the all string is taken as a chosen category and is
                    // passed to setCategoryFilter together with the button and the list.
                    if (categoryFilter.text.toString() != activity.getString(R.string.all)) {
                        activity.opAdapter.setCategoryFilter(
                            categoryFilter,
                            categoryFilter.text.toString(),
                            opsRecView,
                            false
                        )
                    } else {
                        activity.showCategoryFilterDialog(activity.opAdapter)
                    }
                    activity.updateFilterLabel()
                }
            }
            1 -> {
                with(activity.b) {
                    // The currency button works the same way, with the group-by title as its
                    // default label.
                    if (typeFilter.text.toString() != activity.getString(R.string.group_by_title)) {
                        activity.opAdapter.setCurrencyFilter(
                            typeFilter,
                            typeFilter.text.toString(),
                            opsRecView,
                            false
                        )
                    } else {
                        activity.showCurrencyFilterDialog(activity.opAdapter)
                    }
                    activity.updateFilterLabel()
                }
            }
            2 -> {
                try {
                    with(activity.b) {
                        // The sum is parsed from the raw text, so empty or non-numeric input
                        // throws NumberFormatException and reaches the first catch. A null
                        // selection or an item of another type throws into the general catch.
                        val operation = Operation(
                            BigDecimal(sumInput.text.toString()),
                            (categorySpinner.selectedItem as Category).id,
                            (walletSpinner.selectedItem as WalletCsvRow).wallet.id, null, null,
                            (walletSpinner.selectedItem as WalletCsvRow).wallet.currency,
                            commentInput.text.toString(), null, null, null, null, 0xF30 // defaults: date, shop, commentary, extra info, wallet sum, rate
                        )

                        // Date(0L) is treated as unset. Any other timestamp from the view model
                        // replaces whatever date the constructor gave the operation.
                        if (activity.moneyViewModel.lastUpdate != Date(0L)) {
                            operation.date = activity.moneyViewModel.lastUpdate;
                        }
                        // A zero sum such as 0 or 0.00 goes down the same invalid-sum path.
                        // compareTo is used because BigDecimal equals would tell 0 and 0.00 apart.
                        if (operation.sum.compareTo(BigDecimal.valueOf(0)) == 0) throw NumberFormatException()
                        val moneyViewModel = activity.moneyViewModel
                        // The insert runs on the IO dispatcher in the view model's scope, so this
                        // method goes on without waiting for it to finish.
                        moneyViewModel.viewModelScope.launch(Dispatchers.IO) {
                            moneyViewModel.insert(operation)
                        }

                        // After adding a debt, switch the category to the wallet update one
                        val selectedCategoryName = (categorySpinner.selectedItem as Category).name
                        if (selectedCategoryName == activity.getString(R.string.add_dept)) {
                            val updateWalletCategoryIndex = activity.categories.indexOfFirst {
                                it.name == activity.getString(R.string.update_wallet)
                            }
                            // If no category has the update-wallet name, the spinner keeps the
                            // debt category selected.
                            if (updateWalletCategoryIndex != -1) {
                                categorySpinner.setSelection(updateWalletCategoryIndex)
                            }
                        } else {
                            // Only an entry that is not a debt clears the inputs, sets
                            // pendingRefresh on the activity and hides the keyboard. After a debt,
                            // the sum and comment stay for the follow-up entry.
                            sumInput.setText("")
                            commentInput.setText("")
                            activity.pendingRefresh = true

                            val imm =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                    }
                } catch (e: NumberFormatException) {
                    Log.e("MoneyTag", "Input sum")
                    App.showSnackbar(activity.b.root, R.string.enter_valid_sum, false)
                } catch (e: Exception) {
                    Log.e("MoneyTag", "Adding new Op Item error: $e")
                    App.showMessage(activity.b.root, e.toString())
                }
            }
            3 -> {
                with(activity.b) {
                    // The panel's visibility and the toggle's text flip together. The filter label
                    // is refreshed only when the panel is shown.
                    if (filters.visibility == View.VISIBLE) {
                        filters.visibility = View.GONE
                        val textTxt = activity.getString(R.string.fts)
                        filterToggle.text = textTxt
                    } else {
                        filters.visibility = View.VISIBLE
                        val textTxt = activity.getString(R.string.hide_filters)
                        filterToggle.text = textTxt
                        activity.updateFilterLabel()
                    }
                }
            }
            4 -> {
                with(activity.b) {
                    // When the toggle text reads the reset string, this click restores everything
                    // to the defaults: the typeface of every filter button, the adapter's filters,
                    // the three filter labels and the toggle text. Any other text passes the click
                    // on to toggleButton.
                    if (filterToggle.text.toString() == activity.getString(R.string.reset)) {
                        activity.allFilters.forEach { f ->
                            f.setTypeface(Typeface.DEFAULT)
                        }
                        activity.opAdapter.resetFilters(opsRecView)
                        accountFilter.text = activity.getString(R.string.all_wallets)
                        categoryFilter.text = activity.getString(R.string.all)
                        typeFilter.text = activity.getString(R.string.group_by_title)
                        filterToggle.text = activity.getString(R.string.hide_filters)
                    } else {
                        toggleButton.callOnClick()
                    }
                }
            }
            5 -> {
                with(activity.b) {
                    // The this-month, previous-month and date-range actions all pass the
                    // activity's dateFilters, so the three date buttons work on the same shared
                    // state.
                    activity.opAdapter.filterThisMonth(currentMonthFilter, activity.dateFilters, opsRecView)
                    activity.updateFilterLabel()
                }
            }
            6 -> {
                with(activity.b) {
                    activity.opAdapter.filterPreviousMonth(
                        previousMonthFilter,
                        activity.dateFilters,
                        opsRecView
                    )
                    activity.updateFilterLabel()
                }
            }
            7 -> {
                with(activity.b) {
                    activity.opAdapter.showDateRangePicker(activity, datePeriodFilter, activity.dateFilters, opsRecView)
                    activity.updateFilterLabel()
                }
            }
            else -> {
                with(activity.b) {
                    // Any actionType outside 0 to 7 is treated as the wallet filter button. It
                    // uses the same label-driven choice, with the all-wallets string as its
                    // default.
                    if (accountFilter.text.toString() != activity.getString(R.string.all_wallets)) {
                        activity.opAdapter.setAccountFilter(
                            accountFilter,
                            accountFilter.text.toString(),
                            opsRecView,
                            false
                        )
                    } else {
                        activity.showWalletFilterDialog(activity.opAdapter)
                    }
                    activity.updateFilterLabel()
                }
            }
        }
    }
}

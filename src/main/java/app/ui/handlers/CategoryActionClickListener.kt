/*
 * Handles the save and delete buttons of the single category screen. When actionType is 0, the
 * listener copies the selected category whose id is categoryId, applies the edited name, type code
 * and archive flag, and checks that the name is non-empty and passes activity.isNameAvailable. If
 * it does, editCategory runs on Dispatchers.IO and the screen finishes; if not, a snackbar
 * explains the problem. Any other actionType opens a confirmation dialog whose buttons pass the
 * choice on to DeleteConfirmClickListener.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.money.dao.Category
import com.kb404.money.App
import com.kb404.money.R
import com.kb404.money.ui.CategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryActionClickListener(val activity: CategoryActivity, val categoryId: Long, val actionType: Int): View.OnClickListener {

    override fun onClick(view: View) {
        val categoryId = categoryId
        val activity = activity

        when (actionType) {
            0 -> {
                try {
                    // first throws NoSuchElementException when no selected item has this id; the
                    // catch below logs it and shows it as a message.
                    val category = activity.selectedItems.first { it.id == categoryId }.let { Category(it.id, it.name, it.version, it.sortOrder, it.updatedAt) }.apply {
                        name = activity.binding.nameInput.text.toString()
                        version = (activity.binding.typeSpinner.selectedItem as ChoiceLabelFormatter).code
                        // A checked archive box stores 1 and an unchecked one stores 0.
                        sortOrder = if (activity.binding.archiveCheckBox.isChecked) 1 else 0
                    }
                    // The edited fields go into a copy, so a rejected save leaves the selected item as it was.
                    if (category.name != "" && activity.isNameAvailable(category)) {
                        activity.moneyViewModel.viewModelScope.launch(Dispatchers.IO) { activity.moneyViewModel.editCategory(category) }
                        // The screen finishes right after the edit is launched and does not wait
                        // for the write to complete.
                        activity.finish()
                    } else {
                        Log.e("MoneyTag", "Input unique category title")
                        App.defaultHelper.showSnackbar(activity.binding.root, R.string.error_validation_category_unique, isError = false)
                    }
                } catch (ex: Exception) {
                    Log.e("MoneyTag", "Saving Category error: $ex")
                    App.defaultHelper.showMessage(activity.binding.root, ex.toString())
                }
            }
            else -> {
                // Nothing is deleted here; this branch only builds and shows the confirmation
                // dialog.
                val dialog = DialogBuilder(activity).apply {
                    setTitle(activity.getString(R.string.confirmation_categories_title))
                    setMessage(activity.getString(R.string.confirmation_categories_body))
                    // The same listener handles both the confirm and the decline button
                    val listener = DeleteConfirmClickListener(activity, categoryId, 1)
                    setPositiveButton(activity.getString(R.string.action_delete), listener)
                    setNegativeButton(activity.getString(R.string.action_decline), listener)
                }.create()
                dialog.show()
            }
        }
    }
}

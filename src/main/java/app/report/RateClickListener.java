/*
 * Handles clicks on rows of the rate list and the operations list, choosing the action by mode.
 * Mode 0 copies a rate's two amounts into the host activity's fields and selects the matching
 * currency in each spinner. Mode 1 starts an asynchronous DeleteRateTask for the rate's row id.
 * Any other mode links the clicked operation to the stock operation being edited, as its sum or
 * fee operation, according to the adapter's selectedIndex. In the rate modes, host.mode decides
 * whether the host's owner is cast to CurrencyActivity (0) or to RatesActivity (any other value).
 */
package app.report;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.money.dao.DeleteRateTask;
import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyViewModel;
import app.money.dao.Operation;
import app.money.dao.OperationCsvRow;
import app.money.dao.RateEntry;
import app.money.dao.StockCsvRow;
import app.ui.handlers.ListActionListener;
import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.ui.CurrencyActivity;
import com.kb404.money.ui.RatesActivity;
import com.kb404.money.ui.StockOpActivity;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler shared by rate rows and stock-operation rows. The owner is cast to RateAdapter for
 * modes 0 and 1 and to OperationsAdapter otherwise, so the mode must match the adapter that created
 * the listener.
 */
public final class RateClickListener implements View.OnClickListener {

   // Mode: 0 = select (fill From/To fields from rate), 1 = delete rate,
   // otherwise link a stock operation from an OperationsAdapter
    public final RecyclerView.Adapter owner;
    /**
     * Index into the owner's list as it was at bind time. It is read again only when the click
     * happens, so it must still be valid in the current list.
     */
    public final int position;
    public final int mode;

    public RateClickListener(RecyclerView.Adapter owner, int position, int mode) {
        this.owner = owner;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            RateAdapter adapter = (RateAdapter) owner;
            // Reads the rates field directly, so the lookup uses whatever list that field holds at
            // click time.
            RateEntry rate = (RateEntry) adapter.rates.get(position);
            ListActionListener host = adapter.host;
            // A host mode that does not match the owner's real class makes the cast throw
            // ClassCastException.
            if (host.mode == 0) {
               Log.d("MoneyTag", "Selecting rate with id " + rate.rowId);
                CurrencyActivity activity = (CurrencyActivity) host.owner;
                ((EditText) activity.b.fromDigitsField).setText(rate.fromDigits.toString());
                // Linear search through the activity's currencies. idx counts entries until a
                // match, or becomes -1 if none matches. Example: [USD, EUR, GBP] with fromCurrency
                // EUR gives idx 1.
                int idx = 0;
               Iterator fromIterator = activity.currencies.iterator();
               while (true) {
                   if (!fromIterator.hasNext()) {
                       idx = -1;
                       break;
                   }
                    CurrencyEntry currency = (CurrencyEntry) fromIterator.next();
                   if (Intrinsics.areEqual(currency.currency, rate.fromCurrency)) {
                       break;
                   }
                   idx++;
               }
               // When the currency is missing from the list, the spinner keeps its current
               // selection while the amount field is still overwritten.
               if (idx > -1) ((Spinner) activity.b.fromCurrencySpinner).setSelection(idx);
               ((EditText) activity.b.toDigitsField).setText(rate.toDigits.toString());
                // Reset before the second search so the to-currency index starts counting from the
                // first entry.
                idx = 0;
               Iterator toIterator = activity.currencies.iterator();
               while (true) {
                   if (!toIterator.hasNext()) {
                       idx = -1;
                       break;
                   }
                    CurrencyEntry currency = (CurrencyEntry) toIterator.next();
                   if (Intrinsics.areEqual(currency.currency, rate.toCurrency)) {
                       break;
                   }
                   idx++;
               }
               if (idx > -1) ((Spinner) activity.b.toCurrencySpinner).setSelection(idx);
            } else {
               Log.d("MoneyTag", "Selecting rate with id " + rate.rowId);
                // Same steps as the CurrencyActivity branch; only the cast of the owner differs.
                RatesActivity activity = (RatesActivity) host.owner;
                ((EditText) activity.b.fromDigitsField).setText(rate.fromDigits.toString());
                int idx = 0;
               // RatesActivity looks up currencies in its currencies list rather than rates. The spinner
               // indexes must line up with that list's order.
               Iterator fromIterator = activity.currencies.iterator();
               while (true) {
                   if (!fromIterator.hasNext()) {
                       idx = -1;
                       break;
                   }
                    CurrencyEntry currency = (CurrencyEntry) fromIterator.next();
                   if (Intrinsics.areEqual(currency.currency, rate.fromCurrency)) {
                       break;
                   }
                   idx++;
               }
               if (idx > -1) ((Spinner) activity.b.fromCurrencySpinner).setSelection(idx);
               ((EditText) activity.b.toDigitsField).setText(rate.toDigits.toString());
                idx = 0;
               Iterator toIterator = activity.currencies.iterator();
               while (true) {
                   if (!toIterator.hasNext()) {
                       idx = -1;
                       break;
                   }
                    CurrencyEntry currency = (CurrencyEntry) toIterator.next();
                   if (Intrinsics.areEqual(currency.currency, rate.toCurrency)) {
                       break;
                   }
                   idx++;
               }
               if (idx > -1) ((Spinner) activity.b.toCurrencySpinner).setSelection(idx);
            }
        } else if (mode == 1) {
            RateAdapter adapter = (RateAdapter) owner;
            RateEntry rate = (RateEntry) adapter.rates.get(position);
            ListActionListener host = adapter.host;
            // Deletion runs DeleteRateTask on the IO dispatcher within the view model's scope, so it
            // outlives the click but is cancelled when the view model is cleared.
            if (host.mode == 0) {
               Log.d("MoneyTag", "Deleting rate with id " + rate.rowId);
                CurrencyActivity activity = (CurrencyActivity) host.owner;
                MoneyViewModel viewModel = activity.moneyViewModel;
                long rowId = rate.rowId;
                // The row id is copied out before the launch, so the task deletes by id and does
                // not depend on the adapter list staying unchanged.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRateTask(viewModel, rowId, null));
            } else {
               Log.d("MoneyTag", "Deleting rate with id " + rate.rowId);
               RatesActivity activity = (RatesActivity) host.owner;
               MoneyViewModel viewModel = activity.moneyViewModel;
               long rowId = rate.rowId;
               BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRateTask(viewModel, rowId, null));
            }
        } else {
            OperationsAdapter adapter = (OperationsAdapter) owner;
            // 1 links the clicked operation as the sum operation, 2 as the fee operation; any
            // other value only logs an error and changes nothing.
            int stockAction = adapter.selectedIndex;
            ListActionListener host = adapter.actionListener;
            if (stockAction != 1) {
                if (stockAction != 2) {
                    Log.e("MoneyTag", "Unknown stockAction " + stockAction);
                } else {
                    // position indexes filteredItems, the list the adapter displays, not any
                    // unfiltered list.
                    OperationCsvRow op = (OperationCsvRow) adapter.filteredItems.get(position);
                    Operation operation = op.operation;
                    Log.d("MoneyTag", "Link Fee Op id = " + operation.id);
                    StockOpActivity activity = (StockOpActivity) host.owner;
                    // Removing the adapter empties the linked-operations picker once a choice is
                    // made.
                    activity.b.linkedOps.setAdapter(null);
                    StockCsvRow stockOp = activity.stockOp;
                    // With no stock operation loaded, no id is stored, but applyLinkedOp still
                    // runs.
                    if (stockOp != null) {
                        stockOp.feeOpId = operation.id;
                    }
                    // The last argument 2 matches the fee action; the sum branch passes 1.
                    StockOpActivity.applyLinkedOp(activity, op, 2);
                }
            } else {
                OperationCsvRow op = (OperationCsvRow) adapter.filteredItems.get(position);
                Operation operation = op.operation;
                Log.d("MoneyTag", "Link Sum Op id = " + operation.id);
                StockOpActivity activity = (StockOpActivity) host.owner;
                activity.b.linkedOps.setAdapter(null);
                StockCsvRow stockOp = activity.stockOp;
                if (stockOp != null) {
                    stockOp.sumOpId = operation.id;
                }
                StockOpActivity.applyLinkedOp(activity, op, 1);
            }
        }
   }
}

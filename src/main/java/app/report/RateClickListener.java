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
 * modes 0 and 1 and to StockOpAdapter otherwise, so the mode must match the adapter that created
 * the listener.
 */
public final class RateClickListener implements View.OnClickListener {

   // Mode: 0 = select (fill From/To fields from rate), 1 = delete rate,
   // otherwise link a stock operation from a StockOpAdapter
    public final RecyclerView.Adapter owner;
    /**
     * Adapter position captured at bind time. If the list changes without a rebind, it can point
     * at a different entry or past the end.
     */
    public final int position;
    public final int mode;

    public RateClickListener(RecyclerView.Adapter host, int p, int m) {
        owner = host;
        position = p;
        mode = m;
    }

    @Override
    public final void onClick(View v) {
        // Select mode copies the rate's amounts and currencies into the host screen's input
        // fields.
        if (mode == 0) {
            RateAdapter adapter = (RateAdapter) owner;
            RateEntry rate = (RateEntry) adapter.rates.get(position);
            ListActionListener h = adapter.host;
            // Host mode 0 means the owner is a CurrencyActivity. Any other value is treated as a
            // RatesActivity.
            if (h.mode == 0) {
               Log.d("MoneyTag", "Selecting rate with id " + rate.rowId);
                CurrencyActivity activity = (CurrencyActivity) h.owner;
                ((EditText) activity.b.fromDigitsField).setText(rate.fromDigits.toString());
                int idx = 0;
               // Linear search for the spinner index of fromCurrency. It ends at -1 when no entry
               // matches, and the spinner is then left unchanged.
               Iterator it = activity.currencies.iterator();
               while (true) {
                   if (!it.hasNext()) {
                       idx = -1;
                       break;
                   }
                    CurrencyEntry c = (CurrencyEntry) it.next();
                   if (Intrinsics.areEqual(c.currency, rate.fromCurrency)) {
                       break;
                   }
                   idx++;
               }
               // Only a found currency moves the spinner. A rate whose currency is not in the list
               // fills the amount but keeps the old selection.
               if (idx > -1) ((Spinner) activity.b.fromCurrencySpinner).setSelection(idx);
               ((EditText) activity.b.toDigitsField).setText(rate.toDigits.toString());
                idx = 0;
               Iterator it2 = activity.currencies.iterator();
               while (true) {
                   if (!it2.hasNext()) {
                       idx = -1;
                       break;
                   }
                    CurrencyEntry c2 = (CurrencyEntry) it2.next();
                   if (Intrinsics.areEqual(c2.currency, rate.toCurrency)) {
                       break;
                   }
                   idx++;
               }
               if (idx > -1) ((Spinner) activity.b.toCurrencySpinner).setSelection(idx);
            } else {
               Log.d("MoneyTag", "Selecting rate with id " + rate.rowId);
                RatesActivity activity2 = (RatesActivity) h.owner;
                ((EditText) activity2.b.fromDigitsField).setText(rate.fromDigits.toString());
                int idx2 = 0;
               // RatesActivity looks up currencies in its currencies list rather than rates. The spinner
               // indexes must line up with that list's order.
               Iterator it3 = activity2.currencies.iterator();
               while (true) {
                   if (!it3.hasNext()) {
                       idx2 = -1;
                       break;
                   }
                    CurrencyEntry c3 = (CurrencyEntry) it3.next();
                   if (Intrinsics.areEqual(c3.currency, rate.fromCurrency)) {
                       break;
                   }
                   idx2++;
               }
               if (idx2 > -1) ((Spinner) activity2.b.fromCurrencySpinner).setSelection(idx2);
               ((EditText) activity2.b.toDigitsField).setText(rate.toDigits.toString());
                idx2 = 0;
               Iterator it4 = activity2.currencies.iterator();
               while (true) {
                   if (!it4.hasNext()) {
                       idx2 = -1;
                       break;
                   }
                    CurrencyEntry c4 = (CurrencyEntry) it4.next();
                   if (Intrinsics.areEqual(c4.currency, rate.toCurrency)) {
                       break;
                   }
                   idx2++;
               }
               if (idx2 > -1) ((Spinner) activity2.b.toCurrencySpinner).setSelection(idx2);
            }
        } else if (mode == 1) {
            RateAdapter adapter = (RateAdapter) owner;
            RateEntry rate = (RateEntry) adapter.rates.get(position);
            ListActionListener h = adapter.host;
            // Deletion runs DeleteRateTask on the IO dispatcher within the view model's scope, so it
            // outlives the click but is cancelled when the view model is cleared.
            if (h.mode == 0) {
               Log.d("MoneyTag", "Deleting rate with id " + rate.rowId);
                CurrencyActivity a2 = (CurrencyActivity) h.owner;
                MoneyViewModel vm = a2.moneyViewModel;
                long rowId2 = rate.rowId;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRateTask(vm, rowId2, null));
            } else {
               Log.d("MoneyTag", "Deleting rate with id " + rate.rowId);
               RatesActivity a3 = (RatesActivity) h.owner;
               MoneyViewModel vm2 = a3.moneyViewModel;
               long rowId3 = rate.rowId;
               BuildersKt.launch(ViewModelKt.getViewModelScope(vm2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRateTask(vm2, rowId3, null));
            }
        } else {
            OperationsAdapter adapter = (OperationsAdapter) owner;
            int stockAction = adapter.selectedIndex;
            ListActionListener h = adapter.host;
            // stockAction 1 links the chosen operation as the sum operation and 2 as the fee
            // operation. Any other value only logs an error.
            if (stockAction != 1) {
                if (stockAction != 2) {
                    Log.e("MoneyTag", "Unknown stockAction " + stockAction);
                } else {
                    OperationCsvRow op = (OperationCsvRow) adapter.filteredItems.get(position);
                    Operation operation = op.operation;
                    Log.d("MoneyTag", "Link Fee Op id = " + operation.id);
                    StockOpActivity activity = (StockOpActivity) h.owner;
                    // Clearing the adapter hides the pick list once a choice is made.
                    activity.b.linkedOps.setAdapter(null);
                    StockCsvRow stockOp = activity.stockOp;
                    // With no stockOp loaded, the id is not stored, but the picked operation is
                    // still applied to the screen.
                    if (stockOp != null) {
                        stockOp.feeOpId = operation.id;
                    }
                    StockOpActivity.applyLinkedOp(activity, op, 2);
                }
            } else {
                OperationCsvRow op = (OperationCsvRow) adapter.filteredItems.get(position);
                Operation operation = op.operation;
                Log.d("MoneyTag", "Link Sum Op id = " + operation.id);
                StockOpActivity activity = (StockOpActivity) h.owner;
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

package app.ui.handlers;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.ActivityRecurrentOpsBinding;
import app.databinding.StockBinding;
import app.money.dao.OperationCsvRow;
import app.report.OperationsAdapter;
import app.report.RateAdapter;
import app.report.StockAdapter;
import app.report.WalletAdapter;

import com.kb404.money.App;
import com.kb404.money.ui.MainActivity;
import com.kb404.money.ui.OpActivity;
import com.kb404.money.ui.RatesActivity;
import com.kb404.money.ui.RecurrentOpsActivity;
import com.kb404.money.ui.StockActivity;
import com.kb404.money.ui.WalletsActivity;

import app.util.CurrencyHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared observer whose kind decides how owner and extra are cast; a mismatched pairing throws
 * ClassCastException at the first value.
 */
public final class LiveDataObserver implements Function1, Observer {
    // Selects which observer branch handles the value.
    public final int kind;
    public final Object owner;
    public final Object extra;

    public LiveDataObserver(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch returns Unit, and a null value leaves its state unchanged.
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                List it = (List) value;
                int ignored = MainActivity.CLASS_INIT;
                MainActivity activity = (MainActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WalletAdapter walletAdapter = (WalletAdapter) extra;
                if (it != null) {
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter refreshed next is assumed to hold this same list.
                    ArrayList list = activity.spinnerItemsOne;
                    list.clear();
                    list.addAll(it);
                    walletAdapter.notifyDataSetChanged();
                    // With no wallets loaded, help is offered unless the user has turned it off; a
                    // missing preference counts as on.
                    if (list.size() < 1) {
                        SharedPreferences sharedPreferences = activity.prefs;
                        if (sharedPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (sharedPreferences.getBoolean("showCreateWalletsHelp", true)) {
                            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                            String string = activity.getString(2131755353);
                            MaterialAlertDialogBuilder builder = dialogBuilder;
                            builder.setTitle(string);
                            builder.setMessage(activity.getString(
                                    2131755355));
                            int listenerKind = 0;
                            // One listener serves positive, negative and neutral buttons, so it
                            // must tell them apart by the button it receives.
                            CreateWalletsHelpClickListener listener =
                                    new CreateWalletsHelpClickListener(listenerKind, activity);
                            dialogBuilder.setPositiveButton(activity.getString(2131755037), listener);
                            dialogBuilder.setNegativeButton(
                                    activity.getString(2131755403), listener);
                            builder.setNeutralButton(activity.getString(2131755404),
                                    listener);
                            dialogBuilder.create().show();
                        }
                    }
                }
                return unit;
            }
            case 1: {
                List it = (List) value;
                int ignored = OpActivity.CLASS_INIT;
                OpActivity this_apply =
                        (OpActivity) owner;
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                WalletAdapter cursorAdapter = (WalletAdapter) extra;
                if (it != null) {
                    ArrayList list2 = this_apply.spinnerItems;
                    list2.clear();
                    list2.addAll(it);
                    cursorAdapter.notifyDataSetChanged();
                    // Once the spinner is refilled, any operation being edited gets its wallet
                    // selected again by name.
                    OperationCsvRow operationCsvRow = this_apply.operation;
                    if (operationCsvRow != null) {
                        this_apply.restoreSelection(operationCsvRow.wallet.account.wallet);
                    }
                }
                return unit;
            }
            case 2: {
                List it = (List) value;
                int ignored = RatesActivity.NONE;
                RateAdapter adapter = (RateAdapter) owner;
                RatesActivity ratesActivity =
                        (RatesActivity) extra;
                Intrinsics.checkNotNullParameter(ratesActivity, "this$0");
                if (it != null) {
                    // The items are assigned before refreshing, so the adapter and the
                    // missing-item lookup both see the new list.
                    adapter.items = it;
                    adapter.refresh();
                    ratesActivity.selectMissingItem(adapter, "Looking for rates codes in rates");
                }
                return unit;
            }
            case 3: {
                List it = (List) value;
                int ignored = RecurrentOpsActivity.NONE;
                RecurrentOpsActivity this_apply2 =
                        (RecurrentOpsActivity) owner;
                Intrinsics.checkNotNullParameter(this_apply2, "this$0");
                ActivityRecurrentOpsBinding b = (ActivityRecurrentOpsBinding) extra;
                Intrinsics.checkNotNullParameter(b, "$b");
                if (it != null) {
                    OperationsAdapter adapter2 = this_apply2.opAdapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    adapter2.setOperations(it);
                    Log.d("MoneyTag", "Recurring operations found: " + it.size());
                    // The empty view is shown only when the list has no entries (visibility 0) and
                    // hidden (8) otherwise.
                    boolean isEmpty = it.isEmpty();
                    View view = b.emptyView;
                    if (isEmpty) {
                        view.setVisibility(0);
                    } else {
                        view.setVisibility(8);
                    }
                }
                return unit;
            }
            case 4: {
                List it = (List) value;
                int ignored = StockActivity.DEFAULT_VALUE;
                StockActivity this_apply3 =
                        (StockActivity) owner;
                Intrinsics.checkNotNullParameter(this_apply3, "this$0");
                WalletAdapter walletAdapter2 = (WalletAdapter) extra;
                if (it != null) {
                    ArrayList list3 = this_apply3.walletNames;
                    list3.clear();
                    list3.addAll(it);
                    walletAdapter2.notifyDataSetChanged();
                    // With no broker wallets, a message is always shown, and a help dialog as well
                    // unless it was turned off.
                    if (list3.size() < 1) {
                        CurrencyHelper chlp = App.helper;
                        StockBinding stockBinding = this_apply3.b;
                        if (stockBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ConstraintLayout root = stockBinding.root;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        CurrencyHelper.showMessage(root, 2131755359,
                                false);
                        SharedPreferences sharedPreferences2 = this_apply3.prefs;
                        if (sharedPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (sharedPreferences2.getBoolean("showCreateBrokerWalletsHelp", true)) {
                            MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(this_apply3);
                            String string2 =
                                    this_apply3.getString(2131755352);
                            MaterialAlertDialogBuilder builder2 = dialogBuilder2;
                            builder2.setTitle(string2);
                            builder2.setMessage(this_apply3
                                    .getString(2131755354));
                            int listenerKind = 1;
                            CreateWalletsHelpClickListener confirmClickListener =
                                    new CreateWalletsHelpClickListener(listenerKind, this_apply3);
                            dialogBuilder2.setPositiveButton(this_apply3.getString(
                                    2131755036),
                                    confirmClickListener);
                            dialogBuilder2.setNegativeButton(this_apply3.getString(
                                    2131755403),
                                    confirmClickListener);
                            builder2.setNeutralButton(this_apply3.getString(
                                    2131755404),
                                    confirmClickListener);
                            dialogBuilder2.create().show();
                        }
                    }
                }
                return unit;
            }
            case 5: {
                List it = (List) value;
                int ignored = StockActivity.DEFAULT_VALUE;
                StockActivity this_apply4 =
                        (StockActivity) owner;
                Intrinsics.checkNotNullParameter(this_apply4, "this$0");
                StockAdapter currencyAdapter = (StockAdapter) extra;
                if (it != null) {
                    ArrayList currencyList = this_apply4.currencyList;
                    currencyList.clear();
                    currencyList.addAll(it);
                    // A null second argument is passed when the quote refreshes after the currency
                    // list changes.
                    this_apply4.showQuote(currencyAdapter, null);
                }
                return unit;
            }
            case 6: {
                List it = (List) value;
                int ignored = WalletsActivity.CLASS_INIT;
                WalletsActivity this_apply5 =
                        (WalletsActivity) owner;
                Intrinsics.checkNotNullParameter(this_apply5, "this$0");
                ArrayAdapter walletAdapter3 = (ArrayAdapter) extra;
                if (it != null) {
                    ArrayList walletNames = this_apply5.walletNames;
                    walletNames.clear();
                    walletNames.addAll(it);
                    walletAdapter3.notifyDataSetChanged();
                }
                return unit;
            }
            // Kinds above 6 were a coroutine library's merged cancel lambda over its private handler;
            // no app code creates them, so they do nothing here.
            default: {
                return unit;
            }
        }
    }

    /**
     * MainActivity hands this observer to LiveData.observe directly, so it is its own Observer.
     */
    @Override
    public final void onChanged(Object value) {
        invoke(value);
    }
}

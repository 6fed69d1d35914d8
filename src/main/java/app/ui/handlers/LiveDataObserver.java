/*
 * Dispatches LiveData list updates for several screens through one class. The kind fixes both the
 * branch and the runtime types that owner and extra must have. Most branches copy the new list
 * into an ArrayList owned by the activity and then notify an adapter; others pass the list on to
 * an adapter or activity method. Every branch ignores a null value. Kinds 0 and 4 also react to an
 * empty list with a help dialog gated by a preference flag, and kind 4 shows a message as well.
 */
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

public final class LiveDataObserver implements Function1, Observer {
    // Selects which observer branch handles the value.
    public final int kind;
    /**
     * The runtime type depends on kind: an activity for kinds 0, 1 and 3 to 6, and a RateAdapter
     * for kind 2. A mismatch fails with ClassCastException when the first value arrives.
     */
    public final Object owner;
    /**
     * Also depends on kind: a WalletAdapter for 0, 1 and 4, the RatesActivity for 2, an
     * ActivityRecurrentOpsBinding for 3, a StockAdapter for 5 and an ArrayAdapter for 6.
     */
    public final Object extra;

    public LiveDataObserver(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                List it = (List) value;
                MainActivity activity = (MainActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WalletAdapter walletAdapter = (WalletAdapter) extra;
                if (it != null) {
                    ArrayList list = activity.spinnerWallets;
                    list.clear();
                    list.addAll(it);
                    walletAdapter.notifyDataSetChanged();
                    // The help dialog appears only when the list is empty and
                    // showCreateWalletsHelp is true or unset, because the default passed to
                    // getBoolean is true.
                    if (list.size() < 1) {
                        SharedPreferences sharedPreferences = activity.prefs;
                        if (sharedPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (sharedPreferences.getBoolean("showCreateWalletsHelp", true)) {
                            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                            String string = activity.getString(2131755353);
                            dialogBuilder.setTitle(string);
                            dialogBuilder.setMessage(activity.getString(
                                    2131755355));
                            int listenerKind = 0;
                            // The same kind-0 listener handles the positive, negative and neutral
                            // buttons; the stock screen below uses kind 1 instead.
                            CreateWalletsHelpClickListener listener =
                                    new CreateWalletsHelpClickListener(listenerKind, activity);
                            dialogBuilder.setPositiveButton(activity.getString(2131755037), listener);
                            dialogBuilder.setNegativeButton(
                                    activity.getString(2131755403), listener);
                            dialogBuilder.setNeutralButton(activity.getString(2131755404),
                                    listener);
                            dialogBuilder.create().show();
                        }
                    }
                }
                return unit;
            }
            case 1: {
                List it = (List) value;
                OpActivity activity =
                        (OpActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WalletAdapter cursorAdapter = (WalletAdapter) extra;
                if (it != null) {
                    ArrayList spinnerItems = activity.spinnerItems;
                    spinnerItems.clear();
                    spinnerItems.addAll(it);
                    cursorAdapter.notifyDataSetChanged();
                    OperationCsvRow operationCsvRow = activity.operation;
                    // Once the list is refilled, an operation already loaded in the activity
                    // restores its wallet selection from the new list; with no operation the
                    // selection is left alone.
                    if (operationCsvRow != null) {
                        activity.restoreSelection(operationCsvRow.wallet.account.wallet);
                    }
                }
                return unit;
            }
            case 2: {
                List it = (List) value;
                RateAdapter adapter = (RateAdapter) owner;
                RatesActivity ratesActivity =
                        (RatesActivity) extra;
                Intrinsics.checkNotNullParameter(ratesActivity, "this$0");
                if (it != null) {
                    // The adapter's items field is set to this exact list object, with no copy,
                    // before refresh redraws it and selectMissingItem runs with the adapter.
                    adapter.items = it;
                    adapter.refresh();
                    ratesActivity.selectMissingItem(adapter, "Looking for rates codes in rates");
                }
                return unit;
            }
            case 3: {
                List it = (List) value;
                RecurrentOpsActivity activity =
                        (RecurrentOpsActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityRecurrentOpsBinding b = (ActivityRecurrentOpsBinding) extra;
                Intrinsics.checkNotNullParameter(b, "$b");
                if (it != null) {
                    OperationsAdapter adapter2 = activity.opAdapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    adapter2.setOperations(it);
                    // Logs the count, for example "Recurring operations found: 3".
                    Log.d("MoneyTag", "Recurring operations found: " + it.size());
                    // The empty view is shown only when the list has no entries and hidden
                    // otherwise.
                    boolean isEmpty = it.isEmpty();
                    View view = b.emptyView;
                    if (isEmpty) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                return unit;
            }
            case 4: {
                List it = (List) value;
                StockActivity activity =
                        (StockActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WalletAdapter walletAdapter2 = (WalletAdapter) extra;
                if (it != null) {
                    ArrayList brokerWallets = activity.brokerWallets;
                    brokerWallets.clear();
                    brokerWallets.addAll(it);
                    walletAdapter2.notifyDataSetChanged();
                    // With no broker wallets the message is always shown, but the dialog appears
                    // only while showCreateBrokerWalletsHelp is true or unset.
                    if (brokerWallets.size() < 1) {
                        StockBinding stockBinding = activity.b;
                        if (stockBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ConstraintLayout root = stockBinding.root;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        CurrencyHelper.showMessage(root, 2131755359,
                                false);
                        SharedPreferences sharedPreferences2 = activity.prefs;
                        if (sharedPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (sharedPreferences2.getBoolean("showCreateBrokerWalletsHelp", true)) {
                            MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(activity);
                            String title =
                                    activity.getString(2131755352);
                            dialogBuilder2.setTitle(title);
                            dialogBuilder2.setMessage(activity
                                    .getString(2131755354));
                            int listenerKind = 1;
                            CreateWalletsHelpClickListener confirmClickListener =
                                    new CreateWalletsHelpClickListener(listenerKind, activity);
                            dialogBuilder2.setPositiveButton(activity.getString(
                                    2131755036),
                                    confirmClickListener);
                            dialogBuilder2.setNegativeButton(activity.getString(
                                    2131755403),
                                    confirmClickListener);
                            dialogBuilder2.setNeutralButton(activity.getString(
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
                StockActivity activity =
                        (StockActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StockAdapter currencyAdapter = (StockAdapter) extra;
                if (it != null) {
                    ArrayList rates = activity.rates;
                    rates.clear();
                    rates.addAll(it);
                    // The rates list is refilled in place before showQuote runs, so showQuote sees
                    // the new rates; its second argument is null on this path.
                    activity.showQuote(currencyAdapter, null);
                }
                return unit;
            }
            case 6: {
                List it = (List) value;
                WalletsActivity activity =
                        (WalletsActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ArrayAdapter walletAdapter3 = (ArrayAdapter) extra;
                if (it != null) {
                    ArrayList currencies = activity.currencies;
                    currencies.clear();
                    currencies.addAll(it);
                    // Only notifies the adapter, with no selection or empty-list handling for
                    // currencies.
                    walletAdapter3.notifyDataSetChanged();
                }
                return unit;
            }
            // No caller creates a kind above 6, and such a kind does nothing.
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
        // The Unit returned by invoke is discarded here.
        invoke(value);
    }
}

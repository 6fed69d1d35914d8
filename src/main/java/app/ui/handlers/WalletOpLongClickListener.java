/*
 * Opens the wallet screen's filter dialogs on a long press: action 0 shows the category dialog and
 * any other value the currency dialog, both given the stored adapter. Returning true consumes the
 * long press so no click follows, and unlike WalletFilterClickListener the dialog opens whatever
 * the label currently shows.
 */
package app.ui.handlers;

import android.view.View;

import app.report.OperationsAdapter;

import com.kb404.money.ui.WalletActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WalletOpLongClickListener implements View.OnLongClickListener {
    // Selects which view this listener serves
    public final int action;
    public final WalletActivity activity;
    public final OperationsAdapter opAdapter;

    /**
     * The only constructor, with the activity first.
     */
    public WalletOpLongClickListener(WalletActivity activity, OperationsAdapter opAdapter, int action) {
        this.action = action;
        this.activity = activity;
        this.opAdapter = opAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        OperationsAdapter operationsAdapter = this.opAdapter;
        WalletActivity walletActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                walletActivity.showCategoryFilterDialog(operationsAdapter);
                return true;
            default:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                walletActivity.showCurrencyFilterDialog(operationsAdapter);
                return true;
        }
    }
}

/*
 * Opens one of MainActivity's filter dialogs on a long press: id 0 filters by category, 1 by
 * currency, and any other id by wallet. Each dialog receives the activity's opAdapter, which must
 * be initialised before the long press, or an UninitializedPropertyAccessException is thrown.
 */
package app.ui.handlers;

import android.view.View;

import app.report.OperationsAdapter;

import com.kb404.money.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainLongClickListener implements View.OnLongClickListener {
    // Selects which selection dialog is opened.
    public final int id;
    public final MainActivity activity;

    public MainLongClickListener(MainActivity activity, int clickListenerId) {
        this.id = clickListenerId;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OperationsAdapter opAdapter = activity.opAdapter;
                if (opAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                    throw null;
                }
                activity.showCategoryFilterDialog(opAdapter);
                // Returning true marks the long press as consumed, so Android does not also
                // deliver a click for it.
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OperationsAdapter opAdapter2 = activity.opAdapter;
                if (opAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                    throw null;
                }
                activity.showCurrencyFilterDialog(opAdapter2);
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OperationsAdapter opAdapter3 = activity.opAdapter;
                if (opAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                    throw null;
                }
                activity.showWalletFilterDialog(opAdapter3);
                return true;
            }
        }
    }
}

/*
 * Handles four wallet-screen buttons chosen by action: 0 toggles the chart and saves the choice, 1
 * closes the activity, 2 shows a snackbar, and any other value toggles the filters panel. Branches
 * that touch views read them through the activity's binding and throw
 * UninitializedPropertyAccessException if it is unset; the chart branch also needs prefs.
 * Visibility is read from the view itself at click time, so the button label and the stored flag
 * always follow the view's current state rather than a separate field.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.kb404.money.ui.WalletActivity;

import kotlin.jvm.internal.Intrinsics;
import app.util.CurrencyHelper;
import databinding.WalletBinding;

public final class WalletToolbarClickListener implements View.OnClickListener {
    // Selects which view this listener serves
    public final int action;
    /**
     * The only state; unlike the filter listeners, this one holds no adapter.
     */
    public final WalletActivity activity;

    /**
     * Any action other than 0, 1 or 2 selects the filters panel toggle.
     */
    public WalletToolbarClickListener(WalletActivity walletActivity, int action) {
        this.action = action;
        this.activity = walletActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WalletActivity walletActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding = walletActivity.binding;
                if (walletBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The chart toggles between View.VISIBLE and View.GONE,
                // and the button label follows its state.
                if (walletBinding.walletChart.getVisibility() == View.VISIBLE) {
                    WalletBinding walletBinding2 = walletActivity.binding;
                    if (walletBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // GONE also frees the chart's layout space, unlike INVISIBLE.
                    walletBinding2.walletChart.setVisibility(View.GONE);
                    WalletBinding walletBinding3 = walletActivity.binding;
                    if (walletBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String label = walletActivity.getString(2131755437);
                    TextView chartButton = walletBinding3.chartButton;
                    chartButton.setText(label);
                    // A missing prefs throws before anything is saved, but the chart is already
                    // hidden and relabelled by then.
                    SharedPreferences sharedPreferences = walletActivity.prefs;
                    if (sharedPreferences != null) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, keeping the click from blocking on storage.
                        sharedPreferences.edit().putBoolean("showWalletChart", false).apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                } else {
                    WalletBinding walletBinding4 = walletActivity.binding;
                    if (walletBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    walletBinding4.walletChart.setVisibility(View.VISIBLE);
                    WalletBinding walletBinding5 = walletActivity.binding;
                    if (walletBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The same string 2131755209 is set on the filters button when its panel
                    // opens.
                    String label = walletActivity.getString(2131755209);
                    TextView chartButton = walletBinding5.chartButton;
                    chartButton.setText(label);
                    SharedPreferences sharedPreferences2 = walletActivity.prefs;
                    if (sharedPreferences2 != null) {
                        // Stores true under the same showWalletChart key, so the flag always
                        // matches the visibility just set.
                        sharedPreferences2.edit().putBoolean("showWalletChart", true).apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                // Only ends the activity; no binding or preferences are touched.
                walletActivity.finish();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding6 = walletActivity.binding;
                if (walletBinding6 != null) {
                    // Shows message 2131755481 on the root view; the false flag is passed through
                    // to CurrencyHelper unchanged.
                    CurrencyHelper.showSnackbar(walletBinding6.root, 2131755481, false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding7 = walletActivity.binding;
                if (walletBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Toggles the filters panel the same way as the chart, but nothing is persisted.
                if (walletBinding7.filters.getVisibility() == View.VISIBLE) {
                    WalletBinding walletBinding8 = walletActivity.binding;
                    if (walletBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    walletBinding8.filters.setVisibility(View.GONE);
                    WalletBinding walletBinding9 = walletActivity.binding;
                    if (walletBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // WalletFilterClickListener action 1 compares this same button's text with
                    // string 2131755119 to decide whether to clear every filter.
                    String label = walletActivity.getString(2131755191);
                    TextView filtersButton = walletBinding9.filtersButton;
                    filtersButton.setText(label);
                } else {
                    WalletBinding walletBinding10 = walletActivity.binding;
                    if (walletBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    walletBinding10.filters.setVisibility(View.VISIBLE);
                    WalletBinding walletBinding11 = walletActivity.binding;
                    if (walletBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String label = walletActivity.getString(2131755209);
                    TextView filtersButton = walletBinding11.filtersButton;
                    filtersButton.setText(label);
                    // updateFilterLabel runs only when the panel is shown, not when it is hidden.
                    walletActivity.updateFilterLabel();
                }
                return;
        }
    }
}

/*
 * Toggles one collapsible section of the reports screen on each click. The current visibility of
 * the section's recycler view picks the direction. A visible list is set GONE together with its
 * arrow, and the label switches to the expand text. Otherwise the list and arrow become VISIBLE
 * and the label switches to the collapse text. All three branches run the same steps on different
 * views and read the activity's lateinit binding again before each view.
 */
package app.ui.handlers;

import android.view.View;

import app.binding.ReportsBinding;

import com.kb404.money.R;
import com.kb404.money.ui.ReportsActivity;

import kotlin.jvm.internal.Intrinsics;

// Shows or hides one report section (0 banks, 1 currencies, otherwise stock) and updates its label.
public final class VisibilityToggleListener implements View.OnClickListener {
    /**
     * Chooses the section: 0 banks, 1 currencies, any other value stock.
     */
    public final int variant;
    /**
     * Activity whose binding holds each section's list, arrow and label.
     */
    public final ReportsActivity activity;

    public VisibilityToggleListener(ReportsActivity reportsActivity, int variant) {
        this.variant = variant;
        this.activity = reportsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns on both paths, so no branch runs into the next.
        switch (this.variant) {
            case 0:
                ReportsActivity banksReports = this.activity;
                // Kotlin's parameter check; a null activity fails before the binding is read.
                Intrinsics.checkNotNullParameter(banksReports, "this$0");
                ReportsBinding reportsBinding = banksReports.binding;
                if (reportsBinding == null) {
                    // The binding is lateinit, so reading it before it is set throws
                    // UninitializedPropertyAccessException; the throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                View reportBanksRecView = reportsBinding.banksRecyclerView;
                // A null list field fails here with a NullPointerException naming the view, before
                // any visibility has changed.
                Intrinsics.checkNotNullExpressionValue(reportBanksRecView, "reportBanksRecView");
                // The current visibility of the list alone decides which
                // way the toggle goes. The arrow and label are never read.
                if (reportBanksRecView.getVisibility() == View.VISIBLE) {
                    ReportsBinding reportsBinding2 = banksReports.binding;
                    if (reportsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // With GONE the hidden list takes no layout space and the sections below
                    // move up.
                    reportsBinding2.banksRecyclerView.setVisibility(View.GONE);
                    ReportsBinding reportsBinding3 = banksReports.binding;
                    if (reportsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The arrow follows the list: it is hidden with it here and shown with it on
                    // expand.
                    reportsBinding3.banksArrow.setVisibility(View.GONE);
                    ReportsBinding reportsBinding4 = banksReports.binding;
                    if (reportsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The label names the next action, so after collapsing it offers to expand.
                    reportsBinding4.banksLabel.setText(banksReports.getString(R.string.text_view_visibility_expand));
                } else {
                    // Both INVISIBLE and GONE land here, so an invisible list is also
                    // treated as collapsed and gets expanded.
                    ReportsBinding reportsBinding5 = banksReports.binding;
                    if (reportsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding5.banksRecyclerView.setVisibility(View.VISIBLE);
                    ReportsBinding reportsBinding6 = banksReports.binding;
                    if (reportsBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding6.banksArrow.setVisibility(View.VISIBLE);
                    ReportsBinding reportsBinding7 = banksReports.binding;
                    if (reportsBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // After expanding, the label offers to collapse, which keeps the label and the
                    // list state matched on every click.
                    reportsBinding7.banksLabel.setText(banksReports.getString(R.string.text_view_visibility_collapse));
                    return;
                }
                return;
            case 1:
                ReportsActivity currenciesReports = this.activity;
                Intrinsics.checkNotNullParameter(currenciesReports, "this$0");
                ReportsBinding reportsBinding8 = currenciesReports.binding;
                if (reportsBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                View reportCurrenciesRecView = reportsBinding8.currenciesRecyclerView;
                Intrinsics.checkNotNullExpressionValue(reportCurrenciesRecView, "reportCurrenciesRecView");
                // Same rule as the bank section: only VISIBLE counts as expanded, so both
                // INVISIBLE and GONE lead to expanding.
                if (reportCurrenciesRecView.getVisibility() == View.VISIBLE) {
                    ReportsBinding reportsBinding9 = currenciesReports.binding;
                    if (reportsBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Collapses with GONE as the bank branch does, then hides the arrow and sets
                    // the expand label.
                    reportsBinding9.currenciesRecyclerView.setVisibility(View.GONE);
                    ReportsBinding reportsBinding10 = currenciesReports.binding;
                    if (reportsBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding10.currenciesArrow.setVisibility(View.GONE);
                    ReportsBinding reportsBinding11 = currenciesReports.binding;
                    if (reportsBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding11.currenciesLabel.setText(currenciesReports.getString(R.string.text_view_visibility_expand));
                } else {
                    ReportsBinding reportsBinding12 = currenciesReports.binding;
                    if (reportsBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Expands in the same order as the bank branch: list, then arrow, then
                    // collapse label.
                    reportsBinding12.currenciesRecyclerView.setVisibility(View.VISIBLE);
                    ReportsBinding reportsBinding13 = currenciesReports.binding;
                    if (reportsBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding13.currenciesArrow.setVisibility(View.VISIBLE);
                    ReportsBinding reportsBinding14 = currenciesReports.binding;
                    if (reportsBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding14.currenciesLabel.setText(currenciesReports.getString(R.string.text_view_visibility_collapse));
                    return;
                }
                return;
            // Any variant other than 0 and 1 toggles the stock section, negative values included.
            default:
                ReportsActivity stockReports = this.activity;
                Intrinsics.checkNotNullParameter(stockReports, "this$0");
                ReportsBinding reportsBinding15 = stockReports.binding;
                if (reportsBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                View reportStockRecView = reportsBinding15.stockRecyclerView;
                Intrinsics.checkNotNullExpressionValue(reportStockRecView, "reportStockRecView");
                // Same decision as the other sections, made on the stock list alone.
                if (reportStockRecView.getVisibility() == View.VISIBLE) {
                    ReportsBinding reportsBinding16 = stockReports.binding;
                    if (reportsBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Collapse order matches the other sections: list, arrow, then expand label.
                    reportsBinding16.stockRecyclerView.setVisibility(View.GONE);
                    ReportsBinding reportsBinding17 = stockReports.binding;
                    if (reportsBinding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding17.stockArrow.setVisibility(View.GONE);
                    ReportsBinding reportsBinding18 = stockReports.binding;
                    if (reportsBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding18.stockLabel.setText(stockReports.getString(R.string.text_view_visibility_expand));
                } else {
                    ReportsBinding reportsBinding19 = stockReports.binding;
                    if (reportsBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Expand order matches the other sections: list, arrow, then collapse label.
                    reportsBinding19.stockRecyclerView.setVisibility(View.VISIBLE);
                    ReportsBinding reportsBinding20 = stockReports.binding;
                    if (reportsBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding20.stockArrow.setVisibility(View.VISIBLE);
                    ReportsBinding reportsBinding21 = stockReports.binding;
                    if (reportsBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    reportsBinding21.stockLabel.setText(stockReports.getString(R.string.text_view_visibility_collapse));
                    return;
                }
                return;
        }
    }
}

/*
 * Routes clicks on the wallet screen's filter controls to OperationsAdapter by the action code
 * fixed at construction: 0 currency, 1 reset or forward, 2 from-date, 3 this month, 4 previous
 * month, 5 date range, any other value category. Each branch reads views through the activity's
 * binding and hands the adapter the label to update, the activity's dateFilters set or the label's
 * text, and the walletOpsRv list. Every branch except 1 then calls updateFilterLabel. The
 * activity's binding, allFilters and dateFilters must be initialized before a click; each missing
 * one raises UninitializedPropertyAccessException. The category and currency labels equal to their
 * reset strings mean no filter is set, and a click opens the matching dialog.
 */
package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;

import com.kb404.money.ui.WalletActivity;

import java.util.Date;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import databinding.WalletBinding;

public final class WalletFilterClickListener implements View.OnClickListener {
    // Selects which filter view this listener serves
    public final int action;
    /**
     * Screen whose binding, dateFilters, allFilters and calendar the branches read, and whose
     * updateFilterLabel and dialog methods they call.
     */
    public final WalletActivity activity;
    /**
     * Adapter holding the filter state for the list shown in walletOpsRv.
     */
    public final OperationsAdapter opAdapter;

    /**
     * Takes the activity first; the second constructor takes the adapter first, and both set the
     * same fields.
     */
    public WalletFilterClickListener(WalletActivity walletActivity, OperationsAdapter operationsAdapter, int action) {
        this.action = action;
        this.activity = walletActivity;
        this.opAdapter = operationsAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        OperationsAdapter operationsAdapter = this.opAdapter;
        WalletActivity walletActivity = this.activity;
        // Any action outside 0 to 5, including a negative value, falls through to the category
        // branch.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                WalletBinding walletBinding = walletActivity.binding;
                // A null binding makes the helper throw UninitializedPropertyAccessException, so
                // the following throw null is never reached; every later binding check works the
                // same way.
                if (walletBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A currency label equal to its default string means no type filter is set, so the
                // options dialog opens; otherwise its text is re-applied through setCurrencyFilter.
                if (Intrinsics.areEqual(walletBinding.currencyFilter.getText().toString(), walletActivity.getString(2131755135))) {
                    walletActivity.showCurrencyFilterDialog(operationsAdapter);
                } else {
                    WalletBinding walletBinding2 = walletActivity.binding;
                    if (walletBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView currencyFilter = walletBinding2.currencyFilter;
                    Intrinsics.checkNotNullExpressionValue(currencyFilter, "currencyFilter");
                    WalletBinding walletBinding3 = walletActivity.binding;
                    if (walletBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String currencyText = walletBinding3.currencyFilter.getText().toString();
                    WalletBinding walletBinding4 = walletActivity.binding;
                    if (walletBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView = walletBinding4.walletOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "walletOpsRv");
                    operationsAdapter.setCurrencyFilter(currencyFilter, currencyText, recyclerView, false);
                }
                // Runs on both paths, after the dialog opens or after the currency is re-applied.
                walletActivity.updateFilterLabel();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                WalletBinding walletBinding5 = walletActivity.binding;
                if (walletBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                String filtersText = walletBinding5.filtersButton.getText().toString();
                // The filters button text acts as state: when it equals string 2131755119, every
                // filter is cleared here; any other text forwards the click to filtersHeader.
                if (Intrinsics.areEqual(filtersText, walletActivity.getString(2131755119))) {
                    if (walletActivity.allFilters == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allFilters");
                        throw null;
                    }
                    // Returns every label in allFilters to Typeface.DEFAULT, so label styling is
                    // cleared together with the adapter's filter state below.
                    for (TextView filter : walletActivity.allFilters) {
                        filter.setTypeface(Typeface.DEFAULT);
                    }
                    WalletBinding walletBinding6 = walletActivity.binding;
                    if (walletBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView2 = walletBinding6.walletOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "walletOpsRv");
                    operationsAdapter.resetFilters(recyclerView2);
                    WalletBinding walletBinding7 = walletActivity.binding;
                    if (walletBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Restores the category label to string 2131755108, the value the default
                    // branch compares against before opening showCategoryFilterDialog.
                    String categoryLabel = walletActivity.getString(2131755108);
                    TextView categoryFilter = walletBinding7.categoryFilter;
                    categoryFilter.setText(categoryLabel);
                    WalletBinding walletBinding8 = walletActivity.binding;
                    if (walletBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Restores the currency label to string 2131755135, the value case 0 compares
                    // against.
                    String currencyLabel = walletActivity.getString(2131755135);
                    TextView currencyFilter = walletBinding8.currencyFilter;
                    currencyFilter.setText(currencyLabel);
                    WalletBinding walletBinding9 = walletActivity.binding;
                    if (walletBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The button now reads 2131755209 rather than 2131755119, so a second click
                    // takes the forwarding branch instead of clearing again.
                    String filtersLabel = walletActivity.getString(2131755209);
                    TextView filtersButton = walletBinding9.filtersButton;
                    filtersButton.setText(filtersLabel);
                } else {
                    WalletBinding walletBinding10 = walletActivity.binding;
                    if (walletBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // callOnClick runs whatever OnClickListener filtersHeader has, directly;
                    // nothing is cleared on this path.
                    walletBinding10.filtersHeader.callOnClick();
                }
                // Unlike every other branch, this one returns without calling updateFilterLabel.
                return;
            case 2:
                // Reads the adapter field again instead of the local; both refer to the same
                // object.
                OperationsAdapter operationsAdapter2 = this.opAdapter;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding11 = walletActivity.binding;
                if (walletBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView fromDateFilter = walletBinding11.fromDateFilter;
                // Cases 2 to 5 all pass this same dateFilters set object, so they share the date
                // choices it holds.
                Set set = walletActivity.dateFilters;
                if (set == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding12 = walletActivity.binding;
                if (walletBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView3 = walletBinding12.walletOpsRv;
                // The start date is taken from the activity's calendar at click time.
                Date time = walletActivity.calendar.getTime();
                Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
                // The adapter's pendingDateRefresh flag is cleared before applyDateRange runs, so
                // that call sees it false; startOfDay is applied to the calendar's Date for the
                // first bound and null is passed as the second.
                operationsAdapter2.pendingDateRefresh = false;
                operationsAdapter2.applyDateRange(fromDateFilter, OperationsAdapter.startOfDay(time), null, set, recyclerView3);
                walletActivity.updateFilterLabel();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding13 = walletActivity.binding;
                if (walletBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView monthFilter = walletBinding13.currentMonthFilter;
                Intrinsics.checkNotNullExpressionValue(monthFilter, "currentMonthFilter");
                Set set2 = walletActivity.dateFilters;
                if (set2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding14 = walletActivity.binding;
                if (walletBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView4 = walletBinding14.walletOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView4, "walletOpsRv");
                // Same flow as the category screen's month filter, but against walletOpsRv.
                operationsAdapter.filterThisMonth(monthFilter, set2, recyclerView4);
                walletActivity.updateFilterLabel();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding15 = walletActivity.binding;
                if (walletBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView previousMonthFilter = walletBinding15.previousMonthFilter;
                Intrinsics.checkNotNullExpressionValue(previousMonthFilter, "previousMonthFilter");
                Set set3 = walletActivity.dateFilters;
                if (set3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding16 = walletActivity.binding;
                if (walletBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView5 = walletBinding16.walletOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView5, "walletOpsRv");
                // Same as case 3 with the previous-month label and adapter method.
                operationsAdapter.filterPreviousMonth(previousMonthFilter, set3, recyclerView5);
                walletActivity.updateFilterLabel();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding17 = walletActivity.binding;
                if (walletBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView periodFilter = walletBinding17.datePeriodFilter;
                Intrinsics.checkNotNullExpressionValue(periodFilter, "datePeriodFilter");
                Set set4 = walletActivity.dateFilters;
                if (set4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding18 = walletActivity.binding;
                if (walletBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView6 = walletBinding18.walletOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView6, "walletOpsRv");
                // The activity is passed as well as the label, set and list; updateFilterLabel
                // below runs as soon as this call returns.
                operationsAdapter.showDateRangePicker(walletActivity, periodFilter, set4, recyclerView6);
                walletActivity.updateFilterLabel();
                return;
            default:
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                WalletBinding walletBinding19 = walletActivity.binding;
                if (walletBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A category label equal to its reset string 2131755108 means no category is
                // chosen, so the dialog opens; otherwise the label's current text goes back to
                // setCategoryFilter.
                if (Intrinsics.areEqual(walletBinding19.categoryFilter.getText().toString(), walletActivity.getString(2131755108))) {
                    walletActivity.showCategoryFilterDialog(operationsAdapter);
                } else {
                    WalletBinding walletBinding20 = walletActivity.binding;
                    if (walletBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView categoryFilter = walletBinding20.categoryFilter;
                    Intrinsics.checkNotNullExpressionValue(categoryFilter, "categoryFilter");
                    WalletBinding walletBinding21 = walletActivity.binding;
                    if (walletBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String categoryText = walletBinding21.categoryFilter.getText().toString();
                    WalletBinding walletBinding22 = walletActivity.binding;
                    if (walletBinding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView7 = walletBinding22.walletOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView7, "walletOpsRv");
                    // The label view and its text come from the same binding, so the adapter
                    // receives the category exactly as displayed.
                    operationsAdapter.setCategoryFilter(categoryFilter, categoryText, recyclerView7, false);
                }
                walletActivity.updateFilterLabel();
                return;
        }
    }

    /**
     * Same fields as the first constructor with the parameters in the other order; action keeps
     * its meaning.
     */
    public WalletFilterClickListener(OperationsAdapter operationsAdapter, WalletActivity walletActivity, int action) {
        this.action = action;
        this.opAdapter = operationsAdapter;
        this.activity = walletActivity;
    }
}

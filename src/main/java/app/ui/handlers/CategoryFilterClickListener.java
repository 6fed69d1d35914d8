/*
 * Routes clicks on the category screen's filter controls to OperationsAdapter, choosing the branch
 * by the action code fixed at construction: 0 resets or forwards, 1 this month, 2 previous month,
 * 3 date range, 4 wallet, and any other value currency. Each branch reads views through the
 * activity's binding and hands the adapter the label to update, the activity's dateFilters set or
 * the label's own text, and the categoryOpsRv list. Every branch except 0 then calls
 * updateAllFilterLabel, so the summary label follows the change. The activity's binding,
 * allFilters and dateFilters must be initialized before any click; each missing one raises
 * UninitializedPropertyAccessException. The wallet and currency labels double as state: text equal
 * to the string they are reset to opens a choice list instead of re-applying a filter.
 */
package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;

import com.kb404.money.ui.CategoryActivity;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import bindings.CategoryBinding;

/**
 * One class covers all six behaviours, so the same type can be attached to every filter control on
 * the screen and told apart only by action.
 */
public final class CategoryFilterClickListener implements View.OnClickListener {
    // Selects which filter view this listener serves
    public final int action;
    /**
     * Screen whose binding, allFilters and dateFilters the branches read, and whose
     * updateAllFilterLabel, showRightChoices and showLeftChoices they call.
     */
    public final CategoryActivity activity;
    /**
     * Adapter that holds the filter state and applies or clears it on the list shown in
     * categoryOpsRv.
     */
    public final OperationsAdapter opAdapter;

    /**
     * Takes the activity first; the second constructor takes the adapter first, and both set the
     * same three fields.
     */
    public CategoryFilterClickListener(CategoryActivity categoryActivity, OperationsAdapter operationsAdapter, int action) {
        this.action = action;
        this.activity = categoryActivity;
        this.opAdapter = operationsAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        OperationsAdapter operationsAdapter = this.opAdapter;
        CategoryActivity categoryActivity = this.activity;
        // Any action outside 0 to 4, including a negative value, falls through to the currency
        // branch.
        switch (this.action) {
            case 0:
                // Each check throws if its field is null, before any view is read.
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding = categoryActivity.binding;
                // A null binding means the activity's views are not set up yet; the helper throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (categoryBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                String filtersText = categoryBinding.filtersButton.getText().toString();
                // The filters button text acts as state: when it equals string 2131755119, every
                // filter is cleared here; any other text forwards the click to filtersHeader.
                if (Intrinsics.areEqual(filtersText, categoryActivity.getString(2131755119))) {
                    if (categoryActivity.allFilters == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allFilters");
                        throw null;
                    }
                    // Returns every label in allFilters to Typeface.DEFAULT before the adapter
                    // drops its own filter state, so label styling and adapter state are cleared
                    // together.
                    for (TextView filter : categoryActivity.allFilters) {
                        filter.setTypeface(Typeface.DEFAULT);
                    }
                    CategoryBinding categoryBinding2 = categoryActivity.binding;
                    if (categoryBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView = categoryBinding2.categoryOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "categoryOpsRv");
                    // The adapter clears its filters against categoryOpsRv, the list whose rows
                    // they govern.
                    operationsAdapter.resetFilters(recyclerView);
                    CategoryBinding categoryBinding3 = categoryActivity.binding;
                    if (categoryBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Restores the wallet label to string 2131755484, the exact value the action 4
                    // branch compares against to decide between opening showRightChoices and
                    // re-applying a wallet.
                    String walletLabel = categoryActivity.getString(2131755484);
                    TextView walletFilter = categoryBinding3.walletFilter;
                    walletFilter.setText(walletLabel);
                    CategoryBinding categoryBinding4 = categoryActivity.binding;
                    if (categoryBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Restores the currency label to string 2131755135, the value the default
                    // branch compares against.
                    String currencyLabel = categoryActivity.getString(2131755135);
                    TextView currencyFilter = categoryBinding4.currencyFilter;
                    currencyFilter.setText(currencyLabel);
                    CategoryBinding categoryBinding5 = categoryActivity.binding;
                    if (categoryBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The button now reads 2131755209 rather than 2131755119, so a second click on
                    // it takes the forwarding branch instead of clearing again.
                    String filtersLabel = categoryActivity.getString(2131755209);
                    TextView filtersButton = categoryBinding5.filtersButton;
                    filtersButton.setText(filtersLabel);
                } else {
                    CategoryBinding categoryBinding6 = categoryActivity.binding;
                    if (categoryBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // callOnClick runs whatever OnClickListener filtersHeader has, directly and
                    // without the sound feedback performClick would add; nothing is cleared on
                    // this path.
                    categoryBinding6.filtersHeader.callOnClick();
                }
                // Unlike every other branch, this one returns without calling
                // updateAllFilterLabel.
                return;
            case 1:
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                CategoryBinding categoryBinding7 = categoryActivity.binding;
                if (categoryBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView monthFilter = categoryBinding7.currentMonthFilter;
                Intrinsics.checkNotNullExpressionValue(monthFilter, "currentMonthFilter");
                // Cases 1 to 3 all pass this same dateFilters set object, so a date choice made by
                // one branch is in the set the others receive.
                Set set = categoryActivity.dateFilters;
                if (set == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                CategoryBinding categoryBinding8 = categoryActivity.binding;
                if (categoryBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView2 = categoryBinding8.categoryOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "categoryOpsRv");
                // The adapter gets the month label, the shared date set and the list in that
                // order; the label's own text is not read here.
                operationsAdapter.filterThisMonth(monthFilter, set, recyclerView2);
                // Called after the adapter so the summary label reflects the filter just applied.
                categoryActivity.updateAllFilterLabel();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                CategoryBinding categoryBinding9 = categoryActivity.binding;
                if (categoryBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView previousMonthFilter = categoryBinding9.previousMonthFilter;
                Intrinsics.checkNotNullExpressionValue(previousMonthFilter, "previousMonthFilter");
                Set set2 = categoryActivity.dateFilters;
                if (set2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                CategoryBinding categoryBinding10 = categoryActivity.binding;
                if (categoryBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView3 = categoryBinding10.categoryOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView3, "categoryOpsRv");
                // Same flow as case 1, with the previous-month label and adapter method.
                operationsAdapter.filterPreviousMonth(previousMonthFilter, set2, recyclerView3);
                categoryActivity.updateAllFilterLabel();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                CategoryBinding categoryBinding11 = categoryActivity.binding;
                if (categoryBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView periodFilter = categoryBinding11.datePeriodFilter;
                Intrinsics.checkNotNullExpressionValue(periodFilter, "datePeriodFilter");
                Set set3 = categoryActivity.dateFilters;
                if (set3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                CategoryBinding categoryBinding12 = categoryActivity.binding;
                if (categoryBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView4 = categoryBinding12.categoryOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView4, "categoryOpsRv");
                // The activity is passed as well as the label, set and list; updateAllFilterLabel
                // below runs as soon as this call returns.
                operationsAdapter.showDateRangePicker(categoryActivity, periodFilter, set3, recyclerView4);
                categoryActivity.updateAllFilterLabel();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding13 = categoryActivity.binding;
                if (categoryBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A wallet label equal to its reset string 2131755484 means no wallet is chosen,
                // so showRightChoices opens; otherwise the label's current text goes back to
                // setAccountFilter, re-applying the wallet it names.
                if (Intrinsics.areEqual(categoryBinding13.walletFilter.getText().toString(), categoryActivity.getString(2131755484))) {
                    categoryActivity.showRightChoices(operationsAdapter);
                } else {
                    CategoryBinding categoryBinding14 = categoryActivity.binding;
                    if (categoryBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView walletFilter = categoryBinding14.walletFilter;
                    Intrinsics.checkNotNullExpressionValue(walletFilter, "walletFilter");
                    CategoryBinding categoryBinding15 = categoryActivity.binding;
                    if (categoryBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String walletText = categoryBinding15.walletFilter.getText().toString();
                    CategoryBinding categoryBinding16 = categoryActivity.binding;
                    if (categoryBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView5 = categoryBinding16.categoryOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView5, "categoryOpsRv");
                    // The label view and its text are read from the same binding, so the adapter
                    // receives the wallet exactly as displayed.
                    operationsAdapter.setAccountFilter(walletFilter, walletText, recyclerView5, false);
                }
                // Runs on both paths, after the choices open or after the wallet is re-applied.
                categoryActivity.updateAllFilterLabel();
                return;
            default:
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding17 = categoryActivity.binding;
                if (categoryBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Mirrors the wallet branch for currency: a label equal to 2131755135 opens
                // showLeftChoices, any other text is re-applied through setCurrencyFilter.
                if (Intrinsics.areEqual(categoryBinding17.currencyFilter.getText().toString(), categoryActivity.getString(2131755135))) {
                    categoryActivity.showLeftChoices(operationsAdapter);
                } else {
                    CategoryBinding categoryBinding18 = categoryActivity.binding;
                    if (categoryBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView currencyFilter = categoryBinding18.currencyFilter;
                    Intrinsics.checkNotNullExpressionValue(currencyFilter, "currencyFilter");
                    CategoryBinding categoryBinding19 = categoryActivity.binding;
                    if (categoryBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String currencyText = categoryBinding19.currencyFilter.getText().toString();
                    CategoryBinding categoryBinding20 = categoryActivity.binding;
                    if (categoryBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView6 = categoryBinding20.categoryOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView6, "categoryOpsRv");
                    operationsAdapter.setCurrencyFilter(currencyFilter, currencyText, recyclerView6, false);
                }
                categoryActivity.updateAllFilterLabel();
                return;
        }
    }

    /**
     * Same fields as the first constructor with the parameters in the other order; action keeps
     * the same meaning.
     */
    public CategoryFilterClickListener(OperationsAdapter operationsAdapter, CategoryActivity categoryActivity, int action) {
        this.action = action;
        this.opAdapter = operationsAdapter;
        this.activity = categoryActivity;
    }
}

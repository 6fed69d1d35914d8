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
 * One click handler shared by several filter views of a category screen, chosen by action. Every
 * branch reads the activity binding and throws if it is still null, so the listener must only fire
 * after the binding is set.
 */
public final class CategoryFilterClickListener implements View.OnClickListener {
    // Selects which filter view this listener serves
    public final int action;
    public final CategoryActivity activity;
    public final OperationsAdapter opAdapter;

    /**
     * Parameter order here is activity, adapter, action; the second constructor takes adapter
     * first and stores the same three fields.
     */
    public CategoryFilterClickListener(CategoryActivity categoryActivity, OperationsAdapter operationsAdapter, int i) {
        this.action = i;
        this.activity = categoryActivity;
        this.opAdapter = operationsAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        OperationsAdapter operationsAdapter = this.opAdapter;
        CategoryActivity categoryActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = CategoryActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding = categoryActivity.binding;
                if (categoryBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The filters button doubles as a reset control: when its label equals the string
                // compared below, all filters are cleared; otherwise the tap is forwarded to the
                // filters header.
                String charSequence = categoryBinding.filtersButton.getText().toString();
                if (Intrinsics.areEqual(charSequence, categoryActivity.getString(2131755119))) {
                    if (categoryActivity.allFilters == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allFilters");
                        throw null;
                    }
                    // Plain typeface marks a filter chip as inactive, so every chip is reset
                    // before the adapter drops its filters.
                    for (TextView textView : categoryActivity.allFilters) {
                        textView.setTypeface(Typeface.DEFAULT);
                    }
                    CategoryBinding categoryBinding2 = categoryActivity.binding;
                    if (categoryBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView = categoryBinding2.categoryOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "categoryOpsRv");
                    // The adapter reset runs before the labels are rewritten, so the wallet and
                    // currency labels show their default text only once filtering is gone.
                    operationsAdapter.resetFilters(recyclerView);
                    CategoryBinding categoryBinding3 = categoryActivity.binding;
                    if (categoryBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The wallet and currency labels get back the same default strings that cases
                    // 4 and the default branch compare against to decide between opening a chooser
                    // and re-applying a filter.
                    String string2 = categoryActivity.getString(2131755484);
                    TextView textView2 = categoryBinding3.walletFilter;
                    textView2.setText(string2);
                    CategoryBinding categoryBinding4 = categoryActivity.binding;
                    if (categoryBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String string3 = categoryActivity.getString(2131755135);
                    TextView textView3 = categoryBinding4.currencyFilter;
                    textView3.setText(string3);
                    CategoryBinding categoryBinding5 = categoryActivity.binding;
                    if (categoryBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String string4 = categoryActivity.getString(2131755209);
                    TextView textView4 = categoryBinding5.filtersButton;
                    textView4.setText(string4);
                } else {
                    CategoryBinding categoryBinding6 = categoryActivity.binding;
                    if (categoryBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Forwards to the header click handler, so both controls behave the same when
                    // no reset applies.
                    categoryBinding6.filtersHeader.callOnClick();
                }
                return;
            case 1:
                int i2 = CategoryActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                CategoryBinding categoryBinding7 = categoryActivity.binding;
                if (categoryBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView5 = categoryBinding7.currentMonthFilter;
                Intrinsics.checkNotNullExpressionValue(textView5, "currentMonthFilter");
                // dateFilters is passed so the adapter can treat the month and period chips as one
                // group; a null set throws before anything changes.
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
                operationsAdapter.filterThisMonth(textView5, set, recyclerView2);
                // Runs after every filter change so the filters button label reflects whether any
                // filter is active.
                categoryActivity.updateAllFilterLabel();
                return;
            case 2:
                int i3 = CategoryActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                CategoryBinding categoryBinding9 = categoryActivity.binding;
                if (categoryBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView6 = categoryBinding9.previousMonthFilter;
                Intrinsics.checkNotNullExpressionValue(textView6, "previousMonthFilter");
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
                operationsAdapter.filterPreviousMonth(textView6, set2, recyclerView3);
                categoryActivity.updateAllFilterLabel();
                return;
            case 3:
                int i4 = CategoryActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                CategoryBinding categoryBinding11 = categoryActivity.binding;
                if (categoryBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView7 = categoryBinding11.datePeriodFilter;
                Intrinsics.checkNotNullExpressionValue(textView7, "datePeriodFilter");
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
                // The label refresh runs right after the picker is shown, so it may run before a
                // range is chosen.
                operationsAdapter.showDateRangePicker(categoryActivity, textView7, set3, recyclerView4);
                categoryActivity.updateAllFilterLabel();
                return;
            case 4:
                int i5 = CategoryActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding13 = categoryActivity.binding;
                if (categoryBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A label equal to its default string means no wallet filter is set, so the
                // choices dialog opens; otherwise the current label text is re-applied as the
                // filter.
                if (Intrinsics.areEqual(categoryBinding13.walletFilter.getText().toString(), categoryActivity.getString(2131755484))) {
                    categoryActivity.showRightChoices(operationsAdapter);
                } else {
                    CategoryBinding categoryBinding14 = categoryActivity.binding;
                    if (categoryBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView textView8 = categoryBinding14.walletFilter;
                    Intrinsics.checkNotNullExpressionValue(textView8, "walletFilter");
                    CategoryBinding categoryBinding15 = categoryActivity.binding;
                    if (categoryBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String charSequence2 = categoryBinding15.walletFilter.getText().toString();
                    CategoryBinding categoryBinding16 = categoryActivity.binding;
                    if (categoryBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView5 = categoryBinding16.categoryOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView5, "categoryOpsRv");
                    // The last argument is false on every call from this handler.
                    operationsAdapter.setAccountFilter(textView8, charSequence2, recyclerView5, false);
                }
                categoryActivity.updateAllFilterLabel();
                return;
            default:
                int i6 = CategoryActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding17 = categoryActivity.binding;
                if (categoryBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Same pattern as the wallet filter: the default label opens the choices dialog,
                // any other text is re-applied as the type filter.
                if (Intrinsics.areEqual(categoryBinding17.currencyFilter.getText().toString(), categoryActivity.getString(2131755135))) {
                    categoryActivity.showLeftChoices(operationsAdapter);
                } else {
                    CategoryBinding categoryBinding18 = categoryActivity.binding;
                    if (categoryBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView textView9 = categoryBinding18.currencyFilter;
                    Intrinsics.checkNotNullExpressionValue(textView9, "currencyFilter");
                    CategoryBinding categoryBinding19 = categoryActivity.binding;
                    if (categoryBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String charSequence3 = categoryBinding19.currencyFilter.getText().toString();
                    CategoryBinding categoryBinding20 = categoryActivity.binding;
                    if (categoryBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView6 = categoryBinding20.categoryOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView6, "categoryOpsRv");
                    operationsAdapter.setCurrencyFilter(textView9, charSequence3, recyclerView6, false);
                }
                categoryActivity.updateAllFilterLabel();
                return;
        }
    }

    /**
     * Same fields as the first constructor with the first two parameters swapped; both must stay
     * to keep callers using either order compiling.
     */
    public CategoryFilterClickListener(OperationsAdapter operationsAdapter, CategoryActivity categoryActivity, int i) {
        this.action = i;
        this.opAdapter = operationsAdapter;
        this.activity = categoryActivity;
    }
}

package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;

import com.kb404.money.ui.CategoryActivity;

import java.util.Set;

import Y1.h_2;
import databinding.CategoryBinding;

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
                h_2.e(categoryActivity, "this$0");
                h_2.e(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding = categoryActivity.binding;
                if (categoryBinding == null) {
                    h_2.h("b");
                    throw null;
                }
                // The filters button doubles as a reset control: when its label equals the string
                // compared below, all filters are cleared; otherwise the tap is forwarded to the
                // filters header.
                String charSequence = categoryBinding.filtersButton.getText().toString();
                if (h_2.a(charSequence, categoryActivity.getString(2131755119))) {
                    if (categoryActivity.allFilters == null) {
                        h_2.h("allFilters");
                        throw null;
                    }
                    // Plain typeface marks a filter chip as inactive, so every chip is reset
                    // before the adapter drops its filters.
                    for (TextView textView : categoryActivity.allFilters) {
                        textView.setTypeface(Typeface.DEFAULT);
                    }
                    CategoryBinding categoryBinding2 = categoryActivity.binding;
                    if (categoryBinding2 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    RecyclerView recyclerView = categoryBinding2.categoryOpsRv;
                    h_2.d(recyclerView, "categoryOpsRv");
                    // The adapter reset runs before the labels are rewritten, so the wallet and
                    // currency labels show their default text only once filtering is gone.
                    operationsAdapter.resetFilters(recyclerView);
                    CategoryBinding categoryBinding3 = categoryActivity.binding;
                    if (categoryBinding3 == null) {
                        h_2.h("b");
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
                        h_2.h("b");
                        throw null;
                    }
                    String string3 = categoryActivity.getString(2131755135);
                    TextView textView3 = categoryBinding4.currencyFilter;
                    textView3.setText(string3);
                    CategoryBinding categoryBinding5 = categoryActivity.binding;
                    if (categoryBinding5 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    String string4 = categoryActivity.getString(2131755209);
                    TextView textView4 = categoryBinding5.filtersButton;
                    textView4.setText(string4);
                } else {
                    CategoryBinding categoryBinding6 = categoryActivity.binding;
                    if (categoryBinding6 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    // Forwards to the header click handler, so both controls behave the same when
                    // no reset applies.
                    categoryBinding6.filtersHeader.callOnClick();
                }
                return;
            case 1:
                int i2 = CategoryActivity.DEFAULT_MODE;
                h_2.e(operationsAdapter, "$opAdapter");
                h_2.e(categoryActivity, "this$0");
                CategoryBinding categoryBinding7 = categoryActivity.binding;
                if (categoryBinding7 == null) {
                    h_2.h("b");
                    throw null;
                }
                TextView textView5 = categoryBinding7.currentMonthFilter;
                h_2.d(textView5, "currentMonthFilter");
                // dateFilters is passed so the adapter can treat the month and period chips as one
                // group; a null set throws before anything changes.
                Set set = categoryActivity.dateFilters;
                if (set == null) {
                    h_2.h("dateFilters");
                    throw null;
                }
                CategoryBinding categoryBinding8 = categoryActivity.binding;
                if (categoryBinding8 == null) {
                    h_2.h("b");
                    throw null;
                }
                RecyclerView recyclerView2 = categoryBinding8.categoryOpsRv;
                h_2.d(recyclerView2, "categoryOpsRv");
                operationsAdapter.filterThisMonth(textView5, set, recyclerView2);
                // Runs after every filter change so the filters button label reflects whether any
                // filter is active.
                categoryActivity.updateAllFilterLabel();
                return;
            case 2:
                int i3 = CategoryActivity.DEFAULT_MODE;
                h_2.e(operationsAdapter, "$opAdapter");
                h_2.e(categoryActivity, "this$0");
                CategoryBinding categoryBinding9 = categoryActivity.binding;
                if (categoryBinding9 == null) {
                    h_2.h("b");
                    throw null;
                }
                TextView textView6 = categoryBinding9.previousMonthFilter;
                h_2.d(textView6, "previousMonthFilter");
                Set set2 = categoryActivity.dateFilters;
                if (set2 == null) {
                    h_2.h("dateFilters");
                    throw null;
                }
                CategoryBinding categoryBinding10 = categoryActivity.binding;
                if (categoryBinding10 == null) {
                    h_2.h("b");
                    throw null;
                }
                RecyclerView recyclerView3 = categoryBinding10.categoryOpsRv;
                h_2.d(recyclerView3, "categoryOpsRv");
                operationsAdapter.filterPreviousMonth(textView6, set2, recyclerView3);
                categoryActivity.updateAllFilterLabel();
                return;
            case 3:
                int i4 = CategoryActivity.DEFAULT_MODE;
                h_2.e(operationsAdapter, "$opAdapter");
                h_2.e(categoryActivity, "this$0");
                CategoryBinding categoryBinding11 = categoryActivity.binding;
                if (categoryBinding11 == null) {
                    h_2.h("b");
                    throw null;
                }
                TextView textView7 = categoryBinding11.datePeriodFilter;
                h_2.d(textView7, "datePeriodFilter");
                Set set3 = categoryActivity.dateFilters;
                if (set3 == null) {
                    h_2.h("dateFilters");
                    throw null;
                }
                CategoryBinding categoryBinding12 = categoryActivity.binding;
                if (categoryBinding12 == null) {
                    h_2.h("b");
                    throw null;
                }
                RecyclerView recyclerView4 = categoryBinding12.categoryOpsRv;
                h_2.d(recyclerView4, "categoryOpsRv");
                // The label refresh runs right after the picker is shown, so it may run before a
                // range is chosen.
                operationsAdapter.showDateRangePicker(categoryActivity, textView7, set3, recyclerView4);
                categoryActivity.updateAllFilterLabel();
                return;
            case 4:
                int i5 = CategoryActivity.DEFAULT_MODE;
                h_2.e(categoryActivity, "this$0");
                h_2.e(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding13 = categoryActivity.binding;
                if (categoryBinding13 == null) {
                    h_2.h("b");
                    throw null;
                }
                // A label equal to its default string means no wallet filter is set, so the
                // choices dialog opens; otherwise the current label text is re-applied as the
                // filter.
                if (h_2.a(categoryBinding13.walletFilter.getText().toString(), categoryActivity.getString(2131755484))) {
                    categoryActivity.showRightChoices(operationsAdapter);
                } else {
                    CategoryBinding categoryBinding14 = categoryActivity.binding;
                    if (categoryBinding14 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    TextView textView8 = categoryBinding14.walletFilter;
                    h_2.d(textView8, "walletFilter");
                    CategoryBinding categoryBinding15 = categoryActivity.binding;
                    if (categoryBinding15 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    String charSequence2 = categoryBinding15.walletFilter.getText().toString();
                    CategoryBinding categoryBinding16 = categoryActivity.binding;
                    if (categoryBinding16 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    RecyclerView recyclerView5 = categoryBinding16.categoryOpsRv;
                    h_2.d(recyclerView5, "categoryOpsRv");
                    // The last argument is false on every call from this handler.
                    operationsAdapter.setAccountFilter(textView8, charSequence2, recyclerView5, false);
                }
                categoryActivity.updateAllFilterLabel();
                return;
            default:
                int i6 = CategoryActivity.DEFAULT_MODE;
                h_2.e(categoryActivity, "this$0");
                h_2.e(operationsAdapter, "$opAdapter");
                CategoryBinding categoryBinding17 = categoryActivity.binding;
                if (categoryBinding17 == null) {
                    h_2.h("b");
                    throw null;
                }
                // Same pattern as the wallet filter: the default label opens the choices dialog,
                // any other text is re-applied as the type filter.
                if (h_2.a(categoryBinding17.currencyFilter.getText().toString(), categoryActivity.getString(2131755135))) {
                    categoryActivity.showLeftChoices(operationsAdapter);
                } else {
                    CategoryBinding categoryBinding18 = categoryActivity.binding;
                    if (categoryBinding18 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    TextView textView9 = categoryBinding18.currencyFilter;
                    h_2.d(textView9, "currencyFilter");
                    CategoryBinding categoryBinding19 = categoryActivity.binding;
                    if (categoryBinding19 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    String charSequence3 = categoryBinding19.currencyFilter.getText().toString();
                    CategoryBinding categoryBinding20 = categoryActivity.binding;
                    if (categoryBinding20 == null) {
                        h_2.h("b");
                        throw null;
                    }
                    RecyclerView recyclerView6 = categoryBinding20.categoryOpsRv;
                    h_2.d(recyclerView6, "categoryOpsRv");
                    operationsAdapter.setTypeFilter(textView9, charSequence3, recyclerView6, false);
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

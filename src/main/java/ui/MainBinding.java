/*
 * Holds typed references to the main screen's views, so callers reach them without repeated
 * lookups. inflate builds the view tree, and bind finds each child by id and passes them to the
 * constructor in its positional order. The constructor stores every view under its own field and,
 * for most views, under one or more alias fields. Aliases share one view object, so a change made
 * through any alias shows on screen under all of its names.
 */
package ui;

import static binding.Views.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class MainBinding {
    public final Button actionButton;
    public final AutoCompleteTextView nameInput;
    public final Spinner categorySpinner;
    public final ConstraintLayout filters;
    public final EditText sumInput;
    public final TextView walletFilter;
    public final TextView previousMonthFilter;
    public final ImageButton dateButton;
    public final ConstraintLayout root;
    public final GridLayout summaryGrid;
    public final GridView walletGrid;
    public final RecyclerView operationsList;
    public final Spinner typeSpinner;
    public final TextView categoryFilter;
    public final TextView currencyFilter;
    public final TextView filterToggle;
    public final TextView dayText;
    public final TextView datePeriodFilter;
    public final TextView currentMonthFilter;

    // Second names that the activity and the handlers use for some of the views above (the
    // binding of layout activity_main).
    public final Button firstButton;
    public final Button button;
    public final TextView filterDay;
    public final TextView filterWeek;
    public final TextView typeFilter;
    public final TextView monthView;
    public final TextView yearView;
    public final AutoCompleteTextView commentInput;
    public final AutoCompleteTextView categoryView;
    public final AutoCompleteTextView searchInput;
    public final EditText amountInput;
    public final Spinner spinner1Holder;
    public final Spinner walletSpinner;
    public final TextView summaryView;
    public final RecyclerView opsRecView;
    public final RecyclerView opList;
    public final GridLayout toggleButton;
    public final TextView filterLabel;
    public final TextView filterAll;
    public final TextView accountFilter;

    /**
     * Each argument goes to the field of the same name and to that field's second names. Callers
     * must pass views in this positional order.
     */
    public MainBinding(ConstraintLayout root, Button actionButton, TextView categoryFilter, TextView currencyFilter, TextView currentMonthFilter, TextView datePeriodFilter, ConstraintLayout filters, Spinner categorySpinner, ImageButton dateButton, TextView dayText, AutoCompleteTextView nameInput, EditText sumInput, Spinner walletSpinner, TextView previousMonthFilter, RecyclerView operationsList, GridLayout summaryGrid, TextView filterToggle, TextView walletFilter, GridView walletGrid) {
        this.root = root;
        this.actionButton = actionButton;
        this.categoryFilter = categoryFilter;
        this.currencyFilter = currencyFilter;
        this.currentMonthFilter = currentMonthFilter;
        this.datePeriodFilter = datePeriodFilter;
        this.filters = filters;
        // The first Spinner argument (categories) goes to typeSpinner and categorySpinner; the later one (wallets) to walletSpinner.
        this.typeSpinner = categorySpinner;
        this.dateButton = dateButton;
        this.dayText = dayText;
        this.nameInput = nameInput;
        this.sumInput = sumInput;
        this.categorySpinner = categorySpinner;
        this.previousMonthFilter = previousMonthFilter;
        this.operationsList = operationsList;
        this.summaryGrid = summaryGrid;
        this.filterToggle = filterToggle;
        this.walletFilter = walletFilter;
        this.walletGrid = walletGrid;
        // firstButton and button are both the add button passed as actionButton.
        this.firstButton = this.button = actionButton;
        // filterDay is the category filter view itself, not a separate day view.
        this.filterDay = categoryFilter;
        // filterWeek and typeFilter both point to the currency filter.
        this.filterWeek = this.typeFilter = currencyFilter;
        // monthView is the current-month filter, and yearView below is the date-period filter.
        this.monthView = currentMonthFilter;
        this.yearView = datePeriodFilter;
        // Three alias names for the single title input, so text set through one of them is read
        // back through the others.
        this.commentInput = this.categoryView = this.searchInput = nameInput;
        this.amountInput = sumInput;
        // spinner1Holder and walletSpinner both hold the wallet spinner argument.
        this.spinner1Holder = this.walletSpinner = walletSpinner;
        // summaryView is the previous-month filter text view.
        this.summaryView = previousMonthFilter;
        // opsRecView and opList are the same operations list as operationsList.
        this.opsRecView = this.opList = operationsList;
        // toggleButton is the GridLayout that bind finds by filters_header, not a button.
        this.toggleButton = summaryGrid;
        this.filterLabel = filterToggle;
        // filterAll and accountFilter both point to the wallet filter.
        this.filterAll = this.accountFilter = walletFilter;
    }

    /**
     * bind passes the inflated view itself as the root, so this returns the top of the layout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the returned root has no parent layout params.
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false even when attaching and then added by hand, so
        // bind always receives the layout root. With attachToParent true, parent must not be null,
        // or addView fails.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks the views of activity_main up by id and hands them over in the constructor's order. */
    public static MainBinding bind(View view) {
        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        // add_button fills actionButton, title_input fills nameInput, filters_header fills
        // summaryGrid and ops_list fills operationsList.
        return new MainBinding((ConstraintLayout) view, required(view, R.id.add_button), required(view, R.id.category_filter),
                required(view, R.id.currency_filter), required(view, R.id.current_month_filter), required(view, R.id.date_period_filter),
                required(view, R.id.filters), required(view, R.id.category_spinner), required(view, R.id.date_button),
                required(view, R.id.day_text), required(view, R.id.title_input), required(view, R.id.sum_input),
                required(view, R.id.wallet_spinner), required(view, R.id.previous_month_filter), required(view, R.id.ops_list),
                required(view, R.id.filters_header), required(view, R.id.filters_toggle), required(view, R.id.wallet_filter),
                required(view, R.id.wallet_grid));
    }
}

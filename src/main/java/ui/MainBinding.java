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
    public final ConstraintLayout contentLayout;
    public final EditText emailInput;
    public final TextView footerView;
    public final TextView hintView;
    public final ImageButton closeButton;
    public final ConstraintLayout rootLayout;
    public final GridLayout gridLayout;
    public final GridView gridView;
    public final RecyclerView itemList;
    public final Spinner typeSpinner;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView infoView;
    public final TextView labelView;
    public final TextView valueView;

    // The names the activity and the handlers use, each an alias of one of the views above
    // (the binding of layout activity_main; ui.md section 5).
    public final ConstraintLayout root;
    public final Button firstButton;
    public final Button button;
    public final TextView filterDay;
    public final TextView categoryFilter;
    public final TextView filterWeek;
    public final TextView typeFilter;
    public final TextView currencyFilter;
    public final TextView monthView;
    public final TextView currentMonthFilter;
    public final TextView yearView;
    public final TextView datePeriodFilter;
    public final ConstraintLayout filters;
    public final ImageButton dateButton;
    public final TextView dayText;
    public final AutoCompleteTextView commentInput;
    public final AutoCompleteTextView categoryView;
    public final AutoCompleteTextView searchInput;
    public final EditText sumInput;
    public final EditText amountInput;
    public final Spinner spinner1Holder;
    public final Spinner walletSpinner;
    public final TextView summaryView;
    public final TextView previousMonthFilter;
    public final RecyclerView operationsList;
    public final RecyclerView opsRecView;
    public final RecyclerView opList;
    public final GridLayout summaryGrid;
    public final GridLayout toggleButton;
    public final TextView filterLabel;
    public final TextView filterToggle;
    public final TextView filterAll;
    public final TextView accountFilter;
    public final TextView walletFilter;
    public final GridView walletGrid;

    /**
     * Fields are set by argument position, not by parameter name. For example, the ImageButton
     * named itemList becomes closeButton, the RecyclerView named footerView becomes itemList, and
     * the TextView named typeSpinner becomes infoView. Callers must pass views in this positional
     * order.
     */
    public MainBinding(ConstraintLayout rootLayout, Button actionButton, TextView titleView, TextView subtitleView, TextView valueView, TextView labelView, ConstraintLayout contentLayout, Spinner categorySpinner, ImageButton itemList, TextView typeSpinner, AutoCompleteTextView titleView2, EditText subtitleView2, Spinner valueView2, TextView hintView, RecyclerView footerView, GridLayout statusView, TextView infoView, TextView nameInput, GridView emailInput) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.contentLayout = contentLayout;
        // The first Spinner argument (categories) goes to typeSpinner and categorySpinner; the later one (wallets) to walletSpinner.
        this.typeSpinner = categorySpinner;
        this.closeButton = itemList;
        this.infoView = typeSpinner;
        this.nameInput = titleView2;
        this.emailInput = subtitleView2;
        this.categorySpinner = categorySpinner;
        this.hintView = hintView;
        this.itemList = footerView;
        this.gridLayout = statusView;
        this.statusView = infoView;
        this.footerView = nameInput;
        this.gridView = emailInput;
        this.root = rootLayout;
        this.firstButton = this.button = actionButton;
        this.filterDay = this.categoryFilter = titleView;
        this.filterWeek = this.typeFilter = this.currencyFilter = subtitleView;
        this.monthView = this.currentMonthFilter = valueView;
        this.yearView = this.datePeriodFilter = labelView;
        this.filters = contentLayout;
        this.dateButton = itemList;
        this.dayText = typeSpinner;
        this.commentInput = this.categoryView = this.searchInput = titleView2;
        this.sumInput = this.amountInput = subtitleView2;
        this.spinner1Holder = this.walletSpinner = valueView2;
        this.summaryView = this.previousMonthFilter = hintView;
        this.operationsList = this.opsRecView = this.opList = footerView;
        this.summaryGrid = this.toggleButton = statusView;
        this.filterLabel = this.filterToggle = infoView;
        this.filterAll = this.accountFilter = this.walletFilter = nameInput;
        this.walletGrid = emailInput;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks the views of activity_main up by id and hands them over in the constructor's order. */
    public static MainBinding bind(View view) {
        return new MainBinding((ConstraintLayout) view, required(view, R.id.add_button), required(view, R.id.category_filter),
                required(view, R.id.currency_filter), required(view, R.id.current_month_filter), required(view, R.id.date_period_filter),
                required(view, R.id.filters), required(view, R.id.category_spinner), required(view, R.id.date_button),
                required(view, R.id.day_text), required(view, R.id.title_input), required(view, R.id.sum_input),
                required(view, R.id.wallet_spinner), required(view, R.id.previous_month_filter), required(view, R.id.ops_list),
                required(view, R.id.filters_header), required(view, R.id.filters_toggle), required(view, R.id.wallet_filter),
                required(view, R.id.wallet_grid));
    }
}

/*
 * Holds the views of the category screen in typed, final fields, many of them under several names.
 * Unlike the other bindings it has no inflate or bind: the caller finds each view and passes it to
 * the public constructor, which copies every argument into each field that names it. The object
 * keeps no other state, so it is only as complete as the arguments it was given.
 */
package bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of activity_category (CategoryActivity binds it by hand). The activity and the
 * handlers name the same views differently; every name is a field holding that view:
 * spinner = typeSpinner, sortSwitch = archiveCheckBox (the archive switch), categoryChart =
 * chartView, operationsRv = categoryOpsRv = operationsList, chartToggle = chartToggleLabel,
 * filtersToggle = filtersButton = filterIndicator, filtersHeader = filterGrid, currentMonthFilter =
 * weekFilter, previousMonthFilter = yearFilter, datePeriodFilter = monthFilter, walletFilter =
 * leftChoiceFilter, currencyFilter = rightChoiceFilter. nameInput, filters, periodTotal,
 * periodAverage, yearTotal and yearAverage hold the views passed as nameEdit, contentLayout,
 * headerText, subHeaderText, summaryText and detailText.
 */
public final class CategoryBinding implements ViewBinding {
    /**
     * The screen's scrolling root, returned by getRoot; the caller passes it as the first
     * constructor argument.
     */
    public final ScrollView root;
    public final Button actionButton;
    public final Button categoryButton;
    public final Button periodButton;
    /**
     * Text written to periodTotal lands in whichever view was passed as headerText: argument
     * order, not the field name, decides which view is shown.
     */
    public final TextView periodTotal;
    public final TextView periodAverage;
    public final TextView yearTotal;
    public final TextView yearAverage;
    /**
     * Aliases share one object, so a listener set through sortSwitch and another set through
     * archiveCheckBox do not coexist; the later call replaces the earlier one.
     */
    public final SwitchMaterial sortSwitch;
    public final SwitchMaterial archiveCheckBox;
    public final AAChartView chartView;
    public final AAChartView categoryChart;
    public final Spinner typeSpinner;
    public final Spinner spinner;
    public final RecyclerView operationsList;
    public final RecyclerView operationsRv;
    public final RecyclerView categoryOpsRv;
    public final EditText nameInput;
    public final TextView rightChoiceFilter;
    public final TextView currencyFilter;
    public final TextView weekFilter;
    public final TextView currentMonthFilter;
    public final TextView monthFilter;
    public final TextView datePeriodFilter;
    public final ConstraintLayout filters;
    public final TextView filterIndicator;
    public final TextView filtersToggle;
    public final TextView filtersButton;
    public final GridLayout filterGrid;
    public final GridLayout filtersHeader;
    public final TextView yearFilter;
    public final TextView previousMonthFilter;
    public final TextView chartToggleLabel;
    public final TextView chartToggle;
    /**
     * One of the few views here with a single name; chartToggleLabel just above it is a different
     * view.
     */
    public final GridLayout chartToggleGrid;
    public final TextView leftChoiceFilter;
    public final TextView walletFilter;

    /**
     * Nothing here checks for null, unlike the required lookups behind the other bindings, so a
     * missing view surfaces only when a handler first uses its field. Many parameters share a type
     * (TextView filters and labels, two GridLayouts), so arguments in the wrong order compile and
     * silently wire the wrong views.
     */
    public CategoryBinding(ScrollView root, Button actionButton, Button categoryButton, Button periodButton,
                           TextView headerText, TextView subHeaderText, TextView summaryText, TextView detailText,
                           SwitchMaterial chartSwitch, AAChartView chartView, Spinner typeSpinner,
                           RecyclerView operationsList, EditText nameEdit, TextView rightChoiceFilter,
                           TextView weekFilter, TextView monthFilter, ConstraintLayout contentLayout,
                           TextView filterIndicator, GridLayout filterGrid, TextView yearFilter,
                           TextView chartToggleLabel, GridLayout chartToggleGrid, TextView leftChoiceFilter) {
        this.root = root;
        this.actionButton = actionButton;
        this.categoryButton = categoryButton;
        this.periodButton = periodButton;
        this.periodTotal = headerText;
        this.periodAverage = subHeaderText;
        this.yearTotal = summaryText;
        this.yearAverage = detailText;
        this.sortSwitch = chartSwitch;
        this.archiveCheckBox = chartSwitch;
        this.chartView = chartView;
        this.categoryChart = chartView;
        this.typeSpinner = typeSpinner;
        this.spinner = typeSpinner;
        // One list gets three names; an adapter or layout manager set through any of them replaces
        // what was set through the others.
        this.operationsList = operationsList;
        this.operationsRv = operationsList;
        this.categoryOpsRv = operationsList;
        this.nameInput = nameEdit;
        this.rightChoiceFilter = rightChoiceFilter;
        this.currencyFilter = rightChoiceFilter;
        this.weekFilter = weekFilter;
        this.currentMonthFilter = weekFilter;
        this.monthFilter = monthFilter;
        this.datePeriodFilter = monthFilter;
        this.filters = contentLayout;
        this.filterIndicator = filterIndicator;
        this.filtersToggle = filterIndicator;
        this.filtersButton = filterIndicator;
        this.filterGrid = filterGrid;
        this.filtersHeader = filterGrid;
        this.yearFilter = yearFilter;
        this.previousMonthFilter = yearFilter;
        this.chartToggleLabel = chartToggleLabel;
        this.chartToggle = chartToggleLabel;
        this.chartToggleGrid = chartToggleGrid;
        this.leftChoiceFilter = leftChoiceFilter;
        this.walletFilter = leftChoiceFilter;
    }

    /**
     * Returns the ScrollView passed first to the constructor.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }
}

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
 * nameInput = nameEdit, spinner = typeSpinner, sortSwitch = archiveCheckBox = chartSwitch (the
 * archive switch), categoryChart = chartView, operationsRv = categoryOpsRv = operationsList,
 * chartToggle = chartToggleLabel, filters = contentLayout, filtersToggle = filtersButton =
 * filterIndicator, filtersHeader = filterGrid, currentMonthFilter = weekFilter,
 * previousMonthFilter = yearFilter, datePeriodFilter = monthFilter, walletFilter =
 * leftChoiceFilter, currencyFilter = rightChoiceFilter, periodTotal = headerText, periodAverage =
 * subHeaderText, yearTotal = summaryText, yearAverage = detailText.
 */
public final class CategoryBinding implements ViewBinding {
    public final ScrollView root;
    public final Button actionButton;
    public final Button categoryButton;
    public final Button periodButton;
    public final TextView headerText;
    public final TextView periodTotal;
    public final TextView subHeaderText;
    public final TextView periodAverage;
    public final TextView summaryText;
    public final TextView yearTotal;
    public final TextView detailText;
    public final TextView yearAverage;
    public final SwitchMaterial chartSwitch;
    public final SwitchMaterial sortSwitch;
    public final SwitchMaterial archiveCheckBox;
    public final AAChartView chartView;
    public final AAChartView categoryChart;
    public final Spinner typeSpinner;
    public final Spinner spinner;
    public final RecyclerView operationsList;
    public final RecyclerView operationsRv;
    public final RecyclerView categoryOpsRv;
    public final EditText nameEdit;
    public final EditText nameInput;
    public final TextView rightChoiceFilter;
    public final TextView currencyFilter;
    public final TextView weekFilter;
    public final TextView currentMonthFilter;
    public final TextView monthFilter;
    public final TextView datePeriodFilter;
    public final ConstraintLayout contentLayout;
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
    public final GridLayout chartToggleGrid;
    public final TextView leftChoiceFilter;
    public final TextView walletFilter;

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
        this.headerText = headerText;
        this.periodTotal = headerText;
        this.subHeaderText = subHeaderText;
        this.periodAverage = subHeaderText;
        this.summaryText = summaryText;
        this.yearTotal = summaryText;
        this.detailText = detailText;
        this.yearAverage = detailText;
        this.chartSwitch = chartSwitch;
        this.sortSwitch = chartSwitch;
        this.archiveCheckBox = chartSwitch;
        this.chartView = chartView;
        this.categoryChart = chartView;
        this.typeSpinner = typeSpinner;
        this.spinner = typeSpinner;
        this.operationsList = operationsList;
        this.operationsRv = operationsList;
        this.categoryOpsRv = operationsList;
        this.nameEdit = nameEdit;
        this.nameInput = nameEdit;
        this.rightChoiceFilter = rightChoiceFilter;
        this.currencyFilter = rightChoiceFilter;
        this.weekFilter = weekFilter;
        this.currentMonthFilter = weekFilter;
        this.monthFilter = monthFilter;
        this.datePeriodFilter = monthFilter;
        this.contentLayout = contentLayout;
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

    @Override
    public ScrollView getRoot() {
        return root;
    }
}

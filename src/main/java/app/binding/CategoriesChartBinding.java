package app.binding;

import android.view.View;

/**
 * View binding of activity_categories_chart (CategoriesChartActivity fills it by hand after
 * new CategoriesChartBinding(0)). The views come in pairs, the expense side before the income side.
 */
public final class CategoriesChartBinding {
    public View monthText;
    public View categorySpinner;
    public View prevButton;
    public View nextButton;

    public View expenseChart;
    public View incomeChart;
    public View expenseCategory;
    public View incomeCategory;
    public View expenseEmpty;
    public View incomeEmpty;
    public View expenseTotal;
    public View incomeTotal;

    /**
     * The kind argument is not read; every field stays null until the activity assigns it.
     */
    public CategoriesChartBinding(int kind) {
    }
}

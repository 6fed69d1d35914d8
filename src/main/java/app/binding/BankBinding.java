package app.binding;

import android.view.View;

/**
 * View binding of activity_categories_chart (CategoriesChartActivity fills it by hand after
 * new BankBinding(0)). The handlers name the views expense* and income*: first* is the expense
 * side, second* the income side (the ids come in pairs, expense before income). link() copies the
 * first and second views into those names once the activity has set them.
 */
public final class BankBinding {
    public View firstChart;
    public View secondChart;
    public View monthText;
    public View firstLabel;
    public View secondLabel;
    public View categorySpinner;
    public View prevButton;
    public View nextButton;
    public View firstTitle;
    public View secondTitle;
    public View firstSummary;
    public View secondSummary;

    public View expenseChart;
    public View incomeChart;
    public View expenseCategory;
    public View incomeCategory;
    public View expenseEmpty;
    public View incomeEmpty;
    public View expenseTotal;
    public View incomeTotal;

    public BankBinding(int kind) {
    }

    /** Gives the views set under the first and second names their expense and income names. */
    public void link() {
        expenseChart = firstChart;
        incomeChart = secondChart;
        expenseCategory = firstLabel;
        incomeCategory = secondLabel;
        expenseEmpty = firstTitle;
        incomeEmpty = secondTitle;
        expenseTotal = firstSummary;
        incomeTotal = secondSummary;
    }
}

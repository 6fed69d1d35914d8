/*
 * Handles clicks for a category screen. One listener class serves several views, and the kind
 * given at construction picks the action in onClick. Kind 0 toggles the category chart and saves
 * its visibility, kind 1 closes the activity, and any other kind toggles the filter panel.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.kb404.money.ui.CategoryActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final CategoryActivity activity;

    public CategoryClickListener(CategoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CategoryActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                View chart = activity.binding.categoryChart;
                // The current visibility sets the direction, so each click flips the chart.
                // apply() saves the flag in the background, so the choice outlasts the screen.
                if (chart.getVisibility() == View.VISIBLE) {
                    activity.binding.categoryChart.setVisibility(View.GONE);
                    String label = activity.getString(2131755437);
                    activity.binding.chartToggle.setText(label);
                    SharedPreferences prefs = activity.prefs;
                    prefs.edit().putBoolean("showCategoryChart", false).apply();
                } else {
                    activity.binding.categoryChart.setVisibility(View.VISIBLE);
                    String label = activity.getString(2131755209);
                    activity.binding.chartToggle.setText(label);
                    SharedPreferences prefs = activity.prefs;
                    prefs.edit().putBoolean("showCategoryChart", true).apply();
                }
                return;
            }
            case 1: {
                activity.finish();
                return;
            }
            default: {
                View filters = activity.binding.filters;
                if (filters.getVisibility() == View.VISIBLE) {
                    activity.binding.filters.setVisibility(View.GONE);
                    String label = activity.getString(2131755191);
                    activity.binding.filtersToggle.setText(label);
                } else {
                    activity.binding.filters.setVisibility(View.VISIBLE);
                    // The shown state uses the same label resource for both the chart toggle and
                    // the filter toggle.
                    String label = activity.getString(2131755209);
                    activity.binding.filtersToggle.setText(label);
                    // Filters are refreshed only when the panel opens; hiding the panel leaves
                    // them as they were.
                    activity.refreshFilters();
                }
                return;
            }
        }
    }
}

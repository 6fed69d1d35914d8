/*
 * Reacts to spinner selections, and only kind 0 does anything. In that case target is a
 * CategoriesChartActivity whose items list holds currency strings. Picking a different currency
 * stores it in selectedCurrency and redraws the chart for the month held in chartMonth.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.kb404.money.ui.CategoriesChartActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * Item selection listener for the category chart spinner and for list popups.
 */
public final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object target;

    public CategorySelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void ignoreSelection(AdapterView parent) {
    }

    private void ignoreDeselection(AdapterView parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                CategoriesChartActivity activity = (CategoriesChartActivity) target;
                // Positions past the end of items are ignored. Selecting the currency already
                // shown skips the redraw, so repeated selection events cost nothing.
                if (position < activity.items.size()) {
                    if (activity.items.size() > 0 && !Intrinsics.areEqual(activity.items.get(position), activity.selectedCurrency)) {
                        activity.selectedCurrency = (String) activity.items.get(position);
                        Date chartMonth = activity.chartMonth;
                        // chartMonth must be set before the first change of currency; otherwise
                        // this throws.
                        if (chartMonth == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                            throw null;
                        }
                        activity.showMonth(chartMonth);
                    }
                }
                return;
            // Other kinds have no selection behaviour, and onNothingSelected does nothing for any
            // kind.
            default:
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        int kind = this.kind;
    }
}

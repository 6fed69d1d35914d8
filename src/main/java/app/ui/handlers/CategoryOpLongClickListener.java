/*
 * Opens the category screen's choice lists on a long press: action 0 calls showRightChoices and
 * any other value showLeftChoices, each with the stored adapter. Both branches return true,
 * consuming the long press so no ordinary click fires after it.
 */
package app.ui.handlers;

import android.view.View;

import app.report.OperationsAdapter;

import com.kb404.money.ui.CategoryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryOpLongClickListener implements View.OnLongClickListener {
    // Selects which view this listener serves
    public final int action;
    public final CategoryActivity activity;
    public final OperationsAdapter opAdapter;

    public CategoryOpLongClickListener(CategoryActivity categoryActivity, OperationsAdapter operationsAdapter, int action) {
        this.action = action;
        this.activity = categoryActivity;
        this.opAdapter = operationsAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        OperationsAdapter operationsAdapter = this.opAdapter;
        CategoryActivity categoryActivity = this.activity;
        // Unlike CategoryFilterClickListener's wallet and currency branches, these open the lists
        // whatever the labels currently show.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                categoryActivity.showRightChoices(operationsAdapter);
                return true;
            default:
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                categoryActivity.showLeftChoices(operationsAdapter);
                return true;
        }
    }
}

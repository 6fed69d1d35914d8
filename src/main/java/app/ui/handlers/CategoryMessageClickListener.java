/*
 * Shows the stored message over the category screen's root scroll view when the attached view is
 * clicked. All four switch branches call showMessage with the same root and message, so the value
 * of `which` does not change what is shown.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ScrollView;

import app.util.CurrencyHelper;

import com.kb404.money.App;
import com.kb404.money.ui.CategoryActivity;

public final class CategoryMessageClickListener
        implements View.OnClickListener {
    public final int which;
    public final CategoryActivity activity;
    public final String message;

    public CategoryMessageClickListener(CategoryActivity self, String message, int which) {
        this.which = which;
        this.activity = self;
        this.message = message;
    }

    @Override
    public final void onClick(final View view) {
        String message = this.message;
        CategoryActivity self = this.activity;
        // Case 0, 1, 2 and default are identical; a new `which` value needs no branch of its own
        // to get this behavior.
        switch (this.which) {
            case 0:
                ScrollView categoryLayout = self.b.root;
                CurrencyHelper.showMessage(categoryLayout, message);
                return;
            case 1:
                ScrollView categoryLayout2 = self.b.root;
                CurrencyHelper.showMessage(categoryLayout2, message);
                return;
            case 2:
                ScrollView categoryLayout3 = self.b.root;
                CurrencyHelper.showMessage(categoryLayout3, message);
                return;
            default:
                ScrollView categoryLayout4 = self.b.root;
                CurrencyHelper.showMessage(categoryLayout4, message);
                return;
        }
    }
}

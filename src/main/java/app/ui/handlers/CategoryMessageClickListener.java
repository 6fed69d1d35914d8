package app.ui.handlers;

import android.view.View;
import android.widget.ScrollView;

import app.util.CurrencyHelper;

import com.kb404.money.App;
import com.kb404.money.ui.CategoryActivity;

/**
 * Shows a fixed message on the category screen when clicked; all which values behave the same.
 */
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
        String str = this.message;
        CategoryActivity self = this.activity;
        switch (this.which) {
            case 0:
                ScrollView categoryLayout = self.b.root;
                // Called statically; the value read from App.defaultHelper is never used.
                CurrencyHelper.showMessage(categoryLayout, str);
                return;
            case 1:
                ScrollView categoryLayout2 = self.b.root;
                CurrencyHelper.showMessage(categoryLayout2, str);
                return;
            case 2:
                ScrollView categoryLayout3 = self.b.root;
                CurrencyHelper.showMessage(categoryLayout3, str);
                return;
            default:
                ScrollView categoryLayout4 = self.b.root;
                CurrencyHelper.showMessage(categoryLayout4, str);
                return;
        }
    }
}

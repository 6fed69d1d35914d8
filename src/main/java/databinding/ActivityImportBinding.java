package databinding;

import static binding.Views.required;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kb404.money.R;

/**
 * Binding of layout activity_import. ImportActivity looks the views up and hands them over in the
 * constructor's order; the handlers read them under their own names. The seven counters are the
 * table counts, each beside the label of its table (ImportCounterUpdater sets them).
 */
public final class ActivityImportBinding {
    public final LinearLayout root;
    public final TextView encodingLabel;
    /** count_banks */
    public final TextView banksCount;
    /** count_categories_import */
    public final TextView categoriesCount;
    /** count_currencies */
    public final TextView currenciesCount;
    /** count_operations */
    public final TextView operationsCount;
    /** count_rates */
    public final TextView ratesCount;
    /** count_stock */
    public final TextView stockCount;
    /** count_wallets */
    public final TextView walletsCount;
    public final Button importButton;
    public final ProgressBar progressBar;
    /** "%d%%" beside the bar. */
    public final TextView percent;
    public final TextView progressText;
    /** "Importing… %d%%", then the result of the import (done or the worker's error text). */
    public final TextView percentLabel;
    public final TextView statusText;
    /** Shown only when an import fails (WorkInfoObserver). */
    public final View errorGroup;

    /**
     * The arguments are positional. Swapping two counters compiles, but then each count shows
     * beside the wrong table's label.
     */
    public ActivityImportBinding(LinearLayout root, TextView encodingLabel, TextView banksCount,
                                 TextView categoriesCount, TextView currenciesCount, TextView operationsCount,
                                 TextView ratesCount, TextView stockCount, TextView walletsCount,
                                 Button importButton, ProgressBar progressBar, TextView percent,
                                 TextView percentLabel) {
        this.root = root;
        this.encodingLabel = encodingLabel;
        this.banksCount = banksCount;
        this.categoriesCount = categoriesCount;
        this.currenciesCount = currenciesCount;
        this.operationsCount = operationsCount;
        this.ratesCount = ratesCount;
        this.stockCount = stockCount;
        this.walletsCount = walletsCount;
        this.importButton = importButton;
        this.progressBar = progressBar;
        // percent and progressText are one view, and so are percentLabel and statusText. Writing
        // through either name changes the same text.
        this.percent = this.progressText = percent;
        this.percentLabel = this.statusText = percentLabel;
        // The error group is looked up under root rather than passed in, so activity_import must
        // contain import_error_group.
        this.errorGroup = required(root, R.id.import_error_group);
    }

    public LinearLayout getRoot() {
        return root;
    }
}

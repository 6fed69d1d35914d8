/*
 * Shows an import screen. It inflates the layout, resolves twelve required child views into an
 * ActivityImportBinding, and fails with a message naming the first missing view. After setting the
 * view, it obtains the activity-scoped MoneyViewModel, opens the private settings file, asks
 * WorkManager to prune finished work, and attaches observers to the view model's counters,
 * progress, completion, failure and import work LiveData. Clicks on the import button and the
 * encoding label go to ImportClickListener, and an activity-for-result launcher is registered
 * whose results go to ActivityResultHandler. onResume refreshes the encoding label, and
 * showProgress swaps the import button for the progress bar and percentage texts.
 */
package com.kb404.money.ui;

import app.ui.handlers.ActivityResultHandler;
import app.ui.handlers.ImportClickListener;
import app.ui.handlers.ImportCounterUpdater;
import app.ui.handlers.ObserverWrapper;
import androidx.lifecycle.ViewModelProvider;
import app.ui.handlers.WorkInfoObserver;

import androidx.work.WorkManager;

import androidx.activity.result.ActivityResultLauncher;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;
import androidx.work.impl.WorkDatabase;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;


import android.content.Intent;


import app.util.CurrencyHelper;

import app.money.dao.MoneyViewModel;



import databinding.ActivityImportBinding;


public final class ImportActivity extends AppCompatActivity {
    /**
     * Null until onCreate has resolved every view. onResume and showProgress check it and throw
     * UninitializedPropertyAccessException naming "b" if it is still null.
     */
    public ActivityImportBinding binding;
    public MoneyViewModel viewModel;
    public SharedPreferences settings;
    public ActivityResultLauncher<Intent> importLauncher;
    // The handlers' names of the members above, assigned together with them.
    public ActivityImportBinding b;
    public MoneyViewModel moneyViewModel;
    public SharedPreferences prefs;
    public ActivityResultLauncher<Intent> selectImportFile;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Inflated without a parent and not attached, so the root is what setContentView receives
        // below. The root is cast to LinearLayout there and in the binding, which throws
        // ClassCastException if the layout's root is another type.
        View view = getLayoutInflater().inflate(2131427365, null, false);
        // Each lookup is preceded by storing its ID here, so the nested null checks can all fall
        // through to one throw at the end. A new required view needs both steps, ID then lookup,
        // inside the innermost block.
        int missingId = 2131230998;
        TextView encoding_label = (TextView) ViewBindings.findChildViewById(view, 2131230998);
        if (encoding_label != null) {
            missingId = 2131231009;
            TextView imported_count = (TextView) ViewBindings.findChildViewById(view, 2131231009);
            if (imported_count != null) {
                missingId = 2131231011;
                TextView skipped_count = (TextView) ViewBindings.findChildViewById(view, 2131231011);
                if (skipped_count != null) {
                    missingId = 2131231014;
                    TextView error_count = (TextView) ViewBindings.findChildViewById(view, 2131231014);
                    if (error_count != null) {
                        missingId = 2131231016;
                        TextView import_status_title = (TextView) ViewBindings.findChildViewById(view, 2131231016);
                        if (import_status_title != null) {
                            missingId = 2131231017;
                            TextView import_status_subtitle = (TextView) ViewBindings.findChildViewById(view, 2131231017);
                            if (import_status_subtitle != null) {
                                missingId = 2131231019;
                                TextView error_label = (TextView) ViewBindings.findChildViewById(view, 2131231019);
                                if (error_label != null) {
                                    missingId = 2131231021;
                                    TextView last_error = (TextView) ViewBindings.findChildViewById(view, 2131231021);
                                    if (last_error != null) {
                                        missingId = 2131231097;
                                        Button import_button = (Button) ViewBindings.findChildViewById(view, 2131231097);
                                        if (import_button != null) {
                                            missingId = 2131231302;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231302);
                                            if (progressBar != null) {
                                                missingId = 2131231305;
                                                TextView percent = (TextView) ViewBindings.findChildViewById(view, 2131231305);
                                                if (percent != null) {
                                                    missingId = 2131231400;
                                                    TextView percent_label = (TextView) ViewBindings.findChildViewById(view, 2131231400);
                                                    if (percent_label != null) {
                                                        // Reached only when all twelve views exist. The
                                                        // arguments follow the binding's constructor order,
                                                        // and most are TextViews, so swapping two would
                                                        // still compile but bind the wrong widget to a
                                                        // field.
                                                        this.binding = new ActivityImportBinding(
                                                            (LinearLayout) view, encoding_label, imported_count, skipped_count, error_count,
                                                            import_status_title, import_status_subtitle, error_label, last_error,
                                                            import_button, progressBar, percent, percent_label);
                                                        this.b = this.binding;
                                                        setContentView((LinearLayout) view);
                                                        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                                        ViewModelStore store = getViewModelStore();
                                                        // The provider uses this activity's own
                                                        // ViewModelStore, so the same MoneyViewModel
                                                        // instance comes back across configuration changes
                                                        // of this activity, while another activity's store
                                                        // holds a separate instance.
                                                        ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                                                        KClass modelClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
                                                        String qualifiedName = modelClass.getQualifiedName();
                                                        // A Kotlin class reference has no qualified name for
                                                        // local or anonymous classes; without a name no
                                                        // store key can be built, hence the exception.
                                                        if (qualifiedName == null) {
                                                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                        }
                                                        // The key is the default-key prefix plus the class
                                                        // name, which is the key ViewModelProvider builds
                                                        // for get(Class). A later lookup in this store by
                                                        // class alone therefore returns this same instance.
                                                        Object created = provider.get(
                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), MoneyViewModel.class);
                                                        this.viewModel = (MoneyViewModel) created;
                                                        this.moneyViewModel = this.viewModel;
                                                        // MODE_PRIVATE opens the "money_settings" file private to
                                                        // this app.
                                                        this.settings = getSharedPreferences("money_settings", MODE_PRIVATE);
                                                        this.prefs = this.settings;
                                                        
                                                        // Launch WorkManager's "PruneWork" operation on the serial executor
                                                        MoneyViewModel model1 = this.viewModel;
                                                        // Throws UninitializedPropertyAccessException naming
                                                        // moneyViewModel if the field is null; every use of
                                                        // the view model below repeats this check on its own
                                                        // local copy.
                                                        if (model1 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        WorkManager manager1 = model1.workManager;
                                                        // pruneWork enqueues the deletion of finished work
                                                        // records and returns at once with an Operation;
                                                        // nothing here waits for it before the observers
                                                        // below are attached.
                                                        manager1.pruneWork();
                                                        
                                                        // LiveData only delivers to these observers once the
                                                        // activity is at least started, which is after
                                                        // onCreate returns, so every field set in this
                                                        // method is ready by the first callback. The seven
                                                        // registrations share ImportCounterUpdater and
                                                        // differ only by the second argument, 0 to 6, one
                                                        // per LiveData in this order.
                                                        MoneyViewModel model2 = this.viewModel;
                                                        if (model2 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model2.importStarted.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 0)));
                                                        MoneyViewModel model3 = this.viewModel;
                                                        if (model3 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model3.importedCount.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 1)));
                                                        MoneyViewModel model4 = this.viewModel;
                                                        if (model4 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model4.skippedCount.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 2)));
                                                        MoneyViewModel model5 = this.viewModel;
                                                        if (model5 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model5.errorCount.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 3)));
                                                        MoneyViewModel model6 = this.viewModel;
                                                        if (model6 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model6.progress.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 4)));
                                                        MoneyViewModel model7 = this.viewModel;
                                                        if (model7 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model7.importDone.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 5)));
                                                        MoneyViewModel model8 = this.viewModel;
                                                        if (model8 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        model8.importFailed.observe(this, new ObserverWrapper(5, new ImportCounterUpdater(this, 6)));
                                                        
                                                        ActivityImportBinding b1 = this.binding;
                                                        if (b1 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        // The import button gets ImportClickListener with
                                                        // selector 0, and the encoding label further down
                                                        // gets the same class with 1.
                                                        b1.importButton.setOnClickListener(new ImportClickListener(this, 0));
                                                        MoneyViewModel model9 = this.viewModel;
                                                        if (model9 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                        // The import work LiveData goes to WorkInfoObserver,
                                                        // separately from the seven counter observers above.
                                                        model9.importWork.observe(this, new WorkInfoObserver(1, this));
                                                        ActivityImportBinding b2 = this.binding;
                                                        if (b2 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        b2.encodingLabel.setOnClickListener(new ImportClickListener(this, 1));
                                                        StartActivityForResult importFileContract = new StartActivityForResult();
                                                        // registerForActivityResult must run before the
                                                        // activity reaches the started state, or the call
                                                        // throws IllegalStateException, which is why it sits
                                                        // in onCreate. Both launcher fields hold the
                                                        // returned launcher.
                                                        this.importLauncher = registerForActivityResult(importFileContract, new ActivityResultHandler(1, this));
                                                        this.selectImportFile = this.importLauncher;
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view lookup returned null; missingId then holds the ID of that
        // first missing view, so the message names the view that broke the chain.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityImportBinding b = this.binding;
        if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
        // Re-read on every resume rather than once in onCreate, so a value changed while another
        // screen was in front is shown as soon as this one returns.
        String selectedEncodingName = CurrencyHelper.getEncodingName();
        b.encodingLabel.setText(selectedEncodingName);
    }

    /**
     * Puts the screen into progress mode: the bar and both percentage texts become visible and the
     * import button is hidden. Nothing in this method restores the button, so repeated calls only
     * change the two texts.
     */
    public final void showProgress(int value) {
        ActivityImportBinding b = binding;
        if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
        
        // GONE also frees the button's layout space.
        b.progressBar.setVisibility(View.VISIBLE);
        b.importButton.setVisibility(View.GONE);
        
        TextView percentLabel = b.percentLabel;
        percentLabel.setVisibility(View.VISIBLE);
        TextView percent = b.percent;
        percent.setVisibility(View.VISIBLE);
        
        // Any value other than 0, negatives included, is formatted; for value 40 both string
        // resources receive 40 as their single format argument.
        if (value != 0) {
            percentLabel.setText(getString(2131755225, value));
            percent.setText(getString(2131755218, value));
        } else {
            // Zero uses the string resource without arguments and a fixed "0%", so a 0 never goes
            // through the format strings.
            percentLabel.setText(getString(2131755224));
            percent.setText("0%");
        }
    }

    /** The handlers' name of showProgress. */
    public final void showImportProgress(int value) {
        showProgress(value);
    }
}

/*
 * Shows a screen with two import buttons and, once an import runs, its progress. onCreate binds
 * the views, gets the shared MoneyViewModel and the "money_settings" preferences, sets a
 * FirstStartClickListener on each button, observes the view model's importWorkInfo and registers
 * the launcher used to pick an import file. showImportProgress swaps the buttons and label for a
 * spinner and a progress line.
 */
package com.kb404.money.ui;

import app.ui.handlers.ActivityResultHandler;
import app.ui.handlers.FirstStartClickListener;
import androidx.lifecycle.ViewModelProvider;
import app.ui.handlers.WorkInfoObserver;

import androidx.lifecycle.ViewModelStore;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import app.money.dao.MoneyViewModel;
import core.ActivityFirstBinding;

/**
 * binding, prefs, moneyViewModel and both launcher fields are set only in onCreate, and methods
 * that read binding throw through Intrinsics until then.
 */
public final class FirstActivity extends AppCompatActivity {
    public ActivityFirstBinding binding;
    public SharedPreferences prefs;
    public MoneyViewModel moneyViewModel;
    /**
     * Registered in onCreate; its results go to an ActivityResultHandler built with 0 and this
     * activity.
     */
    public ActivityResultLauncher<Intent> importLauncher;
    // The handlers' name for importLauncher (FirstStartClickListener): assigned together.
    public ActivityResultLauncher<Intent> selectImportFile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the action bar if there is one.
        try {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
            }
        } catch (Exception ignored) {
        }

        // Any exception from the action bar lookup is swallowed above, so a screen without an
        // action bar still reaches this point; the view is inflated without a parent and becomes
        // the content view once every lookup succeeds.
        View rootView = this.getLayoutInflater().inflate(2131427364, null, false);

        // As in ExportActivity, id holds the ID being looked up, so the exception after the nested
        // ifs names the first missing view. Three lookups only test for presence: those views must
        // exist in the layout but are not kept in the binding.
        int id = 2131230872;
        if ((TextView) ViewBindings.findChildViewById(rootView, 2131230872) != null) {
            id = 2131231096;
            Button btnManualImport = (Button) ViewBindings.findChildViewById(rootView, 2131231096);
            if (btnManualImport != null) {
                id = 2131231125;
                if ((ImageView) ViewBindings.findChildViewById(rootView, 2131231125) != null) {
                    id = 2131231202;
                    Button btnSyncImport = (Button) ViewBindings.findChildViewById(rootView, 2131231202);
                    if (btnSyncImport != null) {
                        id = 2131231276;
                        TextView label = (TextView) ViewBindings.findChildViewById(rootView, 2131231276);
                        if (label != null) {
                            id = 2131231302;
                            ProgressBar progressCircle = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131231302);
                            if (progressCircle != null) {
                                id = 2131231449;
                                TextView tvIndeterminateProgress = (TextView) ViewBindings.findChildViewById(rootView, 2131231449);
                                if (tvIndeterminateProgress != null) {
                                    id = 2131231549;
                                    if ((TextView) ViewBindings.findChildViewById(rootView, 2131231549) != null) {
                                        // The root must be a ConstraintLayout, or this cast
                                        // throws.
                                        ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
                                        // The binding keeps five of the eight views found, in the
                                        // order ActivityFirstBinding's constructor expects.
                                        this.binding = new ActivityFirstBinding(rootConstraintLayout, btnManualImport, btnSyncImport,
                                                label, progressCircle, tvIndeterminateProgress);

                                        this.setContentView(rootConstraintLayout);

                                        // Obtain the shared view model for this activity.
                                        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
                                        ViewModelStore viewModelStore = this.getViewModelStore();
                                        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory,
                                                this.getDefaultViewModelCreationExtras());
                                        KClass moneyVmClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);

                                        String vmKey = moneyVmClass.getQualifiedName();

                                        if (vmKey == null) {
                                            throw new IllegalArgumentException("Local and " +
                                                    "anonymous classes can not be ViewModels");
                                        }

                                        this.moneyViewModel = (MoneyViewModel) provider.get(
                                                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(vmKey), MoneyViewModel.class);

                                        // The same preferences file that ExportActivity opens for
                                        // its backup date.
                                        this.prefs = this.getSharedPreferences
                                                ("money_settings", MODE_PRIVATE);

                                        ActivityFirstBinding viewBinding = this.binding;
                                        if (viewBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                            throw null;
                                        }

                                        // Index 0 serves the sync import button and index 1,
                                        // below, the manual import button.
                                        viewBinding.syncImportButton.setOnClickListener(
                                                new FirstStartClickListener(this, 0));

                                        ActivityFirstBinding viewBinding2 = this.binding;

                                        if (viewBinding2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                            throw null;
                                        }

                                        viewBinding2.manualImportButton.setOnClickListener(
                                                new FirstStartClickListener(this, 1));

                                        MoneyViewModel moneyViewModel2 = this.moneyViewModel;

                                        if (moneyViewModel2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                            throw null;
                                        }

                                        // The observer is tied to this activity's lifecycle, so
                                        // work updates arrive only while the screen is at least
                                        // started and stop when it is destroyed.
                                        moneyViewModel2.importWorkInfo.observe(this, new WorkInfoObserver(0,
                                                this));

                                        StartActivityForResult contract = new StartActivityForResult();

                                        // Registered in onCreate, before the activity is started,
                                        // as the result API requires.
                                        this.importLauncher = this.registerForActivityResult(contract, new ActivityResultHandler
                                                (0, this));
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

        // Reached only when a lookup returned null; the message gives the resource name of the ID
        // left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }

    /**
     * Switches the screen to progress mode: the spinner and progress text become visible while
     * both buttons and the label are hidden, and nothing in this method shows them again. A
     * percentage of 0 prints the text without a number; any other value is appended as is, e.g. 45
     * gives "Importing data... 45%" and -1 gives "Importing data... -1%".
     */
    public final void showImportProgress(int percentage) {
        ActivityFirstBinding viewBinding = this.binding;

        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        viewBinding.progressCircle.setVisibility(View.VISIBLE);

        viewBinding.syncImportButton.setVisibility(View.GONE);

        viewBinding.labelText.setVisibility(View.GONE);

        viewBinding.manualImportButton.setVisibility(View.GONE);

        TextView tvProgress = viewBinding.progressText;
        tvProgress.setVisibility(View.VISIBLE);

        if (percentage != 0) {
            tvProgress.setText("Importing data... " + percentage + "%");
        } else {
            tvProgress.setText("Importing data...");
        }
    }
}

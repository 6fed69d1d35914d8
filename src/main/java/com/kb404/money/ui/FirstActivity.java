package com.kb404.money.ui;

import app.ui.handlers.ActivityResultHandler;
import app.ui.handlers.FirstStartClickListener;
import handlers.ViewModelSupport;
import app.ui.handlers.WorkInfoObserver;

import P.k_2;

import Y1.d_2;
import Y1.h_2;
import Y1.l_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Y_2;
import androidx.lifecycle.Z_2;

import b0.G_2;

import e.g_2;

import i.K;
import i.i_2;

import p.f1_2;

import data.MoneyViewModel;
import data.StockOpBinding;

/**
 * First-start screen offering sync or manual import; it watches the import work status and shows
 * progress while the import runs.
 */
public final class FirstActivity extends i_2 {
    public static final int R_FLAG_ZERO = 0;
    public StockOpBinding binding;
    public SharedPreferences prefs;
    public MoneyViewModel moneyViewModel;
    public g_2 importLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the action bar if there is one.
        try {
            // Any failure while hiding the action bar is ignored so the screen still opens.
            K actionBar = this.m();
            // The flag t stops k0(false) from being applied more than once.
            if (actionBar != null && !actionBar.t) {
                actionBar.t = true;
                actionBar.k0(false);
            }
        } catch (Exception ignored) {
        }

        View rootView = this.getLayoutInflater().inflate(2131427364, null, false);

        // As in ExportActivity, id holds the view currently being looked up, so the final
        // exception can name the first missing view.
        int id = 2131230872;
        // Some views are checked only for presence and are not passed to the binding.
        if ((TextView) f1_2.d(rootView, 2131230872) != null) {
            id = 2131231096;
            Button btnManualImport = (Button) f1_2.d(rootView, 2131231096);
            if (btnManualImport != null) {
                id = 2131231125;
                if ((ImageView) f1_2.d(rootView, 2131231125) != null) {
                    id = 2131231202;
                    Button btnSyncImport = (Button) f1_2.d(rootView, 2131231202);
                    if (btnSyncImport != null) {
                        id = 2131231276;
                        TextView label = (TextView) f1_2.d(rootView, 2131231276);
                        if (label != null) {
                            id = 2131231302;
                            ProgressBar progressCircle = (ProgressBar) f1_2.d(rootView, 2131231302);
                            if (progressCircle != null) {
                                id = 2131231449;
                                TextView tvIndeterminateProgress = (TextView) f1_2.d(rootView, 2131231449);
                                if (tvIndeterminateProgress != null) {
                                    id = 2131231549;
                                    if ((TextView) f1_2.d(rootView, 2131231549) != null) {
                                        ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
                                        // The layout root must be a ConstraintLayout for this cast
                                        // to succeed.
                                        this.binding = new StockOpBinding(rootConstraintLayout, btnManualImport, btnSyncImport,
                                                label, progressCircle, tvIndeterminateProgress);

                                        this.setContentView(rootConstraintLayout);

                                        // Obtain the shared view model for this activity.
                                        Z_2 factory = this.c();
                                        Y_2 viewModelStore = this.i();
                                        k_2 provider = ViewModelSupport.newProvider(viewModelStore, "factory", factory,
                                                viewModelStore, this.a());
                                        d_2 moneyVmClass = l_2.a(MoneyViewModel.class);

                                        String vmKey = moneyVmClass.b();

                                        if (vmKey == null) {
                                            throw new IllegalArgumentException("Local and " +
                                                    "anonymous classes can not be ViewModels");
                                        }

                                        // Uses the same default key as ExportActivity, so each
                                        // activity's store returns its own MoneyViewModel instance
                                        // under that key.
                                        this.moneyViewModel = (MoneyViewModel) provider.l(moneyVmClass,
                                                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(vmKey));

                                        this.prefs = this.getSharedPreferences
                                                ("money_settings", 0);

                                        StockOpBinding viewBinding = this.binding;
                                        if (viewBinding == null) {
                                            h_2.h("b");
                                            throw null;
                                        }

                                        ((Button) viewBinding.syncImportButton).setOnClickListener(
                                                new FirstStartClickListener(this, 0));

                                        StockOpBinding viewBinding2 = this.binding;

                                        if (viewBinding2 == null) {
                                            h_2.h("b");
                                            throw null;
                                        }

                                        ((Button) viewBinding2.manualImportButton).setOnClickListener(
                                                new FirstStartClickListener(this, 1));

                                        MoneyViewModel moneyViewModel2 = this.moneyViewModel;

                                        if (moneyViewModel2 == null) {
                                            h_2.h("moneyViewModel");
                                            throw null;
                                        }

                                        // Import progress comes from the work-info LiveData, tied
                                        // to this activity's lifecycle.
                                        moneyViewModel2.importWorkInfo.d(this, new WorkInfoObserver(0,
                                                this));

                                        G_2 contract = new G_2(3);

                                        // Registered during onCreate, as activity-result launchers
                                        // require.
                                        this.importLauncher = this.k(new ActivityResultHandler
                                                (0, this), contract);

                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView
                .getResources().getResourceName(id)));
    }

    /**
     * Switches to progress mode: hides both buttons and the label, shows the spinner and text. A
     * value of 0 shows no percentage.
     */
    public final void showImportProgress(int percentage) {
        StockOpBinding viewBinding = this.binding;

        if (viewBinding == null) {
            h_2.h("b");
            throw null;
        }

        int visible = 0;
        ((ProgressBar) viewBinding.progressCircle).setVisibility(visible);

        int hidden = 8;
        ((Button) viewBinding.syncImportButton).setVisibility(hidden);

        ((TextView) viewBinding.labelText).setVisibility(hidden);

        ((Button) viewBinding.manualImportButton).setVisibility(hidden);

        TextView tvProgress = (TextView) viewBinding.progressText;
        tvProgress.setVisibility(visible);

        // Zero is shown without a number, so a real 0% update looks the same as an unknown
        // progress value.
        if (percentage != 0) {
            tvProgress.setText("Importing data... " + percentage + "%");
        } else {
            tvProgress.setText("Importing data...");
        }
    }
}

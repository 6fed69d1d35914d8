package com.kb404.money.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kb404.money.R;

import app.money.dao.MoneyViewModel;
import app.report.OperationsAdapter;
import app.ui.handlers.LiveDataObserver;
import app.ui.handlers.RecurrentOpsSeekListener;
import ui.ActivityRecurrentOpsBinding;

/**
 * The recurrent operations: those repeated at least recurRepeats times in the last recurMonths months
 * (prefs prefRecurRepeats 3, prefRecurMonths 4; the same candidates whose count Main's badge shows). The
 * two seek bars change and store both values. A candidate opens the operation editor as a copy.
 */
public final class RecurrentOpsActivity extends AppCompatActivity {
    public ActivityRecurrentOpsBinding binding;
    public MoneyViewModel moneyViewModel;
    public SharedPreferences prefs;
    public OperationsAdapter opAdapter;
    public int recurMonths;
    public int recurRepeats;
    /** The candidates of the current months and repeats; replaced on every change. */
    public LiveData candidates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecurrentOpsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.opRecurrentTitle);
        moneyViewModel = new ViewModelProvider(this).get(MoneyViewModel.class);
        prefs = getSharedPreferences("money_settings", MODE_PRIVATE);
        recurMonths = prefs.getInt("prefRecurMonths", 4);
        recurRepeats = prefs.getInt("prefRecurRepeats", 3);

        // useLocalTime: a candidate (dated in the future) opens in the editor as a copy (extra recurrent)
        opAdapter = new OperationsAdapter(this, null, true, 2);
        binding.recurrentList.setLayoutManager(new LinearLayoutManager(this));
        binding.recurrentList.setAdapter(opAdapter);
        binding.recurrentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        binding.monthsBar.setOnSeekBarChangeListener(new RecurrentOpsSeekListener(binding, this, 0));
        binding.repeatsBar.setOnSeekBarChangeListener(new RecurrentOpsSeekListener(binding, this, 1));
        binding.monthsBar.setProgress(recurMonths);
        binding.repeatsBar.setProgress(recurRepeats);
        binding.monthsLabel.setText(getString(R.string.months_label, recurMonths));
        binding.repeatsLabel.setText(getString(R.string.repeats_label, recurRepeats));
        loadOperations(binding);
    }

    /** Observes the candidates for the current recurMonths and recurRepeats (the query Main counts for its badge). */
    public final void loadOperations(ActivityRecurrentOpsBinding binding) {
        if (candidates != null) {
            candidates.removeObservers(this);
        }
        candidates = moneyViewModel.getRecurOperations("-" + recurMonths + " month", recurRepeats);
        candidates.observe(this, new LiveDataObserver(this, 3, binding));
    }
}

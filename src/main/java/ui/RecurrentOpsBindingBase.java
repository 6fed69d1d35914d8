package ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.DataBinderBase;

/**
 * Binding fields common to the recurrent operations screens, each set once in the constructor.
 */
public abstract class RecurrentOpsBindingBase extends DataBinderBase {
    public final TextView repeatsLabel;
    public final TextView monthsLabel;
    public final SeekBar monthsBar;
    public final RecyclerView recurrentList;
    public final SeekBar repeatsBar;
    public final TextView emptyView;

    /**
     * The view is passed up as the root. Argument order maps to the empty text, list, months bar,
     * repeats bar, months label and repeats label.
     */
    public RecurrentOpsBindingBase(View view, TextView emptyView, RecyclerView recurrentList, SeekBar monthsBar, SeekBar repeatsBar, TextView monthsLabel, TextView repeatsLabel) {
        // The views below are children of this root view.
        super(view);
        this.emptyView = emptyView;
        this.recurrentList = recurrentList;
        this.monthsBar = monthsBar;
        this.repeatsBar = repeatsBar;
        this.monthsLabel = monthsLabel;
        this.repeatsLabel = repeatsLabel;
    }
}

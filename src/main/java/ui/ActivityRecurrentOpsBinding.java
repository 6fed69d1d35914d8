/*
 * Inflates the recurrent-operations layout and finds six child views by numeric id. It hands them
 * to the base class, which keeps them as fields. executeBindings only resets the dirty flags under
 * this object's lock and sets no view values.
 */
package ui;

import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class ActivityRecurrentOpsBinding extends RecurrentOpsBindingBase {
    /**
     * Maps each bound view id to an index from 1 to 6; the static block below fills it once, when
     * the class loads.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Reset to zero by executeBindings while holding this object's lock.
     */
    public long dirtyFlags;

    static {
        viewIdIndex.put(2131231444, 1);
        viewIdIndex.put(2131231354, 2);
        viewIdIndex.put(2131231445, 3);
        viewIdIndex.put(2131231355, 4);
        viewIdIndex.put(2131231230, 5);
        viewIdIndex.put(2131231274, 6);
    }

    public ActivityRecurrentOpsBinding(View view, TextView emptyView, RecyclerView recurrentList, SeekBar monthsBar, SeekBar repeatsBar, TextView monthsLabel, TextView repeatsLabel) {
        super(view, emptyView, recurrentList, monthsBar, repeatsBar, monthsLabel, repeatsLabel);
    }

    /** Binds activity_recurrent_ops (0x7f0b0029): the views of viewIdIndex 5, 6, 2, 4, 1, 3 in the holder's order. */
    public static ActivityRecurrentOpsBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false gives a root that is not attached to any parent, so it
        // gets no layout params from one.
        View root = inflater.inflate(R.layout.activity_recurrent_ops, (ViewGroup) null, false);
        // The lookups follow the base constructor's order: empty text, list, the two seek bars,
        // then the two labels. An id that is not found gives null, and the casts pass that null on
        // without a check.
        return new ActivityRecurrentOpsBinding(root, (TextView) root.findViewById(2131231230),
                (RecyclerView) root.findViewById(2131231274), (SeekBar) root.findViewById(2131231354),
                (SeekBar) root.findViewById(2131231355), (TextView) root.findViewById(2131231444),
                (TextView) root.findViewById(2131231445));
    }

    @Override
    public final void executeBindings() {
        // The write happens under the same monitor as any other code that locks on this binding.
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }
}

package ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActivityRecurrentOpsBinding extends ItemViewHolder {
    /**
     * Filled once at class load, mapping view ids to the indices 1 through 6.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdIndex.put(2131231444, 1);
        viewIdIndex.put(2131231354, 2);
        viewIdIndex.put(2131231445, 3);
        viewIdIndex.put(2131231355, 4);
        viewIdIndex.put(2131231230, 5);
        viewIdIndex.put(2131231274, 6);
    }

    public ActivityRecurrentOpsBinding(View view, TextView textView, RecyclerView recyclerView, SeekBar seekBar, SeekBar seekBar2, TextView textView2, TextView textView3) {
        super(view, textView, recyclerView, seekBar, seekBar2, textView2, textView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }
}

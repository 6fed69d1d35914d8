package ui;

import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class ActivityRecurrentOpsBinding extends ItemViewHolder {
    /**
     * Filled once at class load, mapping view ids to the indices 1 through 6.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags;
    /** The views under the names the activity and its handlers use (same views as the holder's fields). */
    public final TextView emptyView, monthsLabel, repeatsLabel;
    public final RecyclerView recurrentList;
    public final SeekBar monthsBar, repeatsBar;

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
        this.emptyView = textView;
        this.recurrentList = recyclerView;
        this.monthsBar = seekBar;
        this.repeatsBar = seekBar2;
        this.monthsLabel = textView2;
        this.repeatsLabel = textView3;
    }

    /** Binds activity_recurrent_ops (0x7f0b0029): the views of viewIdIndex 5, 6, 2, 4, 1, 3 in the holder's order. */
    public static ActivityRecurrentOpsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_recurrent_ops, (ViewGroup) null, false);
        return new ActivityRecurrentOpsBinding(root, (TextView) root.findViewById(2131231230),
                (RecyclerView) root.findViewById(2131231274), (SeekBar) root.findViewById(2131231354),
                (SeekBar) root.findViewById(2131231355), (TextView) root.findViewById(2131231444),
                (TextView) root.findViewById(2131231445));
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }
}

package ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.DataBinderBase;

public abstract class ItemViewHolder extends DataBinderBase {
    public final TextView extraView;
    public final TextView subtitleView;
    public final SeekBar progressBar;
    public final RecyclerView recyclerList;
    public final SeekBar volumeBar;
    public final TextView titleView;

    /**
     * The view is passed up as the root. Argument order maps to title, list, progress, volume,
     * subtitle and extra. The first SeekBar is progressBar and the second is volumeBar.
     */
    public ItemViewHolder(View view, TextView textView, RecyclerView recyclerView, SeekBar seekBar, SeekBar seekBar2, TextView textView2, TextView textView3) {
        super(view);
        this.titleView = textView;
        this.recyclerList = recyclerView;
        this.progressBar = seekBar;
        this.volumeBar = seekBar2;
        this.subtitleView = textView2;
        this.extraView = textView3;
    }
}

package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.ui.ReportsActivity;

/**
 * Shared by the three report lists: scrolling a list down folds the totals block away to give the list
 * room, scrolling back up shows it again.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ReportsActivity activity;

    public ScrollListener(ReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is the vertical scroll since the last callback and is positive toward the list's end.
        // Zero, as in layout passes, leaves the block as it is.
        if (dy > 0) {
            activity.binding.summaryLayout.setVisibility(View.GONE);
        } else if (dy < 0) {
            activity.binding.summaryLayout.setVisibility(View.VISIBLE);
        }
    }
}

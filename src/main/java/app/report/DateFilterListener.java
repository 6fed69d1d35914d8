package app.report;

import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;
import java.util.Set;

/**
 * Confirms a range chosen in the MaterialDatePicker of a filter chip. The picker works in UTC, so
 * the chosen days come back shifted by the same raw zone offset that opened it; the offset is taken
 * away again, the range is stored on the adapter and applied through the chip. Kind 0 serves the
 * stock history list (StockAdapter), kind 1 an operations list (OperationsAdapter).
 */
public final class DateFilterListener implements MaterialPickerOnPositiveButtonClickListener {
    public final int offset;
    public final Object adapter;
    public final TextView label;
    public final Set dateFilters;
    public final RecyclerView recyclerView;
    public final int kind;

    public DateFilterListener(int offset, Object adapter, TextView label, Set dateFilters, RecyclerView recyclerView, int kind) {
        this.offset = offset;
        this.adapter = adapter;
        this.label = label;
        this.dateFilters = dateFilters;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        // A selection that is not a Pair throws ClassCastException before any null check.
        Pair range = (Pair) selection;
        // A cancelled or half-made range returns here and leaves the adapter and the chip
        // unchanged.
        if (range == null || range.first == null || range.second == null) {
            return;
        }
        // Example: an offset of 3600000 turns a picked 86400000 into 82800000, one hour earlier.
        Date start = new Date(((Long) range.first).longValue() - this.offset);
        // end still points at the start of the last day. Adding 86399999 ms below moves it to
        // 23:59:59.999 of that day.
        Date end = new Date(((Long) range.second).longValue() - this.offset);
        // The picker gives the last day at its midnight: the range runs to the end of that day, so
        // the operations and trades of the last chosen day are in it.
        end = new Date(end.getTime() + 24L * 60 * 60 * 1000 - 1);
        // Any kind other than 0 is cast to OperationsAdapter.
        if (this.kind == 0) {
            StockAdapter stocks = (StockAdapter) this.adapter;
            stocks.startDate = start;
            stocks.endDate = end;
            // The next tap on the chip clears the range instead of opening the picker again.
            stocks.isFiltered = true;
            stocks.toggleDateFilter(this.label, start, end, this.dateFilters, this.recyclerView);
        } else {
            OperationsAdapter ops = (OperationsAdapter) this.adapter;
            ops.startDate = start;
            ops.endDate = end;
            ops.pendingDateRefresh = true;
            ops.applyDateRange(this.label, start, end, this.dateFilters, this.recyclerView);
        }
    }
}

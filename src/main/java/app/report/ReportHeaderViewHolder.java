/*
 * Holds four text views of a report header row, found by id. title reads line_currency, the same
 * id that ReportLineViewHolder and SummaryViewHolder use for currency text, and note reads
 * account_number.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class ReportHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView count;
    public final TextView total;
    public final TextView note;

    public ReportHeaderViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.line_currency);
        this.count = (TextView) itemView.findViewById(R.id.op_count);
        this.total = (TextView) itemView.findViewById(R.id.total_line);
        this.note = (TextView) itemView.findViewById(R.id.account_number);
    }
}

/*
 * Holds the three text views of a ReportBank row. ReportAdapter fills value with the formatted
 * sum, label with the title and code with the currency.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {

    public final TextView value;
    public final TextView label;
    public final TextView code;

    public SummaryViewHolder(View itemView) {
        super(itemView);
        this.value = (TextView) itemView.findViewById(R.id.summary_value);
        this.label = (TextView) itemView.findViewById(R.id.summary_title);
        this.code = (TextView) itemView.findViewById(R.id.line_currency);
    }
}

/*
 * Holds the four text views of a ReportCurrency row. ReportAdapter writes the currency code into
 * currency and the total, positive and negative amounts into buy, sell and average, showing 0.00
 * for null amounts.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class ReportLineViewHolder extends RecyclerView.ViewHolder {

    public final TextView currency;
    public final TextView buy;
    public final TextView sell;
    public final TextView average;

    public ReportLineViewHolder(View itemView) {
        super(itemView);
        this.currency = (TextView) itemView.findViewById(R.id.line_currency);
        this.buy = (TextView) itemView.findViewById(R.id.summary_buy);
        this.sell = (TextView) itemView.findViewById(R.id.summary_sell);
        this.average = (TextView) itemView.findViewById(R.id.summary_avg);
    }
}

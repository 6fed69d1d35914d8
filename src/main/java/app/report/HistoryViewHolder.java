/*
 * Looks up each view of a history row once, when the holder is created, and keeps it in a final
 * field. An adapter binding a recycled row can then set its texts and colours without searching
 * the view tree again.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

/**
 * Holds the views of one stock history row (layout 0x7f0b009e): ticker, quantity, fee, wallet,
 * date, both currencies, value, difference and percent, and the colour bar of the trade direction.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView tickerView;
    public final TextView quantityView;
    public final TextView feeView;
    public final TextView walletView;
    public final TextView dateView;
    public final TextView currencyView;
    public final TextView feeCurrencyView;
    public final TextView percentView;
    public final TextView amountDiffView;
    public final TextView balanceView;
    /**
     * A plain View, not a TextView: only its background colour is meant to change.
     */
    public final View colorBar;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        // If the inflated row lacks one of these ids, findViewById gives null and that field stays
        // null, failing only when a binder touches it. A view of another type under a TextView id
        // makes the cast throw here instead.
        this.tickerView = (TextView) itemView.findViewById(R.id.history_ticker);
        this.quantityView = (TextView) itemView.findViewById(R.id.history_quantity);
        this.feeView = (TextView) itemView.findViewById(R.id.history_fee);
        this.walletView = (TextView) itemView.findViewById(R.id.history_wallet);
        this.dateView = (TextView) itemView.findViewById(R.id.history_date);
        this.currencyView = (TextView) itemView.findViewById(R.id.history_currency);
        this.feeCurrencyView = (TextView) itemView.findViewById(R.id.history_fee_currency);
        this.percentView = (TextView) itemView.findViewById(R.id.history_percent);
        this.amountDiffView = (TextView) itemView.findViewById(R.id.history_diff);
        this.balanceView = (TextView) itemView.findViewById(R.id.history_balance);
        this.colorBar = itemView.findViewById(R.id.history_color_bar);
    }
}

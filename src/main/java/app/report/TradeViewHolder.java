/*
 * Finds each view of a position row once, in the constructor, and keeps it in a final field, so
 * binding a recycled row only sets texts.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

/**
 * Holds the views of one stock position row (layout 0x7f0b00a0): title, quantity, wallet,
 * currency, unit price, value, difference and percent.
 */
public final class TradeViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView quantityView;
    public final TextView walletView;
    public final TextView currencyView;
    public final TextView unitPriceView;
    public final TextView valueView;
    public final TextView percentView;
    public final TextView amountDiffView;

    public TradeViewHolder(View itemView) {
        super(itemView);
        // If the row lacks one of these ids, the field stays null until a binder uses it. A
        // non-TextView under the id makes the cast throw at once.
        this.titleView = (TextView) itemView.findViewById(R.id.trade_title);
        this.quantityView = (TextView) itemView.findViewById(R.id.trade_quantity);
        this.walletView = (TextView) itemView.findViewById(R.id.trade_wallet);
        this.currencyView = (TextView) itemView.findViewById(R.id.trade_currency);
        this.unitPriceView = (TextView) itemView.findViewById(R.id.trade_unit_price);
        this.valueView = (TextView) itemView.findViewById(R.id.trade_value);
        this.percentView = (TextView) itemView.findViewById(R.id.trade_percent);
        this.amountDiffView = (TextView) itemView.findViewById(R.id.trade_diff);
    }
}

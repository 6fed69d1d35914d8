package app.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

/**
 * Holds the views of one rate row: both amounts, both currency codes, the verification date and a
 * delete button.
 */
public final class RateViewHolder extends RecyclerView.ViewHolder {

    public final TextView fromCode;
    public final TextView fromValue;
    public final TextView toCode;
    public final TextView toValue;
    public final TextView date;
    public final ImageView deleteButton;

    public RateViewHolder(View itemView) {
        super(itemView);
        // Every view lookup is cast without a null check, so the rate_item layout must contain all
        // six ids with these view types.
        View fromValueView = itemView.findViewById(R.id.from_value);
        this.fromValue = (TextView) fromValueView;
        View fromCodeView = itemView.findViewById(R.id.from_code);
        this.fromCode = (TextView) fromCodeView;
        View toValueView = itemView.findViewById(R.id.to_value);
        this.toValue = (TextView) toValueView;
        View toCodeView = itemView.findViewById(R.id.to_code);
        this.toCode = (TextView) toCodeView;
        View dateView = itemView.findViewById(R.id.rate_date);
        this.date = (TextView) dateView;
        View deleteButton = itemView.findViewById(R.id.button_delete);
        this.deleteButton = (ImageView) deleteButton;
    }
}

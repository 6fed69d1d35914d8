/*
 * Holds the six views of one rate row, found by id once when the row is created. RateAdapter then
 * only sets texts and click listeners when it binds. findViewById returns null for an id missing
 * from the rate_item layout, which would make binding fail.
 */
package app.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

public final class RateViewHolder extends RecyclerView.ViewHolder {

    public final TextView fromCode;
    public final TextView fromValue;
    public final TextView toCode;
    public final TextView toValue;
    public final TextView date;
    public final ImageView deleteButton;

    public RateViewHolder(View itemView) {
        super(itemView);
        this.fromValue = (TextView) itemView.findViewById(R.id.from_value);
        this.fromCode = (TextView) itemView.findViewById(R.id.from_code);
        this.toValue = (TextView) itemView.findViewById(R.id.to_value);
        this.toCode = (TextView) itemView.findViewById(R.id.to_code);
        this.date = (TextView) itemView.findViewById(R.id.rate_date);
        this.deleteButton = (ImageView) itemView.findViewById(R.id.button_delete);
    }
}

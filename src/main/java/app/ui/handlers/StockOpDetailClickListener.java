/*
 * Opens OpActivity for one of a stock row's linked operations, passing its id as the "op_id"
 * extra. A `which` of 0 sends the row's sumOpId and any other value sends feeOpId; the row is read
 * when the click happens, not copied at construction.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.money.dao.StockCsvRow;

import com.kb404.money.ui.OpActivity;
import com.kb404.money.ui.StockOpActivity;

public final class StockOpDetailClickListener implements View.OnClickListener {
    public final StockOpActivity activity;
    public final StockCsvRow share;
    public final int which;

    public StockOpDetailClickListener(StockOpActivity self, StockCsvRow shareType, int which) {
        this.which = which;
        this.activity = self;
        this.share = shareType;
    }

    @Override
    public final void onClick(View view) {
        StockOpActivity self = this.activity;
        // The id is read from the row at click time, so whatever value the field holds then is
        // what gets passed.
        StockCsvRow share2 = this.share;
        switch (this.which) {
            case 0:
                final var intent = new Intent(self, OpActivity.class);
                intent.putExtra("op_id", share2.sumOpId);
                self.startActivity(intent);
                return;
            default:
                final var intent2 = new Intent(self, OpActivity.class);
                intent2.putExtra("op_id", share2.feeOpId);
                self.startActivity(intent2);
                return;
        }
    }
}

/*
 * Fills one of two report lists, chosen by kind, which is fixed at construction. Kind 0 shows
 * ReportBank rows (sum, title, currency) in SummaryViewHolder. Any other kind shows ReportCurrency
 * rows with three amounts in ReportLineViewHolder. The kind alone picks the layout, the holder
 * type and the row cast, so all three always agree.
 */
package app.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.money.dao.CsvRowParser;
import app.money.dao.ReportBank;
import app.money.dao.ReportCurrency;
import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;
import com.kb404.money.ui.ReportsActivity;

import java.math.BigDecimal;
import java.util.List;

import kotlin.collections.EmptyList;

public final class ReportAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Typed Object and cast to List wherever it is used. Callers must assign a list of ReportBank
     * for kind 0 and ReportCurrency otherwise, or binding throws ClassCastException.
     */
    public Object items;
    public final int kind;   // 0 = ReportBank (SummaryViewHolder), otherwise ReportCurrency (ReportLineViewHolder)

    public ReportAdapter(ReportsActivity context, int kind) {
      super();
      this.kind = kind;
      // Both branches set the same values; kind only matters in the other methods.
      switch (kind) {
         case 0:
            this.inflater = LayoutInflater.from(context);
            this.items = EmptyList.INSTANCE;
            break;
         case 1:
         default:
            this.inflater = LayoutInflater.from(context);
            this.items = EmptyList.INSTANCE;
            break;
      }
   }

   @Override
   public final int getItemCount() {
      switch (kind) {
         case 0:
            return ((List) this.items).size();
         case 1:
         default:
            return ((List) this.items).size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (kind) {
         case 0:
            SummaryViewHolder sumVh = (SummaryViewHolder) holder;
            ReportBank bankRow = (ReportBank) ((List) this.items).get(position);
            // Bank sums are formatted with argument 2, where RateAdapter passes 4 for rate
            // amounts.
            sumVh.value.setText(CsvRowParser.formatAmount(bankRow.sum, 2));
            sumVh.label.setText(bankRow.title);
            sumVh.code.setText(bankRow.currency);
            break;
         case 1:
         default:
            ReportLineViewHolder lineVh = (ReportLineViewHolder) holder;
            ReportCurrency currencyRow = (ReportCurrency) ((List) this.items).get(position);
            lineVh.currency.setText(currencyRow.currency);
            // The buy column shows total, the sell column shows positive and the average column
            // shows negative.
            TextView buyView = lineVh.buy;
            BigDecimal total = currencyRow.total;
            // A null amount shows the fixed text 0.00 instead of being formatted.
            String buyText = total != null ? CsvRowParser.formatAmount(total, 2) : "0.00";
            buyView.setText(buyText);
            TextView sellView = lineVh.sell;
            BigDecimal pos = currencyRow.positive;
            String sellText = pos != null ? CsvRowParser.formatAmount(pos, 2) : "0.00";
            sellView.setText(sellText);
            TextView avgView = lineVh.average;
            BigDecimal neg = currencyRow.negative;
            String avgText = neg != null ? CsvRowParser.formatAmount(neg, 2) : "0.00";
            avgView.setText(avgText);
            break;
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is ignored, so every row of one adapter uses the same holder type, which matches
      // the cast in onBindViewHolder.
      switch (kind) {
         case 0:
            View sumView = this.inflater.inflate(R.layout.report_summary_bank, parent, false);
            return new SummaryViewHolder(sumView);
         case 1:
         default:
            View lineView = this.inflater.inflate(R.layout.report_summary_line, parent, false);
            return new ReportLineViewHolder(lineView);
      }
   }

}

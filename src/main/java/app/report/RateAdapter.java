/*
 * Shows a list of currency rates (RateEntry) in a RecyclerView, one row per rate with both
 * amounts, both currency codes and the verification date. Each bound row gets two
 * RateClickListener instances: mode 0 for the row itself and mode 1 for its delete button. The
 * rates and items fields name one shared list. The private sync() decides which name was
 * reassigned, and most methods call it before reading. The adapter also collects the distinct
 * currency codes across all rates and finds a rate for a currency pair in either direction.
 */
package app.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.money.dao.CsvRowParser;
import app.money.dao.RateEntry;
import app.ui.handlers.ListActionListener;
import androidx.recyclerview.widget.RecyclerView;
import csv.DateFormats;

import com.kb404.money.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class RateAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
   public final ListActionListener host;
   public List rates;
    /**
     * The same list as rates, under the name other callers assign. Every method of the adapter
     * first takes over whichever of the two names was assigned last.
     */
    public List items;
    /**
     * The list the adapter last settled on. Comparing rates and items against it by reference is
     * how sync() tells which name changed.
     */
    private List shown;

    public RateAdapter(AppCompatActivity context, ListActionListener host) {
        this.host = host;
        this.inflater = LayoutInflater.from(context);
      // All three fields start on the same empty instance, so getItemCount returns 0 before data
      // arrives and sync() sees no change.
      this.rates = EmptyList.INSTANCE;
        this.items = this.rates;
        this.shown = this.rates;
   }

   @Override
   public final int getItemCount() {
        sync();
        return this.rates.size();
    }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        sync();
        RateViewHolder vh = (RateViewHolder) holder;
      RateEntry rate = (RateEntry) this.rates.get(position);
        vh.fromValue.setText(CsvRowParser.formatAmount(rate.fromDigits, 4));
        vh.fromCode.setText(rate.fromCurrency);
        vh.toValue.setText(CsvRowParser.formatAmount(rate.toDigits, 4));
        vh.toCode.setText(rate.toCurrency);
        vh.date.setText(DateFormats.dateFormat.format(rate.verificationDate));
        // Each listener captures the position at bind time. A rebind after the list changes
        // creates fresh listeners with the new index.
        View.OnClickListener rateClickListener = new RateClickListener(this, position, 0);
        vh.itemView.setOnClickListener(rateClickListener);
        View.OnClickListener deleteClickListener = new RateClickListener(this, position, 1);
        vh.deleteButton.setOnClickListener(deleteClickListener);
    }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rateView = this.inflater.inflate(R.layout.rate_item, parent, false);
      return new RateViewHolder(rateView);
   }

   public final ArrayList currencyCodes() {
        sync();
        ArrayList codes = new ArrayList();
      // Codes are kept in first-seen order, the from code before the to code of each rate.
      // Example: USD→EUR then EUR→GBP gives [USD, EUR, GBP].
      for (RateEntry rate : (List<RateEntry>) this.rates) {
            String from = rate.fromCurrency;
            if (!codes.contains(from)) {
                codes.add(from);
            }
            String to = rate.toCurrency;
            if (!codes.contains(to)) {
                codes.add(to);
            }
        }
        return codes;
    }

   public final RateEntry findRate(String fromCode, String toCode) {
        sync();
      Iterator<RateEntry> it = this.rates.iterator();
      while (it.hasNext()) {
          RateEntry rate = it.next();
         String rateFrom = rate.fromCurrency;
          String rateTo = rate.toCurrency;
          // Matches the pair in either direction and returns the first match, so findRate("EUR",
          // "USD") also returns a USD→EUR entry. Returns null when no rate matches.
          if ((Intrinsics.areEqual(rateFrom, fromCode) && Intrinsics.areEqual(rateTo, toCode))
                 || (Intrinsics.areEqual(rate.fromCurrency, toCode) && Intrinsics.areEqual(rateTo, fromCode))) {
              return rate;
          }
      }
        return null;
    }

    /** Takes over whichever of rates and items was assigned last, so both name one list. */
    private void sync() {
        // rates is checked first, so if both names were reassigned since the last sync, rates
        // wins. Example: items = A, then rates = B gives shown = B, and items is overwritten with
        // B.
        if (this.rates != this.shown) {
            this.shown = this.rates;
        } else if (this.items != this.shown) {
            this.shown = this.items;
        }
        this.rates = this.shown;
        this.items = this.shown;
    }

    /** The current rates (after either name was assigned). */
    public final List getRates() {
        sync();
        return this.rates;
    }

    /** Shows the current rates again (notifyDataSetChanged). */
    public final void refresh() {
        sync();
        this.notifyDataSetChanged();
    }
}

package app.report;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterState;
import app.money.dao.Account;
import app.money.dao.Bank;
import app.money.dao.Category;
import app.money.dao.CsvRowParser;
import app.money.dao.CurrencyEntry;
import app.money.dao.WalletCsvRow;
import app.ui.handlers.ViewClickListener;

import com.kb404.money.R;
import com.kb404.money.ui.BanksActivity;
import com.kb404.money.ui.CategoriesActivity;
import com.kb404.money.ui.CurrenciesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The one list adapter of the banks, categories, currencies and wallets screens. The host activity
 * decides the row type: BanksActivity lists Bank rows, CategoriesActivity Category rows,
 * CurrenciesActivity CurrencyEntry rows and any other host (the wallets screen, a bank's wallets)
 * WalletCsvRow rows. A row click opens the item's screen through ViewClickListener kind 7, 8, 9 or
 * 13.
 *
 * allItems holds everything loaded, items the part that passes the filter. The shown list is known
 * under two names, items and visibleItems; callers may assign either, and every method of the
 * adapter first takes over the one assigned last.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are also the ViewClickListener kind of a row click, so changing one changes
     * what a click opens.
     */
    public static final int KIND_BANK = 7;
    public static final int KIND_CATEGORY = 8;
    public static final int KIND_CURRENCY = 9;
    public static final int KIND_WALLET = 13;

    public final AppCompatActivity host;
    public final LayoutInflater inflater;
    /** The row type, as the ViewClickListener kind of a row click: 7, 8, 9 or 13. */
    public final int kind;
    public List allItems;
    public List items;
    public List visibleItems;
    public FilterState filter;
    /**
     * The list seen by the last sync. Comparing items and visibleItems with it by reference shows
     * which one a caller reassigned.
     */
    private List shown;

    public ItemAdapter(AppCompatActivity host) {
        this.host = host;
        this.inflater = LayoutInflater.from(host);
        if (host instanceof BanksActivity) {
            this.kind = KIND_BANK;
        } else if (host instanceof CategoriesActivity) {
            this.kind = KIND_CATEGORY;
        } else if (host instanceof CurrenciesActivity) {
            this.kind = KIND_CURRENCY;
        } else {
            this.kind = KIND_WALLET;
        }
        // All four names start on one shared empty list, so sync sees no reassignment until a
        // caller makes one.
        List empty = new ArrayList();
        this.allItems = empty;
        this.items = empty;
        this.visibleItems = empty;
        this.shown = empty;
        this.filter = new FilterState();
    }

    /** Takes over whichever of items and visibleItems was assigned last, so both name one list. */
    private void sync() {
        // If both names were reassigned since the last sync, items wins and visibleItems is
        // overwritten.
        if (this.items != this.shown) {
            this.shown = this.items;
        } else if (this.visibleItems != this.shown) {
            this.shown = this.visibleItems;
        }
        this.items = this.shown;
        this.visibleItems = this.shown;
    }

    /**
     * Sets all three names at once, so the next sync sees no change.
     */
    private void show(List list) {
        this.items = list;
        this.visibleItems = list;
        this.shown = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        sync();
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every kind uses the same row layout. Views a kind does not use are hidden at bind time
        // by setOptional.
        View view = this.inflater.inflate(R.layout.list_item_row, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        sync();
        RowHolder row = (RowHolder) holder;
        Object item = this.items.get(position);
        String subtitle = null;
        String value = null;
        String code = null;
        Integer color = null;
        switch (this.kind) {
            case KIND_BANK: {
                Bank bank = (Bank) item;
                row.title.setText(bank.title);
                // A missing or unparsable bank colour leaves the colour mark hidden.
                color = parseColor(bank.color);
                break;
            }
            case KIND_CATEGORY: {
                Category category = (Category) item;
                row.title.setText(category.name);
                break;
            }
            case KIND_CURRENCY: {
                CurrencyEntry currency = (CurrencyEntry) item;
                row.title.setText(currency.currency);
                subtitle = currency.about;
                // A space as symbol means there is none, and the value view is then hidden.
                if (currency.symbol != ' ') {
                    value = String.valueOf(currency.symbol);
                }
                break;
            }
            default: {
                WalletCsvRow wallet = (WalletCsvRow) item;
                Account account = wallet.wallet;
                row.title.setText(account.wallet);
                // A wallet without a bank shows no subtitle and no colour mark.
                if (wallet.bank != null) {
                    subtitle = wallet.bank.title;
                    color = parseColor(wallet.bank.color);
                }
                if (account.balance != null) {
                    value = CsvRowParser.formatAmount(account.balance, 2);
                }
                CurrencyEntry currency = wallet.currency;
                // The currency symbol is preferred. Without one, the account's currency text is
                // shown.
                if (currency != null && currency.symbol != ' ') {
                    code = String.valueOf(currency.symbol);
                } else {
                    code = account.currency;
                }
                break;
            }
        }
        setOptional(row.subtitle, subtitle);
        setOptional(row.value, value);
        setOptional(row.code, code);
        if (color != null) {
            row.color.setBackgroundColor(color.intValue());
            row.color.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the mark keeps its space in the row.
            row.color.setVisibility(View.INVISIBLE);
        }
        // A new listener on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(new ViewClickListener(this, this.kind, item));
    }

    private static void setOptional(TextView view, String text) {
        // Null and empty text both hide the view. The text is also cleared, so no old value
        // remains in a recycled row.
        if (text == null || text.length() == 0) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static Integer parseColor(String color) {
        if (color == null) {
            return null;
        }
        try {
            return Integer.valueOf(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Shows the current list again (notifyDataSetChanged). */
    public final void refresh() {
        sync();
        this.notifyDataSetChanged();
    }

    /** Replaces the whole list; an enabled filter is applied to it at once. */
    public final void setData(List list) {
        this.allItems = list;
        this.show(list);
        // active as well as enabled triggers filtering, so a query set before the reload applies
        // to the new data.
        if (this.filter.enabled || this.filter.active) {
            applyFilter();
        }
    }

    public final void filterBanks() {
        applyFilter();
    }

    public final void filterCategories() {
        applyFilter();
    }

    public final void filterCurrencies() {
        applyFilter();
    }

    public final void filterWallets() {
        applyFilter();
    }

    /**
     * Keeps the items of allItems whose title (or, for a currency, code or description) contains the
     * filter query, ignoring case. A blank query shows allItems itself, so the list can be reordered
     * again.
     */
    public final void applyFilter() {
        sync();
        String query = this.filter.query;
        if (query == null || query.trim().length() == 0) {
            show(this.allItems);
            return;
        }
        // Locale.ROOT keeps case folding the same on every device language. For example, "Bank"
        // and "BANK" both match the query "bank".
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList result = new ArrayList();
        // Matching always starts from allItems, so a changed query does not depend on the previous
        // result.
        for (Object item : (List<Object>) this.allItems) {
            boolean match = contains(titleOf(item), needle);
            // A currency's description is searched only when its code does not match.
            if (!match && this.kind == KIND_CURRENCY) {
                match = contains(((CurrencyEntry) item).about, needle);
            }
            if (match) {
                result.add(item);
            }
        }
        show(result);
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }

    private String titleOf(Object item) {
        switch (this.kind) {
            case KIND_BANK:
                return ((Bank) item).title;
            case KIND_CATEGORY:
                return ((Category) item).name;
            case KIND_CURRENCY:
                return ((CurrencyEntry) item).currency;
            default:
                return ((WalletCsvRow) item).wallet.wallet;
        }
    }

    /** True when an item of allItems has this title, ignoring case and surrounding blanks. */
    public final boolean hasTitle(String title) {
        if (title == null) {
            return false;
        }
        // Checks allItems, so a title hidden by the current filter still counts.
        String wanted = title.trim();
        for (Object item : (List<Object>) this.allItems) {
            String other = titleOf(item);
            if (other != null && other.trim().equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The views of one row: colour mark, title, subtitle, value and currency. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final View color;
        public final TextView title;
        public final TextView subtitle;
        public final TextView value;
        public final TextView code;

        public RowHolder(View itemView) {
            super(itemView);
            this.color = itemView.findViewById(R.id.item_color);
            this.title = (TextView) itemView.findViewById(R.id.item_title);
            this.subtitle = (TextView) itemView.findViewById(R.id.item_subtitle);
            this.value = (TextView) itemView.findViewById(R.id.item_value);
            this.code = (TextView) itemView.findViewById(R.id.item_code);
        }
    }
}

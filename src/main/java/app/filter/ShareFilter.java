package app.filter;

import java.util.Date;

/**
 * The criteria of the stock list (StockAdapter): ticker, a date range, wallet and currency. Null
 * criteria do not narrow; nothing is narrowed until the filter is enabled.
 */
public final class ShareFilter {
    /**
     * While false the stock list shows every entry, whatever the other fields hold.
     */
    public boolean enabled;
    public String ticker;
    public Date dateFrom;
    public Date dateTo;
    public String wallet;
    public String currency;
}

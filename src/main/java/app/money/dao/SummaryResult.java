package app.money.dao;

import java.math.BigDecimal;

/**
 * The value of a stock portfolio in one currency (StockAdapter.buildSummary): the amount, the
 * signed profit percent text, the currency and the colour resource of the profit. Callers read the
 * amount as `amount` or `value` and the colour as `colorIndex` or `colorRes`.
 */
public final class SummaryResult {
    public final BigDecimal amount;
    /**
     * The constructor fills value from the same argument as amount, and colorIndex from the same
     * one as colorRes, so each pair never differs.
     */
    public final BigDecimal value;
    public final String label;
    public final String currency;
    public final int colorIndex;
    public final int colorRes;

    public SummaryResult(BigDecimal amount, String label, String currency, int colorRes) {
        this.amount = amount;
        this.value = amount;
        this.label = label;
        this.currency = currency;
        this.colorIndex = colorRes;
        this.colorRes = colorRes;
    }

    @Override
    public String toString() {
        // value and colorIndex are left out because they repeat amount and colorRes.
        return "SummaryResult(amount=" + this.amount + ", label=" + this.label + ", currency=" + this.currency + ", colorRes=" + this.colorRes + ")";
    }
}

package model;

import java.math.BigDecimal;

/** Running totals of the stock holdings of one currency in the reports: bought, sold, and current value. */
public final class StockReportState {
    /**
     * All three start at zero, not null, so sums can add to them at once.
     */
    public BigDecimal positive = BigDecimal.ZERO;
    public BigDecimal negative = BigDecimal.ZERO;
    public BigDecimal total = BigDecimal.ZERO;
}

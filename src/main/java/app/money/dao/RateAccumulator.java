package app.money.dao;

import java.math.BigDecimal;

/**
 * Totals of one currency in StockAdapter.buildSummary: the invested sum and the current value.
 */
public final class RateAccumulator {
    /**
     * Both start at zero, so a currency with no entries totals zero rather than null.
     */
    public BigDecimal sum = BigDecimal.ZERO;
    public BigDecimal sumConverted = BigDecimal.ZERO;
}

package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of stock_table. sum_id and fee_id may be null and are the only mutable fields.
 */
public final class StockEntity {
    public final String currency;
    public final long id;
    public final int quantity;
    public Long feeId;
    public Long sumId;
    /** The ticker (the currency column), as the import names it. */
    public final String ticker;

    public StockEntity(long id, String currency, int quantity, Long sum_id, Long fee_id) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.id = id;
        this.currency = currency;
        this.quantity = quantity;
        this.sumId = sum_id;
        this.feeId = fee_id;
        this.ticker = currency;
    }

    // Bits 8 and 16 of the mask drop the given sum and fee ids
    public StockEntity(String currency, int quantity, Long sumId, Long feeId, int mask) {
        // id 0 is the value stored in id before the row is inserted.
        this(0L, currency, quantity, (mask & 8) != 0 ? null : sumId, (mask & 16) != 0 ? null : feeId);
    }
}

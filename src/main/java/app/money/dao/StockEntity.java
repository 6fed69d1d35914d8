package app.money.dao;

import Y1.Intrinsics;

/**
 * Row of stock_table. sum_id and fee_id may be null and are the only mutable fields.
 */
public final class StockEntity {
    public final String currency;
    public final long id;
    public final int quantity;
    public Long fee_id;
    public Long sum_id;

    public StockEntity(long id, String currency, int quantity, Long sum_id, Long fee_id) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.id = id;
        this.currency = currency;
        this.quantity = quantity;
        this.sum_id = sum_id;
        this.fee_id = fee_id;
    }

    // Bits 8 and 16 of the mask drop the given sum and fee ids
    public StockEntity(String currency, int quantity, Long sumId, Long feeId, int mask) {
        // id 0 is the value stored in id before the row is inserted.
        this(0L, currency, quantity, (mask & 8) != 0 ? null : sumId, (mask & 16) != 0 ? null : feeId);
    }
}

package app.ui.handlers;

/**
 * Tells a list adapter which screen hosts it, so a row action can reach that screen: mode 0 is a
 * CurrencyActivity, 1 a RatesActivity and 2 a StockOpActivity; owner is that activity.
 */
public final class ListActionListener {
    public final int mode;
    /**
     * owner is an Object; users cast it by mode, so the two must agree.
     */
    public final Object owner;

    public ListActionListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}

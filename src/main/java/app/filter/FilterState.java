package app.filter;

import java.util.Date;

/**
 * The criteria of a filtered list. OperationsAdapter narrows operations by query words, a date range
 * and exact wallet, category and currency names, while it is active; ItemAdapter narrows the banks,
 * categories, currencies and wallets lists by name, while it is enabled. A new filter is inactive and
 * shows everything.
 */
public final class FilterState {
    /**
     * active is read by OperationsAdapter and enabled by ItemAdapter.
     */
    public boolean active;
    public boolean enabled;
    public String query;
    public Date fromDate;
    public Date toDate;
    public String account;
    public String category;
    public String currency;

    /**
     * The text typed in a search view: it becomes the query of the list and operations filters, and
     * turns the filter on.
     */
    public final void setName(String name) {
        this.query = name;
        // Both flags are set, so the operations list and the name lists each narrow from this
        // call, even for a null name.
        this.active = true;
        this.enabled = true;
    }
}

package app.ui.handlers;

import android.content.DialogInterface;

import com.kb404.money.ui.WalletActivity;

import app.report.OperationsAdapter;

/**
 * Click listener for setting a filter by category in {@link com.kb404.money.ui.WalletActivity}.
 * Handles selection from dialog-boxes and applies selected items to the adapter.
 */
public final class WalletCategoryFilterListener implements DialogInterface.OnClickListener {
	private final OperationsAdapter opAdapter;
	private final WalletActivity activity;
	private final String[] items;

	public WalletCategoryFilterListener(OperationsAdapter opAdapter, WalletActivity activity, String[] items) {
		this.opAdapter = opAdapter;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The chosen index selects the entry from items, so items must match the order of the dialog
		// choices; the label is refreshed after the filter is applied.
		opAdapter.setCategoryFilter(activity.b.categoryFilter, items[which], activity.b.walletOpsRv, true);
		activity.updateFilterLabel();
	}
}

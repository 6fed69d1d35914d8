package app.ui.handlers;

import android.content.DialogInterface;

import com.kb404.money.ui.WalletActivity;

import app.report.OperationsAdapter;

/**
 * Click listener for setting a filter by currency in {@link com.kb404.money.ui.WalletActivity}.
 * Handles selection from dialog-boxes and applies selected items to the adapter.
 */
public final class WalletFilterListener implements DialogInterface.OnClickListener {
	private final OperationsAdapter opAdapter;
	private final WalletActivity activity;
	private final String[] items;

	public WalletFilterListener(OperationsAdapter opAdapter, WalletActivity activity, String[] items) {
		this.opAdapter = opAdapter;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The chosen index selects the entry from items, so items must be in the same order as the
		// choices shown in the dialog.
		opAdapter.setCurrencyFilter(activity.b.currencyFilter, items[which], activity.b.walletOpsRv, true);
		activity.updateFilterLabel();
	}
}

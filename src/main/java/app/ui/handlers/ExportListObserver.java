package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer for updating export items and counters in the UI.
 * Updates the operations list and its counter when the list changes.
 */
public final class ExportListObserver implements Function1 {
	private final ExportActivity activity;

	public ExportListObserver(ExportActivity activity) {
		this.activity = activity;
	}

	/**
	 * The observer of another export list, when this one stands for it; null for the operations.
	 */
	private Function1 other;

	/**
	 * Form used by ExportActivity: kind 0 is the operations list (this class), 1 rates, 2 stock,
	 * 3 banks, 4 currencies, 5 categories, 6 wallets.
	 */
	public ExportListObserver(ExportActivity activity, int kind) {
		this(activity);
		switch (kind) {
			case 1: other = new ExportListRates(activity); break;
			case 2: other = new ExportListStock(activity); break;
			case 3: other = new ExportListBanks(activity); break;
			case 4: other = new ExportListCurrencies(activity); break;
			case 5: other = new ExportListCategories(activity); break;
			case 6: other = new ExportListWallets(activity); break;
			default: break;
		}
	}

	@Override
	public Object invoke(Object op) {
		if (other != null) {
			return other.invoke(op);
		}
		List list = (List) op;
		if (list != null) {
			activity.selectedItems.clear();
			activity.selectedItems.addAll(list);
			// operations becomes the same list object as selectedItems, so later changes to one
			// are visible through the other.
			activity.operations = activity.selectedItems;
			activity.b.selectedCount.setText(String.valueOf(activity.operations.size()));
		}
		return Unit.INSTANCE;
	}
}

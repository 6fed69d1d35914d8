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

	@Override
	public Object invoke(Object op) {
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

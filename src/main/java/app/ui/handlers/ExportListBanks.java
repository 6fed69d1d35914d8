/*
 * Kotlin one-argument callback that replaces the contents of the export screen's banks list with
 * each received list and puts the new size in the banks counter; null changes nothing.
 */
package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportListBanks implements Function1 {
	private final ExportActivity activity;

	public ExportListBanks(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		if (list != null) {
			activity.banks.clear();
			activity.banks.addAll(list);
			activity.b.banksCount.setText(String.valueOf(activity.banks.size()));
		}
		return Unit.INSTANCE;
	}
}

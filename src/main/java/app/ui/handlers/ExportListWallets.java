/*
 * Kotlin one-argument callback that replaces the contents of the export screen's wallets list with
 * each received list and puts the new size in the wallets counter; null changes nothing.
 */
package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportListWallets implements Function1 {
	private final ExportActivity activity;

	public ExportListWallets(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		if (list != null) {
			activity.wallets.clear();
			activity.wallets.addAll(list);
			activity.b.walletsCount.setText(String.valueOf(activity.wallets.size()));
		}
		return Unit.INSTANCE;
	}
}

/*
 * Kotlin one-argument callback that replaces the contents of the export screen's currencies list
 * with each received list and puts the new size in the currencies counter; null changes nothing.
 */
package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportListCurrencies implements Function1 {
	private final ExportActivity activity;

	public ExportListCurrencies(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		if (list != null) {
			activity.currencies.clear();
			activity.currencies.addAll(list);
			activity.b.currenciesCount.setText(String.valueOf(activity.currencies.size()));
		}
		return Unit.INSTANCE;
	}
}

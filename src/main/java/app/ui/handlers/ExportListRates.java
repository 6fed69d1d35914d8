/*
 * Kotlin one-argument callback that replaces the contents of the export screen's rates list with
 * each received list and puts the new size in the rates counter; null changes nothing.
 */
package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportListRates implements Function1 {
	private final ExportActivity activity;

	public ExportListRates(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		if (list != null) {
			activity.rates.clear();
			activity.rates.addAll(list);
			activity.b.ratesCount.setText(String.valueOf(activity.rates.size()));
		}
		return Unit.INSTANCE;
	}
}

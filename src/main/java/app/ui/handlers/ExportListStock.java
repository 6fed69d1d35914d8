/*
 * Kotlin one-argument callback that replaces the contents of the export screen's stock list with
 * each received list and puts the new size in the stock counter; null changes nothing.
 */
package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportListStock implements Function1 {
	private final ExportActivity activity;

	public ExportListStock(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		if (list != null) {
			activity.stock.clear();
			activity.stock.addAll(list);
			activity.b.stockCount.setText(String.valueOf(activity.stock.size()));
		}
		return Unit.INSTANCE;
	}
}

/*
 * Kotlin one-argument callback that replaces the contents of the export screen's categories list
 * with each received list and puts the new size in the categories counter; null changes nothing.
 */
package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportListCategories implements Function1 {
	private final ExportActivity activity;

	public ExportListCategories(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		if (list != null) {
			activity.categories.clear();
			activity.categories.addAll(list);
			activity.b.categoriesCount.setText(String.valueOf(activity.categories.size()));
		}
		return Unit.INSTANCE;
	}
}

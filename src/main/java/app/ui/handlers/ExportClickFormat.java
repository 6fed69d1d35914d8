/*
 * On each click, reads the zip switch and shows the export sections when it is checked, otherwise
 * hides them with GONE so they take no space.
 */
package app.ui.handlers;

import android.view.View;

import com.kb404.money.ui.ExportActivity;

public final class ExportClickFormat implements View.OnClickListener {
	private final ExportActivity activity;

	public ExportClickFormat(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.b.zipSwitch.isChecked()) {
			activity.setSectionsVisibility(View.VISIBLE);
		} else {
			activity.setSectionsVisibility(View.GONE);
		}
	}
}

package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.kb404.money.ui.ExportActivity;
import com.kb404.money.ui.SettingsActivity;

public final class ExportClickTune implements View.OnClickListener {
	private final ExportActivity activity;

	public ExportClickTune(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only starts SettingsActivity; nothing here finishes the export screen, so it stays on
		// the back stack.
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}
}

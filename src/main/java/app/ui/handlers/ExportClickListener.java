package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.kb404.money.ui.ExportActivity;

import csv.DateFormats;

/**
 * Asks the system to create the export file, suggesting a name built from the chosen date or range
 * and the format.
 */
public final class ExportClickListener implements View.OnClickListener {
	private final ExportActivity activity;

	public ExportClickListener(ExportActivity activity) {
		this.activity = activity;
	}

	/**
	 * The format or settings click of the same screen, when this listener stands for it; null for
	 * the export button.
	 */
	private View.OnClickListener other;

	/**
	 * Form used by ExportActivity: kind 0 is the export button (this class), 1 the zip check
	 * ({@link ExportClickFormat}), 2 the encoding label ({@link ExportClickTune}).
	 */
	public ExportClickListener(ExportActivity activity, int kind) {
		this(activity);
		if (kind == 1) {
			other = new ExportClickFormat(activity);
		} else if (kind == 2) {
			other = new ExportClickTune(activity);
		}
	}

	@Override
	public void onClick(View view) {
		if (other != null) {
			other.onClick(view);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		String extByFormat = activity.b.zipSwitch.isChecked() ? ".zip" : ".csv";

		String defaultName;
		// A single date gives "operations-<date>.csv"; a range puts currentDate first and calendar
		// second.
		if (activity.b.singleDate.isChecked()) {
			defaultName = "operations-" + DateFormats.fileDate.format(activity.calendar.getTime()) + extByFormat;
		} else {
			defaultName = "operations-"
					+ DateFormats.fileDate.format(activity.currentDate.getTime())
					+ "-"
					+ DateFormats.fileDate.format(activity.calendar.getTime())
					+ extByFormat;
		}

		intent.putExtra(Intent.EXTRA_TITLE, defaultName);
		// The MIME type is left as a wildcard, so the extension in the suggested name is what
		// marks the format.
		intent.setType("*/*");

		if (activity.b.zipSwitch.isChecked()) {
			activity.selectExportFileZip.launch(intent);
		} else {
			activity.selectExportFileCsv.launch(intent);
		}
	}
}

package app.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.kb404.money.ui.CurrencyActivity;

/**
 * Click listener that asks for confirmation before deleting a currency
 * in {@link com.kb404.money.ui.CurrencyActivity}.
 */
public final class CurrencyDeleteDialogListener implements View.OnClickListener {
	private final CurrencyActivity activity;
	private final String currencyCode;

	public CurrencyDeleteDialogListener(CurrencyActivity activity, String currencyCode) {
		this.activity = activity;
		this.currencyCode = currencyCode;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Title, message and button texts come from string resources referenced by numeric id.
		builder.setTitle(activity.getString(2131755156));
		builder.setMessage(activity.getString(2131755157));
		// both buttons share the listener, it only reacts to the positive one
		CurrencyDeleteListener listener = new CurrencyDeleteListener(activity, currencyCode);
		builder.setPositiveButton(activity.getString(2131755151), listener);
		builder.setNegativeButton(activity.getString(2131755087), listener);
		builder.create().show();
	}
}

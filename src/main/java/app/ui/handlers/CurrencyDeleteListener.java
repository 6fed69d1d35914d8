package app.ui.handlers;

import android.content.DialogInterface;

import com.kb404.money.ui.CurrencyActivity;

/**
 * Click listener for the delete confirmation dialog in {@link com.kb404.money.ui.CurrencyActivity}.
 * On the positive button deletes the currency and closes the activity.
 * */
public final class CurrencyDeleteListener implements DialogInterface.OnClickListener {
	private final CurrencyActivity activity;
	private final String currencyCode;

	public CurrencyDeleteListener(CurrencyActivity activity, String currencyCode) {
		this.activity = activity;
		this.currencyCode = currencyCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			// Any other button, such as the negative one, does nothing and the dialog simply
			// closes.
			case DialogInterface.BUTTON_POSITIVE -> {
				activity.moneyViewModel.launchDeleteCurrencyTask(currencyCode);
				activity.finish();
			}
		}
	}
}

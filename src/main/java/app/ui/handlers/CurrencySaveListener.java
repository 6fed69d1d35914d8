/*
 * Saves the currency being edited on the currency screen or, when built with a nonzero kind, only
 * forwards clicks to the delete confirmation instead. Inputs are read from activity.b and trimmed.
 * If the upper-cased code equals the original code, the matching entry in activity.currencies is
 * edited in place and an update task is launched. Otherwise a new CurrencyEntry is built under the
 * new code, takes the original's order and is checked before the update coroutine gets it with the
 * old code. A valid save finishes the activity, and a failed check shows a snackbar and keeps the
 * form open.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.kb404.money.R;
import com.kb404.money.ui.CurrencyActivity;

import kotlin.text.CharsKt;
import app.money.dao.CurrencyEntry;
import kotlin.text.StringsKt;
import app.util.CurrencyHelper;

import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Click listener that saves the currency edited in {@link com.kb404.money.ui.CurrencyActivity}.
 * If the currency code is changed, the currency is saved under the new code.
 */
public final class CurrencySaveListener implements View.OnClickListener {
	private final CurrencyActivity activity;
	/**
	 * Code the currency had when the screen opened; it finds the stored entry and is passed as the
	 * old code when the code changes.
	 */
	private final String currencyCode;

	public CurrencySaveListener(CurrencyActivity activity, String currencyCode) {
		this.activity = activity;
		this.currencyCode = currencyCode;
	}

	/**
	 * The delete dialog of the same screen, when this listener stands for it (kind 1); null for the
	 * save button (kind 0).
	 */
	private View.OnClickListener deleteDialog;

	/**
	 * Form used by CurrencyActivity: kind 0 saves the currency, kind 1 opens the delete
	 * confirmation ({@link CurrencyDeleteDialogListener}).
	 */
	public CurrencySaveListener(CurrencyActivity activity, String currencyCode, int kind) {
		this(activity, currencyCode);
		// Any nonzero kind, not just 1, turns this listener into the delete form.
		if (kind != 0) {
			deleteDialog = new CurrencyDeleteDialogListener(activity, currencyCode);
		}
	}

	@Override
	public void onClick(View view) {
		// Delegation comes first, so the delete form never reads or saves the inputs.
		if (deleteDialog != null) {
			deleteDialog.onClick(view);
			return;
		}
		String forSave;
		CurrencyEntry saveItem;

		try {
			// Locale.ROOT keeps case conversion free of locale rules, so " usd " becomes "USD" and
			// matches a stored "USD".
			forSave = StringsKt.trim(activity.b.codeInput.getText().toString()).toString().toUpperCase(Locale.ROOT);
			if (currencyCode.equals(forSave)) {
				// Throws NoSuchElementException when no loaded currency has the original code; the
				// catch below reports it.
				saveItem = activity.currencies.stream()
						.filter(cur -> Objects.equals(cur.currency, currencyCode))
						.findFirst()
						.orElseThrow(() -> new NoSuchElementException("Collection contains no element matching the predicate."));

				// Only the first character of the trimmed symbol is kept, so "ab" gives 'a'; an
				// empty symbol becomes a space.
				if (StringsKt.trim(activity.b.symbolInput.getText().toString()).toString().length() > 0) {
					saveItem.symbol = StringsKt
							.trim(activity.b.symbolInput.getText().toString())
							.toString()
							.charAt(0);
				} else {
					saveItem.symbol = ' ';
				}

				String about = StringsKt
						.trim(activity.b.nameInput.getText().toString())
						.toString();

				// Only the first character is title-cased, so "euro zone" becomes "Euro zone"; the
				// guard avoids charAt(0) on an empty name.
				if (about.length() > 0) {
					String firstLetter = String.valueOf(CharsKt.titlecase(about.charAt(0), Locale.getDefault()));
					String nextLetters = about.substring(1);
					about = firstLetter + nextLetters;
				}
				saveItem.setAbout(about);
				if (activity.b.archiveSwitch.isChecked()) {
					saveItem.archive = 1;
				} else {
					saveItem.archive = 0;
				}
				// Checked gives type 2 and unchecked type 1; only type 1 must have a
				// three-character code.
				if (activity.b.typeSwitch.isChecked()) {
					saveItem.type = 2;
				} else {
					saveItem.type = 1;
				}

				// The stored code equals the entered one here, so type 1 with "US" fails and the
				// screen stays open.
				if (saveItem.type == 1 && saveItem.currency.length() != 3) {
					Log.e("MoneyTag", "Input 3-symbol currency code");
					CurrencyHelper.showSnackbar(activity.b.getRoot(), R.string.code_not_valid, false);
				} else {

					//update and close
					activity.moneyViewModel.launchUpdateCurrencyTask(saveItem);
					// Closing happens only on this valid path.
					activity.finish();
				}
			} else {
				// The original entry is still looked up here, only to copy its order to the new
				// entry.
				saveItem = activity.currencies.stream()
						.filter(cur -> Objects.equals(cur.currency, currencyCode))
						.findFirst()
						.orElseThrow(() -> new NoSuchElementException("Collection contains no element matching the predicate."));
				var newCurrency = new CurrencyEntry(forSave);
				// Unlike the same-code branch, the symbol is assigned only when exactly one
				// character is entered; longer or empty input leaves it unassigned here.
				if (StringsKt.trim(activity.b.symbolInput.getText().toString()).toString().length() == 1) {
					newCurrency.symbol = StringsKt
							.trim(activity.b.symbolInput.getText().toString())
							.toString()
							.charAt(0);
				}
				// An empty name is not assigned here, unlike the same-code branch.
				if (StringsKt.trim(activity.b.nameInput.getText().toString()).toString().length() > 0) {
					String about = StringsKt
							.trim(activity.b.nameInput.getText().toString())
							.toString();
					if (about.length() > 0) {
						String firstLetter = String.valueOf(CharsKt.titlecase(about.charAt(0), Locale.getDefault()));
						String nextLetters = about.substring(1);
						about = firstLetter + nextLetters;
					}
					newCurrency.setAbout(about);
				}
				if (activity.b.archiveSwitch.isChecked()) {
					newCurrency.archive = 1;
				} else {
					newCurrency.archive = 0;
				}
				if (activity.b.typeSwitch.isChecked()) {
					newCurrency.type = 2;
				} else {
					newCurrency.type = 1;
				}
				newCurrency.order = saveItem.order;

				// An empty code, or one isCodeUnique rejects for the new entry and original code,
				// gets the uniqueness snackbar before any other check.
				if (!forSave.equals("") && activity.isCodeUnique(newCurrency, currencyCode)) {

					// Type 1 codes must be exactly three characters, so "EURO" is refused; type 2
					// has no length rule here.
					if (newCurrency.type == 1 && forSave.length() != 3) {
						Log.e("MoneyTag", "Input 3-symbol currency code");
						CurrencyHelper.showSnackbar(activity.b.getRoot(), R.string.code_not_valid, false);
					} else if (forSave.equals("404")) {
						// "404" passes the length check, but it is still refused, with its own
						// message.
						Log.e("MoneyTag", "404 is a reserved currency code");
						CurrencyHelper.showSnackbar(activity.b.getRoot(), R.string.code_not_valid_404, false);
					} else {

						//update and close
						activity.moneyViewModel.launchUpdateCurrencyCoroutine(newCurrency, currencyCode);
						activity.finish();
					}
				} else {
					Log.e("MoneyTag", "Input unique currency code");
					CurrencyHelper.showSnackbar(activity.b.getRoot(), 2131755236, false);
				}
			}
		} catch (Exception e) {
			// Any exception from reading inputs, the lookup or launching the update is logged and
			// its text shown, and the screen stays open.
			Log.e("MoneyTag", "Saving Currency error: " + e);
			CurrencyHelper.showMessage(activity.b.getRoot(), String.valueOf(e));
		}
	}
}

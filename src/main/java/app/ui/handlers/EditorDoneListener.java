/*
 * Handles a keyboard Done action by clicking the main button of one of six activities, chosen by
 * kind. It returns true only for Done, so the event is consumed; other actions return false and
 * keep their default handling.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kb404.money.ui.CurrenciesActivity;
import com.kb404.money.ui.CurrencyActivity;
import com.kb404.money.ui.MainActivity;
import com.kb404.money.ui.RatesActivity;
import com.kb404.money.ui.StockActivity;
import com.kb404.money.ui.StockOpActivity;

/**
 * Handles IME_ACTION_DONE on an EditText.
 * Triggers the primary action button of each screen.
 */
public final class EditorDoneListener implements TextView.OnEditorActionListener {

    /**
     * 0 CurrenciesActivity, 1 CurrencyActivity, 2 MainActivity, 3 RatesActivity, 4 StockActivity;
     * any other value means StockOpActivity.
     */
    public final int kind;
    /**
     * Must be an instance of the activity matching kind, since onEditorAction casts it; a wrong
     * pairing throws ClassCastException.
     */
    public final AppCompatActivity target;

    public EditorDoneListener(int kind, AppCompatActivity target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Each case casts target before checking actionId, so the cast runs on every editor
        // action, not only Done.
        switch (kind) {
            case 0: {
                CurrenciesActivity self = (CurrenciesActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // callOnClick runs the button's click listener directly, so Done behaves like
                    // a tap on the button.
                    self.binding.actionButton.callOnClick();
                    return true;
                }
                return false;
            }
            case 1: {
                CurrencyActivity self = (CurrencyActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    self.binding.actionButton.callOnClick();
                    return true;
                }
                return false;
            }
            case 2: {
                MainActivity self = (MainActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // MainActivity's primary button is bound as button rather than actionButton.
                    self.binding.button.callOnClick();
                    return true;
                }
                return false;
            }
            case 3: {
                RatesActivity self = (RatesActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    self.binding.actionButton.callOnClick();
                    return true;
                }
                return false;
            }
            case 4: {
                StockActivity self = (StockActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    self.binding.actionButton.callOnClick();
                    return true;
                }
                return false;
            }
            // Covers kind 5 and every other unlisted value.
            default: {
                StockOpActivity self = (StockOpActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // StockOpActivity's primary button is confirmButton.
                    self.binding.confirmButton.callOnClick();
                    return true;
                }
                return false;
            }
        }
    }
}

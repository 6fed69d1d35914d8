/*
 * Handles button presses on three dialogs. Kind 0 is the wallet-creation help on the main screen,
 * kind 1 is the broker-wallet help on the stock screen, and any other kind is a confirmation
 * dialog on a stock operation screen. Depending on the button, the two help dialogs either set a
 * preference flag to false or open WalletsActivity. The third dialog deletes the screen's stock
 * operation through the view model and then closes the screen.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kb404.money.ui.MainActivity;
import com.kb404.money.ui.StockActivity;
import com.kb404.money.ui.StockOpActivity;
import com.kb404.money.ui.WalletsActivity;
import app.money.dao.DeleteStockCoroutine;
import app.money.dao.MoneyViewModel;
import app.money.dao.StockCsvRow;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind selects both the activity cast and the behaviour, so it must match the activity passed in.
 */
public final class CreateWalletsHelpClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind;

    public CreateWalletsHelpClickListener(int kind, AppCompatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The negative button saves a preference so the help stops showing; the
                // positive button opens the wallets screen; neutral does nothing.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    SharedPreferences sharedPreferences = mainActivity.prefs;
                    if (sharedPreferences != null) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the next read of the key already sees false.
                        sharedPreferences.edit().putBoolean("showCreateWalletsHelp", false).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                } else if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                } else {
                    mainActivity.startActivity(new Intent(mainActivity, WalletsActivity.class));
                    return;
                }
            case 1:
                StockActivity stockActivity = (StockActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(stockActivity, "this$0");
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    SharedPreferences sharedPreferences2 = stockActivity.prefs;
                    if (sharedPreferences2 != null) {
                        // Uses its own key, showCreateBrokerWalletsHelp, so turning off this help
                        // leaves the main screen's help flag untouched.
                        sharedPreferences2.edit().putBoolean("showCreateBrokerWalletsHelp", false).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                } else if (which != DialogInterface.BUTTON_POSITIVE) {
                    // The neutral button and any other value leave both the preferences and the
                    // navigation unchanged.
                    return;
                } else {
                    stockActivity.startActivity(new Intent(stockActivity, WalletsActivity.class));
                    return;
                }
            default:
                StockOpActivity stockOpActivity = (StockOpActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(stockOpActivity, "this$0");
                // Only the positive button acts here; any other button returns without closing the
                // screen.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    StockCsvRow stockCsvRow = stockOpActivity.op;
                    // When no op is loaded there is nothing to delete, but the screen is still
                    // closed below.
                    if (stockCsvRow != null) {
                        MoneyViewModel moneyViewModel = stockOpActivity.viewModel;
                        if (moneyViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                        // sumOpId is a boxed Long and may be passed as null. It goes to
                        // DeleteStockCoroutine together with the op's sid.
                        Long l = stockCsvRow.sumOpId;
                        moneyViewModel.launchTask(new DeleteStockCoroutine(moneyViewModel, stockCsvRow.sid, l, null));
                    }
                    // finish() runs right after the delete is handed to launchTask, in the same
                    // click.
                    stockOpActivity.finish();
                    return;
                }
                return;
        }
    }
}

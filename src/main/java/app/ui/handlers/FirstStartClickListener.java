/*
 * Handles the two first-run buttons. Kind 0 starts with default data and leaves the screen. Any
 * other kind opens the system document picker so the user can pick a file to import.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.kb404.money.ui.FirstActivity;

import app.money.dao.InsertDefaultsTask;
import app.money.dao.MoneyViewModel;

public final class FirstStartClickListener implements View.OnClickListener {
    public final int kind;
    public final FirstActivity activity;

    public FirstStartClickListener(FirstActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FirstActivity activity = this.activity;
        switch (kind) {
            case 0: {
                MoneyViewModel moneyViewModel = activity.moneyViewModel;
                // A task launched by the view model inserts the defaults, and first_start is
                // cleared at once so the first-run screen is not shown again.
                moneyViewModel.launchTask(new InsertDefaultsTask(moneyViewModel, null));
                SharedPreferences sharedPreferences = activity.prefs;
                sharedPreferences.edit().putBoolean("first_start", false).apply();
                activity.finish();
                return;
            }
            default: {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                // Any MIME type is accepted; the result goes to the callback FirstActivity
                // registered on selectImportFile.
                intent.setType("*/*");
                ActivityResultLauncher selectImportFile = activity.selectImportFile;
                selectImportFile.launch(intent);
                return;
            }
        }
    }
}

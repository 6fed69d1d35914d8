/*
 * Handles clicks on the import screen. Id 0 opens the system document picker for any openable file
 * and delivers the result through the activity's selectImportFile launcher, and any other id opens
 * SettingsActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.kb404.money.ui.ImportActivity;
import com.kb404.money.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImportClickListener implements View.OnClickListener {
    // Selects which click action runs.
    public final int id;
    public final ImportActivity activity;

    public ImportClickListener(ImportActivity activity, int clickListenerId) {
        this.id = clickListenerId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImportActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                // The activity must register this launcher before the click, or an
                // UninitializedPropertyAccessException is thrown instead of opening the picker.
                ActivityResultLauncher selectImportFile = activity.selectImportFile;
                if (selectImportFile == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectImportFile");
                    throw null;
                }
                selectImportFile.launch(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            }
        }
    }
}

package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Maps an export result to its MIME type: kind 1 is a ZIP archive, any other kind is CSV.
 */
public final class ExportResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ExportActivity activity;

    public ExportResultCallback(ExportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ExportActivity activity = this.activity;
        int kind = this.kind;
        ActivityResult result = (ActivityResult) obj;
        switch (kind) {
            // ExportActivity registers kind 0 on its CSV launcher and kind 1 on its ZIP launcher.
            case 1: {
                activity.onExportResult("application/zip", result);
                return;
            }
            default: {
                activity.onExportResult("text/comma-separated-values", result);
                return;
            }
        }
    }
}

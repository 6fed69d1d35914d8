package app.ui.handlers;

import com.kb404.money.ui.ExportActivity;

/**
 * Maps an export result to its MIME type: kind 0 is a ZIP archive, any other kind is CSV.
 */
public final class ExportResultCallback implements e.b_2 {
    public final int kind;
    public final ExportActivity activity;

    public ExportResultCallback(ExportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        ExportActivity activity = this.activity;
        int kind = this.kind;
        e.a_2 result = (e.a_2) obj;
        switch (kind) {
            case 0: {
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

package core;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of layout activity_first (the first-start screen). FirstActivity looks the views up and
 * hands them over; the handlers read the same views under their own names.
 */
public final class ActivityFirstBinding {
    public final ConstraintLayout root;
    /** Button that opens the document picker to import a backup. */
    public final Button manualImportButton;
    /** Button that starts with the default data ("start empty"). */
    public final Button syncImportButton;
    /** Text under the buttons; it shows the import error when the work fails. */
    public final TextView labelText;
    public final TextView errorText;
    public final ProgressBar progressCircle;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView statusText;

    /**
     * Six views are passed in, but ten fields are set, because three views are kept under two
     * names each.
     */
    public ActivityFirstBinding(ConstraintLayout root, Button manualImportButton, Button syncImportButton,
                                TextView labelText, ProgressBar progressCircle, TextView progressText) {
        this.root = root;
        this.manualImportButton = manualImportButton;
        this.syncImportButton = syncImportButton;
        // errorText is labelText, so an import error replaces the label's text. In the same way,
        // progressBar is progressCircle and statusText is progressText.
        this.labelText = this.errorText = labelText;
        this.progressCircle = this.progressBar = progressCircle;
        this.progressText = this.statusText = progressText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

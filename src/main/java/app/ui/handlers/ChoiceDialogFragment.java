/*
 * Shows a titled list dialog whose entries come from the items array and whose taps go to the
 * given listener.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public final class ChoiceDialogFragment extends DialogFragment {
    public final String title;
    public final String[] items;
    public final DialogInterface.OnClickListener listener;

    public ChoiceDialogFragment(String title, String[] items, DialogInterface.OnClickListener listener) {
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment not attached to an activity has no host; building the dialog then fails with
        // IllegalStateException rather than with a null Context.
        FragmentActivity fragmentHost = getActivity();
        FragmentActivity hostActivity;
        if (fragmentHost == null) {
            hostActivity = null;
        } else {
            hostActivity = fragmentHost;
        }
        if (hostActivity == null) {
            throw new IllegalStateException("Activity cannot be null");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        String titleText = this.title;
        builder.setTitle(titleText);
        // The listener receives the index of the tapped entry in items, for example 0 for the
        // first.
        builder.setItems((CharSequence[]) items, listener);
        return builder.create();
    }
}

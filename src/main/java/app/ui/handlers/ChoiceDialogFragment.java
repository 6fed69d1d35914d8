package app.ui.handlers;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dialog fragment that lists fixed choices under a title and reports the tapped index to listener.
 */
public final class ChoiceDialogFragment extends b0.n_2 {
    public final String title;
    public final String[] items;
    public final DialogInterface.OnClickListener listener;

    public ChoiceDialogFragment(String title, String[] items, DialogInterface.OnClickListener listener) {
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final Dialog H() {
        b0.v_2 fragmentHost = this.t;
        i.i_2 hostActivity;
        // Without a host the fragment is detached, so no dialog can be built and this fails fast
        // instead.
        if (fragmentHost == null) {
            hostActivity = null;
        } else {
            hostActivity = fragmentHost.b;
        }
        if (hostActivity == null) {
            throw new IllegalStateException("Activity cannot be null");
        }
        M.k_2 builder = new M.k_2(hostActivity);
        String titleText = this.title;
        i.b_2 params = (i.b_2) builder.c;
        params.d = titleText;
        // Items and listener are set together so a tap on a row reaches listener with that row's
        // index.
        params.n = (CharSequence[]) items;
        params.p = listener;
        return builder.a();
    }
}

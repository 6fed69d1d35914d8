package app.report;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The spinner adapter of the wallet choosers (main screen, operation editor, stock screen). It
 * works on the caller's list, so refilling that list and calling notifyDataSetChanged() refreshes
 * the spinner.
 */
public class WalletAdapter extends ArrayAdapter {
    /**
     * The raw List takes any element type, and the spinner shows each element through its
     * toString().
     */
    public WalletAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes, items);
    }
}

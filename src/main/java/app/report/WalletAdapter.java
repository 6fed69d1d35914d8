package app.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The spinner adapter of the wallet choosers (main screen, operation editor, stock screen). It
 * shows each item as its text (a wallet shows its name, or for a broker wallet with a summary its
 * name, value and profit) and works on the caller's list, so refilling that list and calling
 * notifyDataSetChanged() refreshes the spinner. Unlike a plain ArrayAdapter the row layout may hold
 * its TextView inside a container.
 */
public class WalletAdapter extends ArrayAdapter {
    public final LayoutInflater inflater;
    public final int layoutRes;
    public int dropDownRes;

    public WalletAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes, items);
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.dropDownRes = layoutRes;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        this.dropDownRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, this.layoutRes);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, this.dropDownRes);
    }

    private View bind(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView != null ? convertView : this.inflater.inflate(resource, parent, false);
        TextView text = findText(view);
        if (text != null) {
            Object item = getItem(position);
            text.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        }
        return view;
    }

    /** The view itself when it is a TextView, else its first TextView descendant. */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

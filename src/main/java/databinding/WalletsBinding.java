/*
 * Gives typed access to the new-wallet form and wallet list of one inflated layout. inflate builds
 * the view tree without a parent and hands its root to the private constructor. The constructor
 * looks up each child by id once, so callers read the fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/**
 * Binding of activity_wallets (0x7f0b0030): the new-wallet form and the wallet list.
 */
public final class WalletsBinding implements ViewBinding {
    public final LinearLayout root;
    /** the new wallet's title */
    public final EditText titleInput;
    /** the currency spinner (CurrencyEntry items) */
    public final Spinner currencySpinner;
    /** the new wallet's start amount */
    public final EditText balanceInput;
    public final Button actionButton;
    public final RecyclerView itemList;

    /**
     * Each lookup uses findViewById, which returns null when the layout lacks the id, so a renamed
     * id leaves its field null here rather than failing.
     */
    private WalletsBinding(LinearLayout root) {
        this.root = root;
        titleInput = root.findViewById(R.id.wallets_title);
        currencySpinner = root.findViewById(R.id.wallets_currency);
        balanceInput = root.findViewById(R.id.wallets_amount);
        actionButton = root.findViewById(R.id.wallets_add);
        itemList = root.findViewById(R.id.wallets_list);
    }

    public static WalletsBinding inflate(LayoutInflater inflater) {
        return new WalletsBinding((LinearLayout) inflater.inflate(R.layout.activity_wallets, (ViewGroup) null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

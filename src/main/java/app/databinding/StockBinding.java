/*
 * Builds the stock screen's view holder: inflate creates the activity_stock layout with no parent
 * and hands its root to the private constructor. The constructor looks up every view by id once
 * and keeps it in a final field. getRoot returns that same root, so the caller reads the views
 * through the fields instead of searching the layout again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/**
 * Binding of activity_stock: the broker-wallet grid, the portfolio summary in the chosen currency, the
 * trade form (wallet, ticker, count, price, fee, add) and the stock list. Each view is kept under every
 * name the activity and its handlers use.
 */
public final class StockBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final GridView stockGrid;
    public final TextView balanceText, summaryText;
    public final Spinner currencySpinner, walletSpinner;
    public final AutoCompleteTextView symbolInput, stockInput;
    public final EditText countInput, priceInput;
    public final EditText feeInput;
    public final Button minusButton, plusButton;
    public final Button actionButton;
    public final RecyclerView reportList;

    private StockBinding(ConstraintLayout root) {
        this.root = root;
        stockGrid = root.findViewById(R.id.stock_grid);
        balanceText = root.findViewById(R.id.stock_balance);
        summaryText = root.findViewById(R.id.stock_summary);
        currencySpinner = root.findViewById(R.id.stock_currency);
        walletSpinner = root.findViewById(R.id.stock_wallet);
        // One lookup fills both fields, so symbolInput and stockInput are the same view; text or a
        // listener set through either name is seen through the other.
        symbolInput = stockInput = root.findViewById(R.id.stock_ticker);
        countInput = root.findViewById(R.id.stock_count);
        priceInput = root.findViewById(R.id.stock_price);
        feeInput = root.findViewById(R.id.stock_fee);
        minusButton = root.findViewById(R.id.stock_minus);
        plusButton = root.findViewById(R.id.stock_plus);
        actionButton = root.findViewById(R.id.stock_add);
        reportList = root.findViewById(R.id.stock_report_list);
    }

    public static StockBinding inflate(LayoutInflater inflater) {
        // The layout is not attached to any parent, so the caller must place the root itself. The
        // cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
        return new StockBinding((ConstraintLayout) inflater.inflate(R.layout.activity_stock, (ViewGroup) null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

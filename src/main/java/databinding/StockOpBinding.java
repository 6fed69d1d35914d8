/*
 * Gives typed access to the views of activity_stock_op. One view is often stored under two or
 * three field names, so every caller can use the name it expects. The fields are final and set
 * once by the private constructor, and inflate is the only way to create the binding. The sum
 * block and the fee block are looked up in the same way, using the sum_ and fee_ id prefixes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/**
 * Binding of activity_stock_op. The activity, the click handler and the detail callback name the same
 * views differently; each view is kept under every name used.
 * A linked sum (fee) operation shows its block (header, date, amount, currency, wallet, unlink button);
 * without one, the "no operation" hint and the search button show instead.
 */
public final class StockOpBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A missing id makes findViewById return null, so a field and all of its aliases would be null
     * together.
     */
    public final Button cancelButton, deleteButton, minusButton, plusButton, tickerButton;
    /**
     * saveButton and confirmButton are the same Button, found by btn_save.
     */
    public final Button saveButton, confirmButton;
    public final EditText tickerEdit, ticker;
    public final EditText quantityEdit, quantityInput, quantity;
    /**
     * Three names point to one RecyclerView, stock_op_list, so a change made through one name is
     * seen through the others.
     */
    public final RecyclerView opsList, opsRv, linkedOps;
    /**
     * The search title and the list hint are one TextView.
     */
    public final TextView searchTitle, listHintText;

    public final LinearLayout sumInfoLayout, sumOpRow, sumLayout;
    public final TextView sumHeader;
    public final TextView sumDateText, sumDate, sumAmountText, sumAmount, sumCurrencyText, sumCurrency, sumWalletText, sumWallet;
    public final View sumDivider;
    public final ImageView sumOpOpenButton;
    public final Button sumClearButton, sumOpUnlinkButton;
    /**
     * The hint names and noSumHeader all point to the no_sum_header view.
     */
    public final TextView noSumHeader, sumHintText, sumOpHint;
    /**
     * noSumLayout is a Button, the sum_search view, and it also goes by sumSearchButton and
     * sumOpSelectButton.
     */
    public final Button noSumLayout, sumSearchButton, sumOpSelectButton;

    /**
     * The fee fields mirror the sum fields one for one and are backed by the fee_ ids.
     */
    public final LinearLayout feeInfoLayout, feeOpRow, feeLayout;
    public final TextView feeHeader;
    public final TextView feeDateText, feeDate, feeAmountText, feeAmount, feeCurrencyText, feeCurrency, feeWalletText, feeWallet;
    public final View feeDivider;
    public final ImageView feeOpOpenButton;
    public final Button feeClearButton, feeOpUnlinkButton;
    public final TextView noFeeHeader, feeHintText, feeOpHint;
    public final Button noFeeLayout, feeSearchButton, feeOpSelectButton;

    private StockOpBinding(ConstraintLayout root) {
        this.root = root;
        cancelButton = root.findViewById(R.id.btn_cancel);
        deleteButton = root.findViewById(R.id.btn_delete);
        // A chained assignment stores the same view reference in each field on its left.
        saveButton = confirmButton = root.findViewById(R.id.btn_save);
        minusButton = root.findViewById(R.id.stock_op_minus);
        plusButton = root.findViewById(R.id.stock_op_plus);
        tickerButton = root.findViewById(R.id.stock_op_ticker_button);
        tickerEdit = ticker = root.findViewById(R.id.stock_op_ticker);
        quantityEdit = quantityInput = quantity = root.findViewById(R.id.stock_op_quantity);
        opsList = opsRv = linkedOps = root.findViewById(R.id.stock_op_list);
        searchTitle = listHintText = root.findViewById(R.id.stock_op_search_title);

        // Because the three layout names are one view, hiding the block through any of them hides
        // it for all.
        sumInfoLayout = sumOpRow = sumLayout = root.findViewById(R.id.sum_layout);
        sumHeader = root.findViewById(R.id.sum_header);
        sumDateText = sumDate = root.findViewById(R.id.sum_date);
        sumAmountText = sumAmount = root.findViewById(R.id.sum_amount);
        sumCurrencyText = sumCurrency = root.findViewById(R.id.sum_currency);
        sumWalletText = sumWallet = root.findViewById(R.id.sum_wallet);
        sumDivider = root.findViewById(R.id.sum_divider);
        sumOpOpenButton = root.findViewById(R.id.sum_op_open);
        // The clear button and the unlink button are the same sum_unlink view.
        sumClearButton = sumOpUnlinkButton = root.findViewById(R.id.sum_unlink);
        // no_sum_header serves as the header and as both hint names.
        noSumHeader = sumHintText = sumOpHint = root.findViewById(R.id.no_sum_header);
        noSumLayout = sumSearchButton = sumOpSelectButton = root.findViewById(R.id.sum_search);

        feeInfoLayout = feeOpRow = feeLayout = root.findViewById(R.id.fee_layout);
        feeHeader = root.findViewById(R.id.fee_header);
        feeDateText = feeDate = root.findViewById(R.id.fee_date);
        feeAmountText = feeAmount = root.findViewById(R.id.fee_amount);
        feeCurrencyText = feeCurrency = root.findViewById(R.id.fee_currency);
        feeWalletText = feeWallet = root.findViewById(R.id.fee_wallet);
        feeDivider = root.findViewById(R.id.fee_divider);
        feeOpOpenButton = root.findViewById(R.id.fee_op_open);
        feeClearButton = feeOpUnlinkButton = root.findViewById(R.id.fee_unlink);
        noFeeHeader = feeHintText = feeOpHint = root.findViewById(R.id.no_fee_header);
        // The fee search button plays the same three roles as sum_search does for the sum block.
        noFeeLayout = feeSearchButton = feeOpSelectButton = root.findViewById(R.id.fee_search);
    }

    public static StockOpBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false. The cast requires the root
        // element of activity_stock_op to be a ConstraintLayout; otherwise it throws
        // ClassCastException.
        return new StockOpBinding((ConstraintLayout) inflater.inflate(R.layout.activity_stock_op, (ViewGroup) null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

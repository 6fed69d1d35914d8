/*
 * Narrows each list of operations it receives to one category or one wallet and shows the result
 * in the screen's operation list. invoke reads the four fields, keeps the rows whose operation
 * matches ownerId, hands them to the adapter and then scrolls the activity's RecyclerView to the
 * last row. kind decides two things: which id field is matched and which activity class activity
 * is cast to. So a kind of 0 paired with a WalletActivity fails on the cast with
 * ClassCastException.
 */
package app.ui.handlers;

import com.kb404.money.ui.CategoryActivity;
import com.kb404.money.ui.WalletActivity;

import app.report.OperationsAdapter;
import bindings.CategoryBinding;
import databinding.WalletBinding;
import app.money.dao.OperationCsvRow;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback that filters the observed operations by category or wallet and shows them in the list.
 */
public final class AccountFilterCallback implements Function1 {

    /**
     * Selects the branch in invoke: 0 is the category path and any other value the wallet path.
     */
    public final int kind;
    public final OperationsAdapter opAdapter;
    public final AppCompatActivity activity;
    /**
     * kind 0 compares this id with each operation's categoryId; any other kind compares it with
     * walletId.
     */
    public final long ownerId;

    public AccountFilterCallback(OperationsAdapter opAdapter, AppCompatActivity activity, long ownerId, int kind) {
        this.kind = kind;
        this.opAdapter = opAdapter;
        this.activity = activity;
        this.ownerId = ownerId;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        long ownerId = this.ownerId;
        AppCompatActivity activity = this.activity;
        OperationsAdapter opAdapter = this.opAdapter;
        int kind = this.kind;
        // The argument is taken as a list of OperationCsvRow. A null list leaves the adapter
        // untouched, and the method still returns Unit.INSTANCE as Function1 requires.
        List operations = (List) obj;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(opAdapter, "$opAdapter");
                CategoryActivity categoryActivity = (CategoryActivity) activity;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                if (operations != null) {
                    List<OperationCsvRow> filtered = new ArrayList<>();
                    for (Object item : operations) {
                        OperationCsvRow it = (OperationCsvRow) item;
                        // Example: ownerId 7 and rows with categoryId 7, 3, 7 keep two rows, so
                        // the scroll below goes to position 1.
                        if (it.operation.categoryId == ownerId) {
                            filtered.add(it);
                        }
                    }
                    opAdapter.setOperations(filtered);
                    // With zero or one row there is nothing to scroll to. Otherwise the list jumps
                    // to the last index, size minus 1. An empty result still reaches the adapter
                    // and clears the list.
                    if (filtered.size() > 1) {
                        CategoryBinding binding = categoryActivity.binding;
                        // binding is filled in by the activity. Reading it before that throws
                        // UninitializedPropertyAccessException rather than a NullPointerException.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        binding.operationsRv.scrollToPosition(filtered.size() - 1);
                    }
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(opAdapter, "$opAdapter");
                WalletActivity walletActivity = (WalletActivity) activity;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                if (operations != null) {
                    List<OperationCsvRow> filtered = new ArrayList<>();
                    for (Object item : operations) {
                        OperationCsvRow it = (OperationCsvRow) item;
                        // Same filtering and scrolling as the category branch, but against
                        // walletId and the WalletActivity binding.
                        if (it.operation.walletId == ownerId) {
                            filtered.add(it);
                        }
                    }
                    opAdapter.setOperations(filtered);
                    if (filtered.size() > 1) {
                        WalletBinding binding = walletActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        binding.operationsRv.scrollToPosition(filtered.size() - 1);
                    }
                }
                return unit;
        }
    }
}

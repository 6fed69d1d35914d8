/*
 * Handles the delete confirmation dialog on four edit screens: bank (kind 0), category (kind 1),
 * operation (kind 2) and wallet (any other kind). On the positive button it builds the matching
 * delete task from the activity's view model and entityId, hands the task to launchTask, and then
 * closes the screen.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.CategoryActivity;
import com.kb404.money.ui.OpActivity;
import com.kb404.money.ui.WalletActivity;
import app.money.dao.DeleteOperationCoroutine;
import app.money.dao.DeleteCategoryTask;
import app.money.dao.DeleteBankTask;
import app.money.dao.MoneyViewModel;
import app.money.dao.DeleteWalletTask;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    /**
     * Id of the entity to delete on confirmation. It is passed unchanged to the delete task.
     */
    public final long entityId;
    public final int kind;

    public DeleteConfirmClickListener(AppCompatActivity activity, long entityId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.entityId = entityId;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        long entityId = this.entityId;
        AppCompatActivity appCompatActivity = this.activity;
        // Only the positive button starts work; any other
        // button just returns and leaves the screen open.
        switch (this.kind) {
            case 0:
                BankActivity bankActivity = (BankActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(bankActivity, "this$0");
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MoneyViewModel moneyViewModel = bankActivity.viewModel;
                    if (moneyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                        throw null;
                    }
                    // The view model is read from the activity and the task launched before
                    // finish() is called. If the view model field is unset, the exception is
                    // thrown and the screen stays open.
                    moneyViewModel.launchTask(new DeleteBankTask(moneyViewModel, entityId, null));
                    bankActivity.finish();
                    return;
                }
                return;
            case 1:
                CategoryActivity categoryActivity = (CategoryActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MoneyViewModel moneyViewModel2 = categoryActivity.viewModel;
                    if (moneyViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                        throw null;
                    }
                    moneyViewModel2.launchTask(new DeleteCategoryTask(moneyViewModel2, entityId, null));
                    categoryActivity.finish();
                    return;
                }
                return;
            case 2:
                OpActivity opActivity = (OpActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(opActivity, "this$0");
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // A NoSuchElementException thrown while building or launching the operation
                    // delete is caught, and the screen closes in either case.
                    try {
                        MoneyViewModel moneyViewModel3 = opActivity.viewModel;
                        if (moneyViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                        moneyViewModel3.launchTask(new DeleteOperationCoroutine(moneyViewModel3, entityId, null));
                        opActivity.finish();
                        return;
                    } catch (NoSuchElementException unused) {
                        opActivity.finish();
                        return;
                    }
                }
                return;
            default:
                WalletActivity walletActivity = (WalletActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The wallet screen keeps its view model in a field named moneyViewModel,
                    // while the other three screens use viewModel.
                    MoneyViewModel moneyViewModel4 = walletActivity.moneyViewModel;
                    if (moneyViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                        throw null;
                    }
                    moneyViewModel4.launchTask(new DeleteWalletTask(moneyViewModel4, entityId, null));
                    walletActivity.finish();
                    return;
                }
                return;
        }
    }
}

/*
 * Handles a click in one of three ways, chosen by kind: it saves the bank form of a BankActivity,
 * or it opens a delete confirmation on a BankActivity or on an OpActivity. The save path first
 * checks the color text. It then finds the bank by id in activity.banks and copies the form values
 * onto it. It refuses an empty or non-unique title. Otherwise it launches UpdateBankTask, relinks
 * wallets whose name matches the title, and closes the screen. The delete paths only build a
 * dialog whose two buttons both go to a DeleteConfirmClickListener, so nothing is deleted in this
 * class.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;

import bindings.BankBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.OpActivity;
import app.money.dao.Bank;
import app.money.dao.UpdateBankTask;
import app.money.dao.MoneyViewModel;
import app.money.dao.Account;
import app.money.dao.WalletCsvRow;
import app.util.CurrencyHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BankActionClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 saves the bank form, 1 asks to delete from a BankActivity, and any
     * other value asks to delete from an OpActivity; target must have the matching type, or the
     * cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity target;
    /**
     * Id given to every action: it is matched against Bank.id when saving and passed on to the
     * DeleteConfirmClickListener otherwise.
     */
    public final long bankId;

    public BankActionClickListener(AppCompatActivity target, long bankId, int kind) {
        this.kind = kind;
        this.target = target;
        this.bankId = bankId;
    }

    @Override
    public final void onClick(View view) {
        long id = bankId;
        AppCompatActivity target = this.target;
        switch (this.kind) {
            case 0:
                BankActivity activity = (BankActivity) target;
                try {
                    BankBinding binding = activity.binding;
                    // Parsed only to validate: a bad color throws before anything is changed, so
                    // no field is touched and the user sees the format message. The stored color
                    // is the trimmed text read later.
                    Color.parseColor(StringsKt.trim(binding.colorInput.getText().toString()).toString());
                    // Linear search of activity.banks for the first bank with this id; when none
                    // matches, bank stays null, and the check below turns that into an exception
                    // caught by the general handler at the end.
                    Iterator iterator = activity.banks.iterator();
                    Bank bank = null;
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object element = iterator.next();
                        if (((Bank) element).id == id) {
                            bank = (Bank) element;
                            break;
                        }
                    }
                    if (bank == null) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    // Title, color and archive flag are written onto the bank before validation,
                    // so isTitleUnique receives the bank already carrying the edited title; the
                    // title is stored untrimmed, unlike the color.
                    BankBinding bankBinding = activity.binding;
                    String title = bankBinding.titleInput.getText().toString();
                    bank.title = title;
                    BankBinding bankBinding2 = activity.binding;
                    String color = StringsKt.trim(bankBinding2.colorInput.getText().toString()).toString();
                    bank.color = color;
                    BankBinding bankBinding3 = activity.binding;
                    // The switch state becomes an integer flag: checked gives 1, unchecked gives
                    // 0.
                    if (bankBinding3.archiveSwitch.isChecked()) {
                        bank.archive = 1;
                    } else {
                        bank.archive = 0;
                    }
                    // An empty title, or one that isTitleUnique rejects, stops the save with a
                    // snackbar: no update is launched, no wallet is changed and the activity stays
                    // open.
                    if (bank.title.equals("") || !activity.isTitleUnique(bank)) {
                        Log.e("MoneyTag", "Input unique bank title");
                        BankBinding bankBinding4 = activity.binding;
                        LinearLayout root = (LinearLayout) bankBinding4.root;
                        CurrencyHelper.showSnackbar(root, 2131755234, false);
                        return;
                    }
                    MoneyViewModel moneyViewModel = activity.moneyViewModel;
                    // launch returns at once and the bank update runs on the IO dispatcher inside
                    // the view model's scope, so the wallet updates and finish() below do not wait
                    // for it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(moneyViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateBankTask(moneyViewModel, bank, null));
                    ArrayList<Account> changedWallets = new ArrayList<>();
                    ArrayList<WalletCsvRow> entries = activity.walletEntries;
                    // Link wallets whose bank name matches the title to this bank
                    ArrayList<WalletCsvRow> linked = new ArrayList<>();
                    for (WalletCsvRow entry : entries) {
                        // Matching ignores case (third argument true): with title "Cash", a wallet
                        // named "cash" whose bankId is null or another id gets linked, while one
                        // already pointing at this id is skipped and not written again.
                        if (StringsKt.equals(entry.wallet.wallet, bank.title, true)) {
                            Long walletBankId = entry.wallet.bankId;
                            if (walletBankId == null || walletBankId.longValue() != id) {
                                linked.add(entry);
                            }
                        }
                    }
                    // Matches are all collected first and changed afterwards in a separate loop.
                    for (WalletCsvRow entry : linked) {
                        entry.wallet.bankId = id;
                        changedWallets.add(entry.wallet);
                    }
                    // Unlink wallets of this bank whose bank name no longer matches
                    ArrayList<WalletCsvRow> unlinked = new ArrayList<>();
                    for (WalletCsvRow entry : entries) {
                        // Only names that do not match are checked here, so no wallet ends up in
                        // both lists and each changed wallet is written once; for example,
                        // renaming bank 5 from "Card" to "Cash" frees a wallet named "Card" whose
                        // bankId is 5.
                        if (!StringsKt.equals(entry.wallet.wallet, bank.title, true)) {
                            Long walletBankId = entry.wallet.bankId;
                            if (walletBankId != null && walletBankId.longValue() == id) {
                                unlinked.add(entry);
                            }
                        }
                    }
                    for (WalletCsvRow entry : unlinked) {
                        Account wallet = entry.wallet;
                        wallet.bankId = null;
                        changedWallets.add(wallet);
                    }
                    // Each changed wallet is saved through its own updateWallet call; wallets that
                    // were not changed are not written.
                    for (Account wallet : changedWallets) {
                        MoneyViewModel viewModel = activity.moneyViewModel;
                        viewModel.updateWallet(wallet);
                    }
                    // The screen closes only when every step above completed without an exception.
                    activity.finish();
                    return;
                } catch (NumberFormatException e2) {
                    Log.e("MoneyTag", "Wrong color format: " + e2);
                    BankBinding bankBinding6 = activity.binding;
                    LinearLayout root3 = (LinearLayout) bankBinding6.root;
                    CurrencyHelper.showMessage(root3, "Wrong color format: " + e2.getMessage());
                    return;
                } catch (IllegalArgumentException e) {
                    Log.e("MoneyTag", "Wrong color format: " + e);
                    BankBinding bankBinding5 = activity.binding;
                    LinearLayout root2 = (LinearLayout) bankBinding5.root;
                    CurrencyHelper.showMessage(root2, "Wrong color format: " + e.getMessage());
                    return;
                } catch (Exception e3) {
                    Log.e("MoneyTag", "Saving Bank error: " + e3);
                    BankBinding bankBinding7 = activity.binding;
                    LinearLayout root4 = (LinearLayout) bankBinding7.root;
                    CurrencyHelper.showMessage(root4, String.valueOf(e3));
                    return;
                }
            case 1:
                BankActivity bankActivity = (BankActivity) target;
                // The same listener object serves both buttons, and the dialog reports which one
                // was pressed through the which argument of DialogInterface.OnClickListener; the
                // deletion itself is left to that listener.
                DialogInterface.OnClickListener onClick = new DeleteConfirmClickListener(bankActivity, id, 0);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(bankActivity);
                builder.setTitle(bankActivity.getString(2131755152));
                builder.setMessage(bankActivity.getString(2131755153));
                builder.setPositiveButton(bankActivity.getString(2131755151), onClick);
                builder.setNegativeButton(bankActivity.getString(2131755087), onClick);
                builder.create().show();
                return;
            default:
                // Any kind other than 0 or 1 ends up here and needs target to be an OpActivity;
                // the listener is built with kind 2 here, against 0 in the bank case.
                OpActivity opActivity = (OpActivity) target;
                DialogInterface.OnClickListener onClick2 = new DeleteConfirmClickListener(opActivity, id, 2);
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(opActivity);
                builder2.setTitle(opActivity.getString(2131755159));
                builder2.setMessage(opActivity.getString(2131755160));
                builder2.setPositiveButton(opActivity.getString(2131755151), onClick2);
                builder2.setNegativeButton(opActivity.getString(2131755087), onClick2);
                builder2.create().show();
                return;
        }
    }
}

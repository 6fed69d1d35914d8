/*
 * Drives drag-to-reorder for four list screens, chosen by type: 0 banks, 1 categories, 2
 * currencies, anything else wallets. During a drag, onMove swaps the dragged entry with its target
 * in the screen adapter's items list and stamps both with their new 1-based positions. It also
 * records the gesture's first and latest positions in dragFrom and dragTo. When the row is
 * released, clearView saves every entry between those two positions through the screen's
 * MoneyViewModel and resets both fields to -1. Both steps do nothing while items and allItems
 * differ in size.
 */
package app.ui.handlers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.money.dao.Account;
import app.money.dao.Bank;
import app.money.dao.Category;
import app.money.dao.CurrencyEntry;
import app.money.dao.UpdateBankTask;
import app.money.dao.MoneyViewModel;
import app.money.dao.UpdateCategoryTask;
import app.money.dao.UpdateCurrencyTask;
import app.money.dao.WalletCsvRow;
import app.report.ItemAdapter;

import com.kb404.money.ui.BanksActivity;
import com.kb404.money.ui.CategoriesActivity;
import com.kb404.money.ui.CurrenciesActivity;
import com.kb404.money.ui.WalletsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ItemReorderCallback extends ItemTouchHelper.Callback {
    /**
     * Selects which activity the host is cast to, and which adapter, entity and save call are
     * used; every method switches on it.
     */
    public final int type;
    /**
     * Its concrete class must match type, or the casts in clearView and onMove throw
     * ClassCastException.
     */
    public final AppCompatActivity host;
    /**
     * Adapter position where the current drag began, or -1 when no drag is in progress; only the
     * first onMove of a gesture sets it.
     */
    public int dragFrom;
    /**
     * Latest target position of the current drag, or -1; every onMove overwrites it.
     */
    public int dragTo;

    public ItemReorderCallback(int type, AppCompatActivity host) {
        super();
        this.type = type;
        this.host = host;
        // Both start at -1 so the first onMove can tell that a new gesture has begun.
        this.dragFrom = -1;
        this.dragTo = -1;
    }

    /**
     * Runs when the dragged row is released: saves the entries whose positions changed, then
     * clears the drag state for the next gesture.
     */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int type = this.type;
        AppCompatActivity host = this.host;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "rView");
                Intrinsics.checkNotNullParameter(viewHolder, "vHolder");
                // Lets the base callback reset the released row's view before any saving happens.
                super.clearView(recyclerView, viewHolder);
                int bankFrom = this.dragFrom;
                // Nothing is saved when no move was recorded, or when the row was dropped back
                // where it started. Example: dragging 2 to 3 and back to 2 leaves dragFrom 2 and
                // dragTo 2, so the save is skipped.
                if (bankFrom != -1) {
                    int bankTo = this.dragTo;
                    if (bankTo != -1 && bankFrom != bankTo) {
                        ItemAdapter banksAdapter = ((BanksActivity) host).banksAdapter;
                        if (banksAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                            throw null;
                        }
                        MoneyViewModel bankViewModel = ((BanksActivity) host).moneyViewModel;
                        if (bankViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                        // The recorded positions index items, so saving only happens when items
                        // and allItems are the same size.
                        if (banksAdapter.items.size() == banksAdapter.allItems.size()) {
                            ArrayList changedBanks = new ArrayList();
                            // Each swap in onMove shifts one row between the start and the drop
                            // point, so every index from min to max inclusive holds an entry whose
                            // position changed. Example: dragFrom 1 and dragTo 4 collect the
                            // entries now at 1, 2, 3 and 4, giving four update tasks.
                            for (int index = Math.min(bankFrom, bankTo); index <= Math.max(bankFrom, bankTo); index++) {
                                changedBanks.add(banksAdapter.items.get(index));
                            }
                            Iterator bankIterator = changedBanks.iterator();
                            while (bankIterator.hasNext()) {
                                Bank bank = (Bank) bankIterator.next();
                                Intrinsics.checkNotNullParameter(bank, "updatedBank");
                                // One UpdateBankTask is launched per collected bank, carrying the
                                // entry with the order onMove wrote into it.
                                bankViewModel.launchTask(new UpdateBankTask(bankViewModel, bank, null));
                            }
                        }
                    }
                }
                // The reset runs on every path, including the skipped ones, so a later gesture
                // never inherits this one's start position.
                this.dragFrom = -1;
                this.dragTo = -1;
                return;
            // Categories follow the bank steps, saving each changed entry through
            // UpdateCategoryTask.
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "rView");
                Intrinsics.checkNotNullParameter(viewHolder, "vHolder");
                super.clearView(recyclerView, viewHolder);
                int categoryFrom = this.dragFrom;
                if (categoryFrom != -1) {
                    int categoryTo = this.dragTo;
                    if (categoryTo != -1 && categoryFrom != categoryTo) {
                        ItemAdapter categoriesAdapter = ((CategoriesActivity) host).categoriesAdapter;
                        if (categoriesAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                            throw null;
                        }
                        MoneyViewModel categoryViewModel = ((CategoriesActivity) host).moneyViewModel;
                        if (categoryViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                        if (categoriesAdapter.items.size() == categoriesAdapter.allItems.size()) {
                            ArrayList changedCategories = new ArrayList();
                            for (int index = Math.min(categoryFrom, categoryTo); index <= Math.max(categoryFrom, categoryTo); index++) {
                                changedCategories.add(categoriesAdapter.items.get(index));
                            }
                            Iterator categoryIterator = changedCategories.iterator();
                            while (categoryIterator.hasNext()) {
                                Category category = (Category) categoryIterator.next();
                                Intrinsics.checkNotNullParameter(category, "updatedCategory");
                                categoryViewModel.launchTask(new UpdateCategoryTask(categoryViewModel, category, null));
                            }
                        }
                    }
                }
                this.dragFrom = -1;
                this.dragTo = -1;
                return;
            // Currencies save the dragged range like the other types. They also give unordered
            // entries elsewhere in the list an order based on position.
            case 2:
                Intrinsics.checkNotNullParameter(recyclerView, "rView");
                Intrinsics.checkNotNullParameter(viewHolder, "vHolder");
                super.clearView(recyclerView, viewHolder);
                int currencyFrom = this.dragFrom;
                if (currencyFrom != -1) {
                    int currencyTo = this.dragTo;
                    if (currencyTo != -1 && currencyFrom != currencyTo) {
                        ItemAdapter currenciesAdapter = ((CurrenciesActivity) host).currenciesAdapter;
                        if (currenciesAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currenciesAdapter");
                            throw null;
                        }
                        MoneyViewModel currencyViewModel = ((CurrenciesActivity) host).moneyViewModel;
                        if (currencyViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                        if (currenciesAdapter.items.size() == currenciesAdapter.allItems.size()) {
                            ArrayList changedCurrencies = new ArrayList();
                            for (int index = Math.min(currencyFrom, currencyTo); index <= Math.max(currencyFrom, currencyTo); index++) {
                                changedCurrencies.add(currenciesAdapter.items.get(index));
                            }
                            // This pass scans the whole list, after the range entries have already
                            // been collected.
                            List<CurrencyEntry> currencyItems = currenciesAdapter.items;
                            Iterator<CurrencyEntry> currencyIterator = currencyItems.iterator();
                            while (currencyIterator.hasNext()) {
                                CurrencyEntry entry = (CurrencyEntry) currencyIterator.next();
                                // entries without an order outside the dragged range get their position as order
                                if (entry.order == 0) {
                                    int from = this.dragFrom;
                                    int to = this.dragTo;
                                    int rangeStart = Math.min(from, to);
                                    int rangeEnd = Math.max(from, to);
                                    // Example: after a drag from 1 to 3 in a five-item list, an
                                    // entry at index 4 with order 0 gets order 5 and is added for
                                    // saving. An entry inside 1 to 3 is skipped here because the
                                    // range loop already added it.
                                    int position = currenciesAdapter.items.indexOf(entry);
                                    if (rangeStart > position || position > rangeEnd) {
                                        entry.order = currenciesAdapter.items.indexOf(entry) + 1L;
                                        changedCurrencies.add(entry);
                                    }
                                }
                            }
                            // Range entries and newly numbered entries are saved together, one
                            // UpdateCurrencyTask each.
                            Iterator<CurrencyEntry> changedIterator = changedCurrencies.iterator();
                            while (changedIterator.hasNext()) {
                                CurrencyEntry changedEntry = (CurrencyEntry) changedIterator.next();
                                Intrinsics.checkNotNullParameter(changedEntry, "currency");
                                currencyViewModel.launchTask(new UpdateCurrencyTask(currencyViewModel, changedEntry, null));
                            }
                        }
                    }
                }
                this.dragFrom = -1;
                this.dragTo = -1;
                return;
            // Wallets follow the same steps, but items holds WalletCsvRow wrappers. The wrapped
            // Account is collected and saved through updateAccount instead of a launched task.
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "rView");
                Intrinsics.checkNotNullParameter(viewHolder, "vHolder");
                super.clearView(recyclerView, viewHolder);
                int walletFrom = this.dragFrom;
                if (walletFrom != -1) {
                    int walletTo = this.dragTo;
                    if (walletTo != -1 && walletFrom != walletTo) {
                        ItemAdapter walletsAdapter = ((WalletsActivity) host).walletsAdapter;
                        if (walletsAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("walletsAdapter");
                            throw null;
                        }
                        MoneyViewModel walletViewModel = ((WalletsActivity) host).moneyViewModel;
                        if (walletViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                        if (walletsAdapter.items.size() == walletsAdapter.allItems.size()) {
                            ArrayList changedWallets = new ArrayList();
                            for (int index = Math.min(walletFrom, walletTo); index <= Math.max(walletFrom, walletTo); index++) {
                                changedWallets.add(((WalletCsvRow) walletsAdapter.items.get(index)).wallet);
                            }
                            Iterator walletIterator = changedWallets.iterator();
                            while (walletIterator.hasNext()) {
                                Account account = (Account) walletIterator.next();
                                // One updateAccount call per account in the dragged span, from min
                                // to max position inclusive.
                                walletViewModel.updateAccount(account);
                            }
                        }
                    }
                }
                this.dragFrom = -1;
                this.dragTo = -1;
                return;
        }
    }

    /**
     * Returns the same value for all four types whatever rows are passed in; the parameters are
     * only null-checked.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int type = this.type;
        // drag up and down, no swipe
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "rV");
                Intrinsics.checkNotNullParameter(viewHolder, "vH");
                return 196611;
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "rV");
                Intrinsics.checkNotNullParameter(viewHolder, "vH");
                return 196611;
            case 2:
                Intrinsics.checkNotNullParameter(recyclerView, "rV");
                Intrinsics.checkNotNullParameter(viewHolder, "vH");
                return 196611;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "rV");
                Intrinsics.checkNotNullParameter(viewHolder, "vH");
                return 196611;
        }
    }

    /**
     * Called for each step of a drag. It records positions, writes order values, swaps the two
     * entries in items and notifies the adapter. Returning false leaves the row where it was.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        int type = this.type;
        AppCompatActivity host = this.host;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(dragged, "dragged");
                // Both positions are read before the swap: the dragged row's current index and the
                // index of the row it is over.
                int bankFrom = dragged.getAdapterPosition();
                int bankTo = target.getAdapterPosition();
                int bankStart = this.dragFrom;
                // Only the first move of a gesture sets the start, so clearView sees the whole
                // span. Example: moves 2→3 then 3→4 leave dragFrom 2 and dragTo 4.
                if (bankStart == -1) {
                    bankStart = bankFrom;
                }
                this.dragFrom = bankStart;
                this.dragTo = bankTo;
                ItemAdapter banksAdapter = ((BanksActivity) host).banksAdapter;
                if (banksAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                    throw null;
                }
                boolean bankMoved = false;
                // While items and allItems differ in size, no order is written and nothing is
                // swapped, and false is returned.
                if (banksAdapter.items.size() == banksAdapter.allItems.size()) {
                    ((Bank) banksAdapter.items.get(bankFrom)).order = bankTo + 1L;
                    ((Bank) banksAdapter.items.get(bankTo)).order = bankFrom + 1L;
                    // The order values are written before the swap, so each entry receives the
                    // 1-based index it is about to occupy. Example: moving from 2 to 3 gives the
                    // entry at 2 order 4 and the one at 3 order 3; the swap then places them at
                    // indices 3 and 2.
                    Collections.swap(banksAdapter.items, bankFrom, bankTo);
                    ItemAdapter movedBanksAdapter = ((BanksActivity) host).banksAdapter;
                    if (movedBanksAdapter != null) {
                        // notifyItemMoved shows only this swap instead of rebinding the list. The
                        // adapter is read again from the host and must still be set.
                        movedBanksAdapter.notifyItemMoved(bankFrom, bankTo);
                        bankMoved = true;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                        throw null;
                    }
                }
                return bankMoved;
            // Categories repeat the bank steps, stamping the two swapped categories with their new
            // 1-based positions before the swap.
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(dragged, "dragged");
                int categoryFrom = dragged.getAdapterPosition();
                int categoryTo = target.getAdapterPosition();
                int categoryStart = this.dragFrom;
                if (categoryStart == -1) {
                    categoryStart = categoryFrom;
                }
                this.dragFrom = categoryStart;
                this.dragTo = categoryTo;
                ItemAdapter categoriesAdapter = ((CategoriesActivity) host).categoriesAdapter;
                if (categoriesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                    throw null;
                }
                boolean categoryMoved = false;
                if (categoriesAdapter.items.size() == categoriesAdapter.allItems.size()) {
                    ((Category) categoriesAdapter.items.get(categoryFrom)).updatedAt = categoryTo + 1L;
                    ((Category) categoriesAdapter.items.get(categoryTo)).updatedAt = categoryFrom + 1L;
                    Collections.swap(categoriesAdapter.items, categoryFrom, categoryTo);
                    ItemAdapter movedCategoriesAdapter = ((CategoriesActivity) host).categoriesAdapter;
                    if (movedCategoriesAdapter != null) {
                        movedCategoriesAdapter.notifyItemMoved(categoryFrom, categoryTo);
                        categoryMoved = true;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                        throw null;
                    }
                }
                return categoryMoved;
            // Currencies repeat the bank steps on CurrencyEntry.order.
            case 2:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(dragged, "dragged");
                int currencyFrom = dragged.getAdapterPosition();
                int currencyTo = target.getAdapterPosition();
                int currencyStart = this.dragFrom;
                if (currencyStart == -1) {
                    currencyStart = currencyFrom;
                }
                this.dragFrom = currencyStart;
                this.dragTo = currencyTo;
                ItemAdapter currenciesAdapter = ((CurrenciesActivity) host).currenciesAdapter;
                if (currenciesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currenciesAdapter");
                    throw null;
                }
                boolean currencyMoved = false;
                if (currenciesAdapter.items.size() == currenciesAdapter.allItems.size()) {
                    ((CurrencyEntry) currenciesAdapter.items.get(currencyFrom)).order = currencyTo + 1L;
                    ((CurrencyEntry) currenciesAdapter.items.get(currencyTo)).order = currencyFrom + 1L;
                    Collections.swap(currenciesAdapter.items, currencyFrom, currencyTo);
                    ItemAdapter movedCurrenciesAdapter = ((CurrenciesActivity) host).currenciesAdapter;
                    if (movedCurrenciesAdapter != null) {
                        movedCurrenciesAdapter.notifyItemMoved(currencyFrom, currencyTo);
                        currencyMoved = true;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currenciesAdapter");
                        throw null;
                    }
                }
                return currencyMoved;
            // Wallets repeat the bank steps on the WalletCsvRow items.
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(dragged, "dragged");
                int walletFrom = dragged.getAdapterPosition();
                int walletTo = target.getAdapterPosition();
                int walletStart = this.dragFrom;
                if (walletStart == -1) {
                    walletStart = walletFrom;
                }
                this.dragFrom = walletStart;
                this.dragTo = walletTo;
                ItemAdapter walletsAdapter = ((WalletsActivity) host).walletsAdapter;
                if (walletsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("walletsAdapter");
                    throw null;
                }
                boolean walletMoved = false;
                // Wallets keep their display order in the wrapped account's order field.
                if (walletsAdapter.items.size() == walletsAdapter.allItems.size()) {
                    ((WalletCsvRow) walletsAdapter.items.get(walletFrom)).wallet.order = walletTo + 1L;
                    ((WalletCsvRow) walletsAdapter.items.get(walletTo)).wallet.order = walletFrom + 1L;
                    Collections.swap(walletsAdapter.items, walletFrom, walletTo);
                    ItemAdapter movedWalletsAdapter = ((WalletsActivity) host).walletsAdapter;
                    if (movedWalletsAdapter != null) {
                        movedWalletsAdapter.notifyItemMoved(walletFrom, walletTo);
                        walletMoved = true;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("walletsAdapter");
                        throw null;
                    }
                }
                return walletMoved;
        }
    }

    /**
     * Swiping does nothing for any type; the view holder is only null-checked.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                return;
            default:
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                return;
        }
    }
}

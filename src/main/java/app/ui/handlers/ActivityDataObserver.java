/*
 * Refreshes an edit screen from a newly delivered list. Kind 0 treats the list as banks for a
 * BankActivity, kind 1 as categories for a CategoryActivity, and any other kind as wallet rows for
 * a WalletActivity. Each call replaces the activity's own list with the new one, looks for the
 * element whose id equals entityId, and copies that element's fields into the screen's view
 * binding. When no element matches, the activity is closed instead. A null list changes nothing,
 * and every path returns Unit.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.widget.AdapterView;

import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.CategoryActivity;
import com.kb404.money.ui.WalletActivity;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import bindings.BankBinding;
import bindings.CategoryBinding;
import databinding.WalletBinding;
import app.money.dao.Bank;
import app.money.dao.Category;
import app.money.dao.WalletCsvRow;
import app.money.dao.CsvRowParser;
import csv.DateFormats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Implements Function1 so that one instance can be passed wherever a one-argument callback taking
 * the list is expected. kind selects the activity cast, so a kind that does not match the
 * activity's real class fails with ClassCastException at that cast.
 */
public final class ActivityDataObserver implements Function1 {
    public final AppCompatActivity activity;
    /**
     * Id of the entry the screen edits. It is compared against Bank.id, Category.id, or the id of
     * the wallet nested in each WalletCsvRow.
     */
    public final long entityId;
    /**
     * 0 means bank, 1 means category, and any other value means wallet. It is fixed at
     * construction.
     */
    public final int kind;

    public ActivityDataObserver(AppCompatActivity activity, long entityId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.entityId = entityId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        long entityId = this.entityId;
        AppCompatActivity activity = this.activity;
        // The argument is cast to List without a check. Its elements are cast to the entity type
        // only when they are compared, so a wrong element type surfaces as ClassCastException
        // inside the search loop, not here.
        List list = (List) obj;
        switch (this.kind) {
            case 0:
                BankActivity bankActivity = (BankActivity) activity;
                Intrinsics.checkNotNullParameter(bankActivity, "this$0");
                if (list != null) {
                    // The activity's list is cleared and refilled rather than replaced, so every
                    // reference to this same ArrayList object sees the new contents.
                    ArrayList banks = bankActivity.banks;
                    banks.clear();
                    banks.addAll(list);
                    try {
                        Object found = null;
                        // A linear search for the first bank whose id equals entityId; with
                        // duplicate ids the earliest one wins. Example: ids [4, 9, 9] with
                        // entityId 9 stop at index 1.
                        Iterator it = banks.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object next = it.next();
                            if (((Bank) next).id == entityId) {
                                found = next;
                                break;
                            }
                        }
                        // A miss is turned into NoSuchElementException so that the catch below
                        // handles it.
                        if (found != null) {
                            Bank bank = (Bank) found;
                            BankBinding bankBinding = bankActivity.binding;
                            if (bankBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            bankBinding.titleInput.setText(bank.title);
                            BankBinding bankBinding2 = bankActivity.binding;
                            if (bankBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            bankBinding2.colorInput.setText(bank.color);
                            BankBinding bankBinding3 = bankActivity.binding;
                            if (bankBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
                            // throws IllegalArgumentException for anything else. That exception is
                            // not caught here, so the stored color string has to be parseable.
                            bankBinding3.colorInput.setBackgroundColor(Color.parseColor(bank.color));
                            BankBinding bankBinding4 = bankActivity.binding;
                            if (bankBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // Any nonzero archive value switches the control on; only 0 leaves it
                            // off.
                            bankBinding4.archiveSwitch.setChecked(bank.archive != 0);
                            break;
                        } else {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                    } catch (NoSuchElementException unused) {
                        // the edited entry is gone, so the screen closes
                        bankActivity.finish();
                        break;
                    }
                }
                break;
            case 1:
                CategoryActivity categoryActivity = (CategoryActivity) activity;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                if (list != null) {
                    // Refills the list in place, as for banks, but here the target is the category
                    // activity's selectedItems list.
                    ArrayList selectedItems = categoryActivity.selectedItems;
                    selectedItems.clear();
                    selectedItems.addAll(list);
                    try {
                        // The method's parameter obj is reused as the search result. It ends as
                        // the first Category whose id equals entityId, or as null.
                        Iterator it2 = selectedItems.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                obj = null;
                                break;
                            } else {
                                obj = it2.next();
                                if (((Category) obj).id == entityId) {
                                    break;
                                }
                            }
                        }
                        if (obj != null) {
                            Category category = (Category) obj;
                            CategoryBinding categoryBinding = categoryActivity.binding;
                            if (categoryBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            categoryBinding.nameInput.setText(category.name);
                            CategoryBinding categoryBinding2 = categoryActivity.binding;
                            if (categoryBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            AdapterView adapterView = categoryBinding2.spinner;
                            // Finds the spinner index of the filter option whose code equals the
                            // category's version, counting from 0. With codes [3, 5, 7] and
                            // version 5, the loop stops at position 1. When nothing matches,
                            // position is left at -1 and passed to setSelection unchanged.
                            Iterator options = categoryActivity.filterOptions.iterator();
                            int position = 0;
                            while (true) {
                                if (!options.hasNext()) {
                                    position = -1;
                                    break;
                                } else if (((ChoiceLabelFormatter) options.next()).code == category.version) {
                                    break;
                                } else {
                                    position++;
                                }
                            }
                            adapterView.setSelection(position);
                            CategoryBinding categoryBinding3 = categoryActivity.binding;
                            if (categoryBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // A nonzero sortOrder turns the switch on; 0 turns it off.
                            categoryBinding3.sortSwitch.setChecked(category.sortOrder != 0);
                            break;
                        } else {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                    } catch (NoSuchElementException unused2) {
                        // No category with entityId exists in the new list, so the screen closes.
                        categoryActivity.finish();
                        break;
                    }
                }
                break;
            default:
                WalletActivity walletActivity = (WalletActivity) activity;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                if (list != null) {
                    ArrayList entries = walletActivity.entries;
                    entries.clear();
                    entries.addAll(list);
                    try {
                        // Matches on the id of the wallet nested inside each row, not on a field
                        // of the row itself.
                        Iterator it4 = entries.iterator();
                        while (true) {
                            if (!it4.hasNext()) {
                                obj = null;
                                break;
                            } else {
                                obj = it4.next();
                                if (((WalletCsvRow) obj).wallet.id == entityId) {
                                    break;
                                }
                            }
                        }
                        if (obj != null) {
                            WalletCsvRow walletCsvRow = (WalletCsvRow) obj;
                            WalletBinding walletBinding = walletActivity.binding;
                            if (walletBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            walletBinding.walletName.setText(walletCsvRow.wallet.wallet);
                            WalletBinding walletBinding2 = walletActivity.binding;
                            if (walletBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // The balance text comes from CsvRowParser.formatAmount, with 2 as its
                            // second argument.
                            walletBinding2.balance.setText(CsvRowParser.formatAmount(walletCsvRow.wallet.balance, 2));
                            // The activity's calendar is moved to the verification date before the
                            // date text is written, so the calendar and the displayed text start
                            // on the same date.
                            walletActivity.calendar.setTime(walletCsvRow.wallet.verificationDate);
                            WalletBinding walletBinding3 = walletActivity.binding;
                            if (walletBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            walletBinding3.verificationDate.setText(DateFormats.dateFormat.format(walletCsvRow.wallet.verificationDate));
                            WalletBinding walletBinding4 = walletActivity.binding;
                            if (walletBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // flags and kind each become a control state: nonzero means on, zero
                            // means off.
                            walletBinding4.flagCheck.setChecked(walletCsvRow.wallet.flags != 0);
                            WalletBinding walletBinding5 = walletActivity.binding;
                            if (walletBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            walletBinding5.kindSwitch.setChecked(walletCsvRow.wallet.kind != 0);
                            break;
                        } else {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                    } catch (NoSuchElementException unused3) {
                        // No wallet row with entityId exists in the new list, so the wallet screen
                        // closes.
                        walletActivity.finish();
                        break;
                    }
                }
        }
        // Unit is returned on every path, including the null-list path and the finish paths.
        return unit;
    }
}

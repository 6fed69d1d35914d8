/*
 * Handles clicks on the stock operation screen, where `action`, fixed at construction, picks one
 * of ten behaviors: search for a sum (mode 1) or fee (mode 2) operation, step the quantity down or
 * up, open the ticker's currency screen, close, save, show a help dialog, or unlink the sum or fee
 * operation. Saving checks the ticker text and quantity and hands a new StockEntity to the view
 * model's background task before finishing. Failed checks throw exceptions that the catch blocks
 * turn into a snackbar or message. Unlinking stores the old id in fromId or toId, which cases 0
 * and 1 pass to search.
 */
package app.ui.handlers;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.errors.ImportException;
import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyViewModel;
import app.money.dao.StockCsvRow;
import app.money.dao.StockEntity;
import app.money.dao.WalletRefreshContinuation;
import kotlin.text.StringsKt;
import app.util.CurrencyHelper;

import com.kb404.money.App;
import com.kb404.money.R;
import com.kb404.money.ui.CurrencyActivity;
import com.kb404.money.ui.StockOpActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class StockOpClickHandler
        implements View.OnClickListener {
    public final StockOpActivity activity;
    public final int action;

    public StockOpClickHandler(StockOpActivity self, int which) {
        this.action = which;
        this.activity = self;
    }

    @Override
    public final void onClick(View view) {
        final StockOpActivity self = this.activity;
        switch (this.action) {
            case 0:
                var fromTv = self.b.searchTitle;
                fromTv.setText(self.getString(R.string.stock_add_title));
                self.b.searchTitle.setVisibility(View.VISIBLE);
                // The list is switched to opAdapter before the search so it shows that adapter's
                // content when results are loaded into it.
                self.b.opsRv.setAdapter(self.opAdapter);
                self.search(1, self.fromId);
                return;
            case 1:
                var toTv = self.b.searchTitle;
                toTv.setText(self.getString(R.string.stock_fee_title));
                self.b.searchTitle.setVisibility(View.VISIBLE);
                self.b.opsRv.setAdapter(self.opAdapter);
                self.search(2, self.toId);
                return;
            case 2:
                // Cases 2 and 3 step the quantity by one in opposite directions; the bounds, if
                // any, are left to changeQuantity.
                self.changeQuantity(-1);
                return;
            case 3:
                self.changeQuantity(1);
                return;
            case 4:
                StockCsvRow share = self.op;
                // With no current row there is no ticker to open, so the click does nothing.
                if (share != null) {
                    final Intent intent = new Intent(self, CurrencyActivity.class);
                    intent.putExtra("currency_code", share.ticker);
                    self.startActivity(intent);
                    return;
                }
                return;
            case 5:
                self.finish();
                return;
            case 6:
                try {
                    StockCsvRow share2 = self.op;
                    if (share2 != null) {
                        // Trimming and Locale.ROOT make " aapl " become "AAPL" on any device
                        // locale, matching the stored currency codes.
                        String upperCase = StringsKt.trim(self.b.tickerEdit.getText().toString()).toString().toUpperCase(Locale.ROOT);
                        // An empty ticker throws ImportException, which the general catch shows as
                        // a message on the root layout.
                        if (upperCase.length() == 0) {
                            String string = self.getString(R.string.empty_currency_error);
                            throw new ImportException(string);
                        }
                        // Collect the known currency codes
                        Set linkedHashSet = new LinkedHashSet();
                        ArrayList arrayList = self.items;
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            CurrencyEntry currencyEntry = (CurrencyEntry) it.next();
                            // The set collapses duplicate currency codes; only membership is used
                            // below.
                            arrayList2.add(Boolean.valueOf(linkedHashSet.add(currencyEntry.currency)));
                        }
                        // A ticker that is not among the known codes ends in the currency
                        // collision message instead of a save.
                        if (linkedHashSet.contains(upperCase)) {
                            // Empty or non-numeric text such as "12a" throws NumberFormatException
                            // here and ends in the number format snackbar.
                            int parseInt = Integer.parseInt(StringsKt.trim(self.b.quantityInput.getText().toString()).toString());
                            // Zero is rejected by throwing the same NumberFormatException, so "0"
                            // gets the same snackbar as bad text.
                            if (parseInt != 0) {
                                // Only equal non-null ids are refused: sumOpId 5 with feeOpId 5
                                // gives the duplicates error, while sumOpId null with feeOpId 5 is
                                // saved.
                                if (share2.sumOpId == null || !share2.sumOpId.equals(share2.feeOpId)) {
                                    StockEntity shareType = new StockEntity(share2.sid, upperCase, parseInt, share2.sumOpId, share2.feeOpId);
                                    MoneyViewModel viewModel = self.moneyViewModel;
                                    // The task is launched and the activity finishes at once,
                                    // without waiting for a result here.
                                    viewModel.launchTask(new WalletRefreshContinuation(viewModel, shareType, null));
                                    self.finish();
                                    return;
                                }
                                String duplicatesMessage = self.getString(R.string.error_stock_duplicates);
                                throw new ImportException(duplicatesMessage);
                            }
                            throw new NumberFormatException();
                        }
                        String collisionMessage = self.getString(R.string.currency_collision_error);
                        throw new ImportException(collisionMessage);
                    }
                    // With no current row nothing is validated or saved and no message appears.
                    return;
                } catch (NumberFormatException unused) {
                    final CurrencyHelper currencyHelper = App.defaultHelper;
                    final ConstraintLayout root = this.activity.b.root;
                    currencyHelper.showSnackbar(root, R.string.number_format_error, false);
                    return;
                } catch (Exception e) {
                    Log.e("MoneyTag", "Saving Stock error: " + e);
                    final CurrencyHelper currencyHelper2 = App.defaultHelper;
                    final ConstraintLayout root2 = this.activity.b.root;
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than failing.
                    currencyHelper2.showMessage(root2, String.valueOf(e.getMessage()));
                    return;
                }
            case 7:
                final var dlg = new MaterialAlertDialogBuilder(self);
                final var title = self.getString(R.string.accelerometer_permission_required);
                dlg.setTitle(title);
                dlg.setMessage(self.getString(R.string.accelerometer_permission_description));
                // One listener instance, built with 2, serves both dialog buttons.
                final CreateWalletsHelpClickListener createWalletsHelpClickListener = new CreateWalletsHelpClickListener(2, self);
                dlg.setPositiveButton(self.getString(R.string.wallet_help_close_button), createWalletsHelpClickListener);
                dlg.setNegativeButton(self.getString(R.string.wallet_help_view_button), createWalletsHelpClickListener);
                dlg.create().show();
                return;
            case 8:
                // Unlink the sum operation and show the selection controls again
                StockCsvRow stockCsvRow = self.op;
                if (stockCsvRow != null) {
                    // The old sum id is kept in fromId before it is cleared, so the next sum
                    // search from case 0 starts from it.
                    self.fromId = stockCsvRow.sumOpId;
                    stockCsvRow.sumOpId = null;
                    self.b.sumOpRow.setVisibility(View.GONE);
                    self.b.sumOpOpenButton.setVisibility(View.GONE);
                    self.b.sumOpUnlinkButton.setVisibility(View.GONE);
                    self.b.sumOpSelectButton.setVisibility(View.VISIBLE);
                    self.b.sumOpHint.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // Unlink the fee operation and show the selection controls again
                StockCsvRow stockCsvRow2 = self.op;
                if (stockCsvRow2 != null) {
                    // The old fee id is kept in toId before it is cleared, so the next fee search
                    // from case 1 starts from it.
                    self.toId = stockCsvRow2.feeOpId;
                    stockCsvRow2.feeOpId = null;
                    self.b.feeOpRow.setVisibility(View.GONE);
                    self.b.feeOpOpenButton.setVisibility(View.GONE);
                    self.b.feeOpUnlinkButton.setVisibility(View.GONE);
                    self.b.feeOpSelectButton.setVisibility(View.VISIBLE);
                    self.b.feeOpHint.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}

/*
 * Applies loaded data to one screen chosen by variant: 0 banks, 1 categories, 2 currencies, 3 an
 * operation editor, and any other value the stock screen. It serves both as a Kotlin function and
 * as a LiveData Observer, and both entry points go through invoke. Each list screen puts the new
 * list into its adapter's full and visible lists, then either re-runs the adapter's filter or
 * refreshes it. When no currency has an order yet, the currency branch first numbers and stores
 * the currencies instead of showing them. A null value is ignored in every branch.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import ui.OpBinding;
import csv.DateFormats;
import kotlin.jvm.functions.Function1;
import app.money.dao.CurrencyEntry;
import app.money.dao.InsertCurrenciesTask;
import app.money.dao.MoneyViewModel;
import app.money.dao.Operation;
import app.money.dao.OperationCsvRow;
import app.report.ItemAdapter;
import app.time.DateUtils;

import com.kb404.money.ui.BanksActivity;
import com.kb404.money.ui.CategoriesActivity;
import com.kb404.money.ui.CurrenciesActivity;
import com.kb404.money.ui.OpActivity;
import com.kb404.money.ui.StockActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// Pushes loaded data into the screen selected by variant.
public final class ScreenDataObserver implements Function1, Observer {
    /**
     * Chooses the branch and the activity class that target is cast to.
     */
    public final int variant;
    /**
     * Cast per variant, so a target of the wrong class fails with ClassCastException on the first
     * delivery.
     */
    public final AppCompatActivity target;

    public ScreenDataObserver(int variant, AppCompatActivity target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by every branch to meet the Function1 contract; it carries no other result.
        Unit unit = Unit.INSTANCE;
        AppCompatActivity appCompatActivity = this.target;
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                BanksActivity banks = (BanksActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(banks, "this$0");
                if (list != null) {
                    ItemAdapter itemAdapter = banks.adapter;
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                        throw null;
                    }
                    // Visible items start as the full list, so with the filter off the adapter
                    // shows everything.
                    itemAdapter.allItems = list;
                    itemAdapter.visibleItems = list;
                    // With the filter on, the new data is passed through it at once rather than
                    // shown unfiltered.
                    if (itemAdapter.filter.enabled) {
                        itemAdapter.filterBanks();
                    } else {
                        itemAdapter.refresh();
                    }
                }
                return unit;
            case 1:
                List categoryList = (List) obj;
                CategoriesActivity categories = (CategoriesActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(categories, "this$0");
                if (categoryList != null) {
                    ItemAdapter itemAdapter2 = categories.adapter;
                    if (itemAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                        throw null;
                    }
                    // Same steps as the bank branch, using the category filter.
                    itemAdapter2.allItems = categoryList;
                    itemAdapter2.visibleItems = categoryList;
                    if (itemAdapter2.filter.enabled) {
                        itemAdapter2.filterCategories();
                    } else {
                        itemAdapter2.refresh();
                    }
                }
                return unit;
            case 2:
                List currencyList = (List) obj;
                CurrenciesActivity currencies = (CurrenciesActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(currencies, "this$0");
                if (currencyList != null) {
                    // Entries with order 0 are collected so the check below can tell whether every
                    // entry is still unordered.
                    int size = currencyList.size();
                    ArrayList unordered = new ArrayList();
                    Iterator it2 = currencyList.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if (((CurrencyEntry) next).order == 0) {
                            unordered.add(next);
                        }
                    }
                    // No currency has an order yet: number them by list position and store them.
                    if (size > 0 && size == unordered.size()) {
                        Log.d("MoneyTag", "Updating currencies order for the first time: " + currencyList.size());
                        Iterator it3 = currencyList.iterator();
                        while (it3.hasNext()) {
                            CurrencyEntry currencyEntry = (CurrencyEntry) it3.next();
                            // Orders start at 1 because 0 marks an entry as unordered in the check
                            // above; three unordered entries become 1, 2 and 3.
                            currencyEntry.order = currencyList.indexOf(currencyEntry) + 1L;
                        }
                        MoneyViewModel moneyViewModel = currencies.viewModel;
                        if (moneyViewModel != null) {
                            // The numbered list is written through a view model task, and the
                            // adapter is left unchanged on this call.
                            moneyViewModel.launchTask(new InsertCurrenciesTask(moneyViewModel, currencyList, null));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                            throw null;
                        }
                    } else {
                        // Reached by an empty list or when at least one entry already has an
                        // order; a mix of ordered and order-0 entries is shown as it is.
                        ItemAdapter itemAdapter3 = currencies.adapter;
                        if (itemAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currenciesAdapter");
                            throw null;
                        }
                        itemAdapter3.allItems = currencyList;
                        itemAdapter3.visibleItems = currencyList;
                        if (itemAdapter3.filter.enabled) {
                            itemAdapter3.filterCurrencies();
                        } else {
                            itemAdapter3.refresh();
                        }
                    }
                }
                return unit;
            case 3:
                OperationCsvRow operationCsvRow = (OperationCsvRow) obj;
                OpActivity opActivity = (OpActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(opActivity, "this$0");
                if (operationCsvRow != null) {
                    Operation operation = operationCsvRow.operation;
                    // The copy changes are made on the delivered operation before it is stored, so
                    // currentRow and the calendar both carry the reset id and the normalized date.
                    if (opActivity.isCopy) {
                        operation.id = 0L;
                        operation.date = DateUtils.normalizeDate(operation.date);
                    }
                    opActivity.currentRow = operationCsvRow;
                    // Keeps the activity's calendar on the same date that dateView shows below.
                    opActivity.calendar.setTime(operation.date);
                    OpBinding opBinding = opActivity.binding;
                    if (opBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    opBinding.sumView.setText(operation.sum.toString());
                    OpBinding opBinding2 = opActivity.binding;
                    if (opBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    opBinding2.shopView.setText(operation.shop);
                    OpBinding opBinding3 = opActivity.binding;
                    if (opBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    opBinding3.titleView.setText(operation.title);
                    OpBinding opBinding4 = opActivity.binding;
                    if (opBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    opBinding4.walletSumView.setText(operation.walletSum.toString());
                    OpBinding opBinding5 = opActivity.binding;
                    if (opBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    opBinding5.commentaryView.setText(operation.commentary);
                    // Label and view are only ever made visible here; an empty
                    // additionalInformation leaves them as they were.
                    if (operation.additionalInformation.length() > 0) {
                        OpBinding opBinding6 = opActivity.binding;
                        if (opBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        opBinding6.additionalLabel.setVisibility(View.VISIBLE);
                        OpBinding opBinding7 = opActivity.binding;
                        if (opBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        opBinding7.additionalView.setVisibility(View.VISIBLE);
                        OpBinding opBinding8 = opActivity.binding;
                        if (opBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        opBinding8.additionalView.setText(operation.additionalInformation);
                    }
                    OpBinding opBinding9 = opActivity.binding;
                    if (opBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    opBinding9.dateView.setText(DateFormats.dateFormat.format(operation.date));
                    // Wallet, category and currency selections are applied last, from the row's
                    // joined records.
                    opActivity.setWalletTitle(operationCsvRow.wallet.wallet.wallet);
                    opActivity.setCategoryId(operationCsvRow.category.id);
                    opActivity.setCurrencyCode(operationCsvRow.currency.currency);
                }
                return unit;
            default:
                List stockItems = (List) obj;
                StockActivity stock = (StockActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(stock, "this$0");
                if (stockItems != null) {
                    // Cleared and refilled in place, so the activity keeps the same ArrayList
                    // instance.
                    ArrayList arrayList = stock.categories;
                    arrayList.clear();
                    arrayList.addAll(stockItems);
                }
                return unit;
        }
    }

    /**
     * The list screens hand this observer to LiveData.observe directly, so it is its own Observer.
     */
    @Override
    public final void onChanged(Object value) {
        invoke(value);
    }
}

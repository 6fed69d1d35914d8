/*
 * Shows a list of stock history rows and lets the user narrow it with ticker, wallet, currency and
 * three date filters. onCreate binds the layout, fetches the shared MoneyViewModel and pre-fills
 * the ticker filter from the launching intent. It then attaches one StockAdapter to the list,
 * feeds that adapter from the view model's stockHistory through ActivityListCallback, and wires
 * every filter view to listener objects that all hold the same adapter and activity. updateHeader
 * relabels the filter toggle depending on whether any filter view's typeface differs from the
 * default. The three show*Dialog methods collect the distinct values of one row column from the
 * adapter's allItems, then open a choice dialog, or show a snackbar when there are none. Every
 * method reads b, so onCreate must have run first.
 */
package com.kb404.money.ui;

import app.money.dao.MoneyViewModel;
import app.money.dao.StockCsvRow;
import app.report.StockAdapter;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ActivityListCallback;
import app.ui.handlers.ChoiceDialogFragment;
import app.ui.handlers.ObserverDelegate;
import app.ui.handlers.StockFilterClickListener;
import app.ui.handlers.StockFilterDialogListener;
import app.ui.handlers.StockFilterLongClickListener;

import androidx.lifecycle.ViewModelProvider;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.collections.ArraysKt;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.util.CurrencyHelper;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;

import databinding.StockHistoryBinding;

public final class StockHistoryActivity extends AppCompatActivity {

    /**
     * View binding for the whole screen, assigned once in onCreate after every required child view
     * is found. Each read goes through a null check that throws
     * UninitializedPropertyAccessException naming "b", so a call made before onCreate fails with
     * that exception instead of a plain NullPointerException.
     */
    public StockHistoryBinding b;
    /**
     * Taken from this activity's ViewModelStore under the default key, so any other default-key
     * lookup of MoneyViewModel on the same store returns this same instance.
     */
    public MoneyViewModel moneyViewModel;
    /**
     * The month, range and previous-month filter views, kept in insertion order.
     */
    public Set<TextView> subFilters;
    /**
     * All six filter views. updateHeader scans only this set, so a filter view left out of it
     * would never change the toggle label.
     */
    public Set<TextView> allFilters;
    /** The handlers read the binding as binding and the date filters as dateFilters: same objects as b and subFilters. */
    public StockHistoryBinding binding;
    public Set<TextView> dateFilters;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and without attaching; the view becomes the activity's content
        // through setContentView further down.
        View content = getLayoutInflater().inflate(2131427373, null, false);
        // missingId always holds the ID of the lookup about to run, so when any lookup returns
        // null the code falls out of the nesting to the throw at the end and reports exactly that
        // view.
        int missingId = 2131230939;
        TextView currencyView = (TextView) ViewBindings.findChildViewById(content, 2131230939);
        if (currencyView != null) {
            missingId = 2131230945;
            TextView currentMonthView = (TextView) ViewBindings.findChildViewById(content, 2131230945);
            if (currentMonthView != null) {
                missingId = 2131230953;
                TextView datePeriodView = (TextView) ViewBindings.findChildViewById(content, 2131230953);
                if (datePeriodView != null) {
                    missingId = 2131231050;
                    // This view must exist for the screen to bind, although the binding below is
                    // built without it.
                    if ((TextView) ViewBindings.findChildViewById(content, 2131231050) != null) {
                        missingId = 2131231051;
                        ConstraintLayout filtersPanel = (ConstraintLayout) ViewBindings.findChildViewById(content, 2131231051);
                        if (filtersPanel != null) {
                            missingId = 2131231272;
                            TextView toggleView = (TextView) ViewBindings.findChildViewById(content, 2131231272);
                            if (toggleView != null) {
                                missingId = 2131231301;
                                TextView previousMonthView = (TextView) ViewBindings.findChildViewById(content, 2131231301);
                                if (previousMonthView != null) {
                                    missingId = 2131231366;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(content, 2131231366);
                                    if (recyclerView != null) {
                                        missingId = 2131231414;
                                        GridLayout headerGrid = (GridLayout) ViewBindings.findChildViewById(content, 2131231414);
                                        if (headerGrid != null) {
                                            missingId = 2131231464;
                                            TextView tickerView = (TextView) ViewBindings.findChildViewById(content, 2131231464);
                                            if (tickerView != null) {
                                                missingId = 2131231537;
                                                TextView walletView = (TextView) ViewBindings.findChildViewById(content, 2131231537);
                                                if (walletView != null) {
                                                    ConstraintLayout rootView = (ConstraintLayout) content;
                                                    // Argument order must match the binding's
                                                    // constructor; a swap here would silently attach
                                                    // listeners and text to the wrong views.
                                                    this.b = new StockHistoryBinding(rootView, currencyView, currentMonthView, datePeriodView, filtersPanel, toggleView, previousMonthView, recyclerView, headerGrid, tickerView, walletView);
                                                    this.binding = this.b;
                                                    setContentView(rootView);

                                                    ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
                                                    ViewModelStore vmStore = this.getViewModelStore();
                                                    ViewModelProvider provider = new ViewModelProvider(vmStore, factory, this.getDefaultViewModelCreationExtras());
                                                    KClass modelClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
                                                    String qualifiedName = modelClass.getQualifiedName();
                                                    if (qualifiedName == null) {
                                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                    }
                                                    // The key is the default-key prefix joined with the
                                                    // class's qualified name, which is the same key
                                                    // ViewModelProvider.get(Class) builds. This lets the
                                                    // instance survive configuration changes for as long
                                                    // as the activity's store lives.
                                                    MoneyViewModel model = (MoneyViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), MoneyViewModel.class);
                                                    this.moneyViewModel = model;

                                                    StockHistoryBinding binding = this.b;
                                                    if (binding == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        throw null;
                                                    }

                                                    // toSet keeps the array order and drops duplicates.
                                                    // The three views are distinct, so the set holds
                                                    // exactly three.
                                                    this.subFilters = ArraysKt.toSet(new TextView[]{binding.monthFilter, binding.rangeFilter, binding.prevMonthFilter});
                                                    StockHistoryBinding binding2 = this.b;
                                                    if (binding2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        throw null;
                                                    }
                                                    // Holds the three date filters plus ticker, wallet
                                                    // and currency, which gives six entries for
                                                    // updateHeader to check.
                                                    this.allFilters = ArraysKt.toSet(new TextView[]{binding2.tickerFilter, binding2.walletFilter, binding2.currencyFilter, binding2.monthFilter, binding2.rangeFilter, binding2.prevMonthFilter});
                                                    // Must run after subFilters is assigned; otherwise
                                                    // dateFilters would be left null.
                                                    this.dateFilters = this.subFilters;

                                                    // The extra is absent when the screen is opened
                                                    // without a preselected ticker. In that case ticker
                                                    // is null and the else branch runs.
                                                    String ticker = getIntent().getStringExtra("ticker");
                                                    if (ticker != null) {
                                                        StockHistoryBinding binding3 = this.b;
                                                        if (binding3 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // Pre-fills the ticker filter so the list starts
                                                        // narrowed to the passed ticker; the same ticker is
                                                        // also handed to ActivityListCallback below.
                                                        binding3.tickerFilter.setText(ticker);
                                                        StockHistoryBinding binding4 = this.b;
                                                        if (binding4 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // This is the same label updateHeader sets when at
                                                        // least one filter view has a non-default typeface.
                                                        binding4.filterToggle.setText(getString(2131755119));
                                                    } else {
                                                        StockHistoryBinding binding5 = this.b;
                                                        if (binding5 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // GONE removes the filter panel from the layout
                                                        // entirely, so the list takes its space until the
                                                        // toggle is used.
                                                        binding5.filters.setVisibility(android.view.View.GONE);
                                                        StockHistoryBinding binding6 = this.b;
                                                        if (binding6 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding6.filterToggle.setText(getString(2131755191));
                                                    }

                                                    // A single adapter instance is shared by the list,
                                                    // the data observer and every filter listener, so
                                                    // they all act on the same rows.
                                                    StockAdapter adapter = new StockAdapter(this);
                                                    StockHistoryBinding binding7 = this.b;
                                                    if (binding7 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        throw null;
                                                    }
                                                    // The toggle's listener uses code 0. The integer is
                                                    // the only thing telling apart the listeners of this
                                                    // shared class.
                                                    binding7.filterToggle.setOnClickListener(new StockFilterClickListener(this, adapter, 0));
                                                    StockHistoryBinding binding8 = this.b;
                                                    if (binding8 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        throw null;
                                                    }
                                                    binding8.historyList.setAdapter(adapter);
                                                    StockHistoryBinding binding9 = this.b;
                                                    if (binding9 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                        throw null;
                                                    }
                                                    // LinearLayoutManager created with only a context
                                                    // lays rows out vertically, which matches the
                                                    // vertical divider added below.
                                                    binding9.historyList.setLayoutManager(new LinearLayoutManager(this));
                                                    MoneyViewModel vm = this.moneyViewModel;
                                                    if (vm != null) {
                                                        // Observed with the activity as lifecycle owner.
                                                        // Each stockHistory update goes through
                                                        // ObserverDelegate mode 4 to ActivityListCallback,
                                                        // which gets the adapter, the possibly null ticker
                                                        // and this activity.
                                                        vm.stockHistory.observe(this, new ObserverDelegate(4, new ActivityListCallback(adapter, ticker, this)));
                                                        // The value 1 is DividerItemDecoration.VERTICAL,
                                                        // which draws a divider between consecutive rows of
                                                        // the vertical list.
                                                        DividerItemDecoration itemSpacing = new DividerItemDecoration(this, 1);
                                                        StockHistoryBinding binding10 = this.b;
                                                        if (binding10 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding10.historyList.addItemDecoration(itemSpacing);
                                                        StockHistoryBinding binding11 = this.b;
                                                        if (binding11 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // Clicking the filters header runs
                                                        // ActionClickListener mode 4 with this activity.
                                                        binding11.filtersHeader.setOnClickListener(new ActionClickListener(4, this));
                                                        StockHistoryBinding binding12 = this.b;
                                                        if (binding12 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // The click codes are ticker 3, wallet 1, currency
                                                        // 2, month 4, previous month 5 and range 6. The date
                                                        // filters use the constructor that takes the adapter
                                                        // first.
                                                        binding12.tickerFilter.setOnClickListener(new StockFilterClickListener(this, adapter, 3));
                                                        StockHistoryBinding binding13 = this.b;
                                                        if (binding13 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // Like the other date filters, this one passes the
                                                        // adapter before the activity, so it uses the other
                                                        // constructor of StockFilterClickListener.
                                                        binding13.monthFilter.setOnClickListener(new StockFilterClickListener(adapter, this, 4));
                                                        StockHistoryBinding binding14 = this.b;
                                                        if (binding14 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding14.prevMonthFilter.setOnClickListener(new StockFilterClickListener(adapter, this, 5));
                                                        StockHistoryBinding binding15 = this.b;
                                                        if (binding15 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding15.rangeFilter.setOnClickListener(new StockFilterClickListener(adapter, this, 6));
                                                        StockHistoryBinding binding16 = this.b;
                                                        if (binding16 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        // The long-click codes are ticker 2, wallet 0 and
                                                        // currency 1. These are the same numbers that
                                                        // showSourceDialog, showTypeDialog and
                                                        // showNameDialog pass as the
                                                        // StockFilterDialogListener mode for those columns.
                                                        binding16.tickerFilter.setOnLongClickListener(new StockFilterLongClickListener(this, adapter, 2));
                                                        StockHistoryBinding binding17 = this.b;
                                                        if (binding17 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding17.walletFilter.setOnClickListener(new StockFilterClickListener(this, adapter, 1));
                                                        StockHistoryBinding binding18 = this.b;
                                                        if (binding18 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding18.walletFilter.setOnLongClickListener(new StockFilterLongClickListener(this, adapter, 0));
                                                        StockHistoryBinding binding19 = this.b;
                                                        if (binding19 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding19.currencyFilter.setOnClickListener(new StockFilterClickListener(this, adapter, 2));
                                                        StockHistoryBinding binding2d = this.b;
                                                        if (binding2d == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                            throw null;
                                                        }
                                                        binding2d.currencyFilter.setOnLongClickListener(new StockFilterLongClickListener(this, adapter, 1));
                                                        // Normal exit. Falling past this point means either
                                                        // the view model field was null or some view lookup
                                                        // failed.
                                                        return;
                                                    }
                                                    // Reached only if moneyViewModel was null at the
                                                    // check above, even though it was assigned a few
                                                    // lines earlier.
                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                    throw null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String hex = "Missing required view with ID: ";
        // getResourceName turns the failing ID into its resource name. For example, if the first
        // two lookups succeed and the third returns null, missingId was last set just before the
        // third lookup, so the message names the third view.
        throw new NullPointerException(hex.concat(content.getResources().getResourceName(missingId)));
    }

    /**
     * Sets the toggle label from the six filter views alone, without looking at the list contents.
     * It depends on allFilters and b, both set in onCreate.
     */
    public final void updateHeader() {
        Set<TextView> filters = this.allFilters;
        if (filters == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allFilters");
            throw null;
        }
        // look for a filter whose typeface is not the default one
        boolean switched = false;
        // The loop stops at the first match. If all six views use Typeface.DEFAULT, or the set
        // were empty, switched stays false.
        Iterator<TextView> it = filters.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TextView tv = it.next();
            if (!Intrinsics.areEqual(tv.getTypeface(), Typeface.DEFAULT)) {
                switched = true;
                break;
            }
        }
        // Example: five filters on the default typeface and one on another typeface gives switched
        // true and the first label. All six on the default gives the second label.
        if (switched) {
            StockHistoryBinding binding = this.b;
            if (binding != null) {
                binding.filterToggle.setText(getString(2131755119));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        }
        StockHistoryBinding binding2 = this.b;
        if (binding2 != null) {
            // This label differs from the one onCreate sets when no ticker is passed, so the text
            // can change on the first updateHeader call.
            binding2.filterToggle.setText(getString(2131755209));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    /**
     * Offers the distinct wallet values found in the adapter's rows. A picked value goes to
     * StockFilterDialogListener mode 0 along with the same array, so dialog choices map back to
     * these strings by position.
     */
    public final void showTypeDialog(StockAdapter report) {
        // LinkedHashSet drops duplicates and keeps first-seen order. For example, wallets A, B, A
        // and null give the options A and B, in that order.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = ((Iterable) report.allItems).iterator();
        while (it.hasNext()) {
            String w = ((StockCsvRow) it.next()).wallet;
            if (w != null) {
                linkedHashSet.add(w);
            }
        }
        // The array order fixes the order of the dialog's options, and that order follows the
        // order of the rows in allItems.
        String[] arr = (String[]) CollectionsKt.toList(linkedHashSet).toArray(new String[0]);
        // No row has a wallet, so a snackbar on the root view is shown instead of an empty dialog.
        if (arr.length == 0) {
            StockHistoryBinding binding = this.b;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ConstraintLayout root = binding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            CurrencyHelper.showSnackbar(root, 2131755361, false);

        } else {
            String prompt = getString(2131755421);
            Intrinsics.checkNotNullExpressionValue(prompt, "getString(...)");
            StockFilterDialogListener listener = new StockFilterDialogListener(report, this, arr, 0);
            // All three dialog methods show under the tag "dialog" on the support fragment
            // manager.
            new ChoiceDialogFragment(prompt, arr, listener).show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Offers the distinct ticker values of the adapter's rows and uses mode 2 for the chosen one.
     * The empty-list path and the dialog path are the same as in showTypeDialog.
     */
    public final void showSourceDialog(StockAdapter report) {

        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = ((Iterable) report.allItems).iterator();
        while (it.hasNext()) {
            // Unlike the wallet and currency variants, each row's ticker is added without any
            // filtering, so duplicates are the only thing removed.
            linkedHashSet.add(((StockCsvRow) it.next()).ticker);
        }
        String[] arr = (String[]) CollectionsKt.toList(linkedHashSet).toArray(new String[0]);
        if (arr.length == 0) {
            StockHistoryBinding binding = this.b;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ConstraintLayout root = binding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            CurrencyHelper.showSnackbar(root, 2131755361, false);

        } else {
            // The prompt uses its own string resource, while the snackbar message for an empty
            // list is shared with the other two methods.
            String prompt = getString(2131755428);
            Intrinsics.checkNotNullExpressionValue(prompt, "getString(...)");
            StockFilterDialogListener listener = new StockFilterDialogListener(report, this, arr, 2);
            new ChoiceDialogFragment(prompt, arr, listener).show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Offers the distinct non-null sumCurrency values, in first-seen order, and uses mode 1 for
     * the chosen one.
     */
    public final void showNameDialog(StockAdapter report) {

        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = ((Iterable) report.allItems).iterator();
        while (it.hasNext()) {
            String s = ((StockCsvRow) it.next()).sumCurrency;
            if (s != null) {
                linkedHashSet.add(s);
            }
        }
        String[] arr = (String[]) CollectionsKt.toList(linkedHashSet).toArray(new String[0]);
        // An empty array comes either from an empty allItems or from every row having a null
        // sumCurrency.
        if (arr.length == 0) {
            StockHistoryBinding binding = this.b;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ConstraintLayout root = binding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            CurrencyHelper.showSnackbar(root, 2131755361, false);

        } else {
            String prompt = getString(2131755429);
            Intrinsics.checkNotNullExpressionValue(prompt, "getString(...)");
            // The listener gets the adapter, this activity and the same array shown in the dialog,
            // so the chosen position indexes into arr.
            StockFilterDialogListener listener = new StockFilterDialogListener(report, this, arr, 1);
            new ChoiceDialogFragment(prompt, arr, listener).show(getSupportFragmentManager(), "dialog");
        }
    }
}

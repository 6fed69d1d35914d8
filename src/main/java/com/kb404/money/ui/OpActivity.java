/*
 * Edits a single money operation chosen by the long extra "op_id"; without an id the activity logs
 * and finishes. onCreate resolves seventeen required views into OpBinding, then loads the
 * operation through a Room LiveData over five tables, observed through ScreenDataObserver.
 * Wallets, categories, currencies, descriptions and labels arrive from MoneyViewModel LiveData and
 * go to observers that also get the adapters built on this class's lists. Save, delete, repeat,
 * date and spinner events go to handler classes, and the boolean extra "recurrent" hides the
 * repeat button and sets the copy flags. The select methods turn an id, code or name into a
 * spinner position and log when nothing matches.
 */
package com.kb404.money.ui;

import app.ui.handlers.DatePickerListener;
import app.ui.handlers.OpAdapterCallback;
import app.ui.handlers.OpSaveClickListener;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.ViewClickListener;
import androidx.lifecycle.ViewModelProvider;
import app.ui.handlers.BankActionClickListener;
import app.ui.handlers.LiveDataObserver;
import app.ui.handlers.OpSpinnerListener;
import app.ui.handlers.ScreenDataObserver;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.appcompat.app.AppCompatActivity;

import app.report.WalletAdapter;

import com.kb404.money.data.MoneyDatabase_Impl;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Calendar;

import androidx.room.RoomSQLiteQuery;


import app.money.dao.Category;
import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyEntityDao;
import app.money.dao.MoneyViewModel;
import app.money.dao.OperationCsvRow;
import app.money.dao.OperationQuery;
import app.money.dao.WalletCsvRow;

import ui.OpBinding;

public final class OpActivity extends AppCompatActivity {
    /**
     * Null until onCreate has bound every view. Each method checks it and throws
     * UninitializedPropertyAccessException naming "b" if it is used earlier.
     */
    public OpBinding binding;
    public MoneyViewModel viewModel;
    /**
     * ArrayAdapter keeps a reference to the list it is constructed with, so these lists and the
     * adapters built on them in onCreate hold the same data, not copies.
     */
    public final ArrayList categories = new ArrayList();
    public final ArrayList wallets = new ArrayList();
    /**
     * Holds the current date and time in the default time zone, taken when the activity object is
     * constructed.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final ArrayList labels = new ArrayList();
    public final ArrayList descriptions = new ArrayList();
    public OperationCsvRow op;
    public boolean recurrent = false;
    public final ArrayList currencies = new ArrayList();

    // The handlers' names of the members above, assigned together with them.
    public MoneyViewModel moneyViewModel;
    /**
     * Field initializers run in declaration order, so wallets, descriptions and labels already
     * exist here. Each alias holds the same list object, not a copy; moving these lines above
     * those fields would leave the aliases null.
     */
    public final ArrayList spinnerItems = this.wallets;
    public final ArrayList primaryItems = this.descriptions;
    public final ArrayList secondaryItems = this.labels;
    // The operation on screen: ScreenDataObserver stores it as currentRow and then calls
    // setWalletTitle, which hands it to operation and operationRow.
    public OperationCsvRow currentRow;
    public OperationCsvRow operation;
    public OperationCsvRow operationRow;
    // "recurrent": the operation is a copy, saved as a new one.
    public boolean isCopy = false;
    public boolean isNewOperation = false;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Inflated with no parent and not attached. The root must be a LinearLayout, because it is
        // cast both for the binding and for setContentView.
        View view = getLayoutInflater().inflate(2131427367, null, false);
        // missingId is updated to each view's ID immediately before that view is looked up. This
        // way the single throw after the nesting reports whichever lookup failed. Adding a
        // required view means adding both steps in the innermost block.
        int missingId = 2131230857;
        Button save_btn = (Button) ViewBindings.findChildViewById(view, 2131230857);
        if (save_btn != null) {
            missingId = 2131230858;
            Button repeat_btn = (Button) ViewBindings.findChildViewById(view, 2131230858);
            if (repeat_btn != null) {
                missingId = 2131230859;
                Button delete_btn = (Button) ViewBindings.findChildViewById(view, 2131230859);
                if (delete_btn != null) {
                    missingId = 2131231240;
                    EditText amount_input = (EditText) ViewBindings.findChildViewById(view, 2131231240);
                    if (amount_input != null) {
                        missingId = 2131231241;
                        TextView amount_label = (TextView) ViewBindings.findChildViewById(view, 2131231241);
                        if (amount_label != null) {
                            missingId = 2131231242;
                            Spinner category_spinner = (Spinner) ViewBindings.findChildViewById(view, 2131231242);
                            if (category_spinner != null) {
                                missingId = 2131231243;
                                EditText description_input = (EditText) ViewBindings.findChildViewById(view, 2131231243);
                                if (description_input != null) {
                                    missingId = 2131231244;
                                    Spinner currency_spinner = (Spinner) ViewBindings.findChildViewById(view, 2131231244);
                                    if (currency_spinner != null) {
                                        missingId = 2131231245;
                                        EditText date_input = (EditText) ViewBindings.findChildViewById(view, 2131231245);
                                        if (date_input != null) {
                                            missingId = 2131231248;
                                            AutoCompleteTextView notes_input = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131231248);
                                            if (notes_input != null) {
                                                missingId = 2131231249;
                                                EditText tags_input = (EditText) ViewBindings.findChildViewById(view, 2131231249);
                                                if (tags_input != null) {
                                                    missingId = 2131231250;
                                                    TextView date_label = (TextView) ViewBindings.findChildViewById(view, 2131231250);
                                                    if (date_label != null) {
                                                        missingId = 2131231251;
                                                        AutoCompleteTextView labels_input = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131231251);
                                                        if (labels_input != null) {
                                                            missingId = 2131231254;
                                                            Spinner wallet_spinner = (Spinner) ViewBindings.findChildViewById(view, 2131231254);
                                                            if (wallet_spinner != null) {
                                                                missingId = 2131231255;
                                                                TextView currency_label = (TextView) ViewBindings.findChildViewById(view, 2131231255);
                                                                if (currency_label != null) {
                                                                    missingId = 2131231540;
                                                                    EditText rate_input = (EditText) ViewBindings.findChildViewById(view, 2131231540);
                                                                    if (rate_input != null) {
                                                                        missingId = 2131231541;
                                                                        TextView rate_label = (TextView) ViewBindings.findChildViewById(view, 2131231541);
                                                                        if (rate_label != null) {
                                                                            // Reached only when all seventeen views exist.
                                                                            // Arguments follow OpBinding's constructor order,
                                                                            // and several share a type, so a swap would compile
                                                                            // but bind the wrong widget.
                                                                            this.binding = new OpBinding(
                                                                                (LinearLayout) view, save_btn, repeat_btn, delete_btn, amount_input,
                                                                                amount_label, category_spinner, description_input, currency_spinner,
                                                                                date_input, notes_input, tags_input, date_label, labels_input,
                                                                                wallet_spinner, currency_label, rate_input, rate_label);
                                                                            // The view is shown before any data is requested.
                                                                            // The observers attached below only receive values
                                                                            // once the activity is started, after onCreate
                                                                            // returns.
                                                                            setContentView((LinearLayout) view);
                                                                            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                                                            ViewModelStore store = getViewModelStore();
                                                                            // Uses this activity's ViewModelStore, so the
                                                                            // instance survives configuration changes of this
                                                                            // activity and is separate from instances held by
                                                                            // other activities.
                                                                            ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                                                                            KClass modelClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
                                                                            String qualifiedName = modelClass.getQualifiedName();
                                                                            if (qualifiedName == null) {
                                                                                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                                            }
                                                                            // The key matches the one ViewModelProvider builds
                                                                            // for get(Class), so a lookup by class alone in this
                                                                            // store returns this same instance.
                                                                            Object created = provider.get(
                                                                                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), MoneyViewModel.class);
                                                                            this.viewModel = (MoneyViewModel) created;
                                                                            this.moneyViewModel = this.viewModel;
                                                                            
                                                                            // getLongExtra returns the default 0 when the extra
                                                                            // is absent, so a missing id and an explicit 0 both
                                                                            // lead to finish below.
                                                                            long op_id = getIntent().getLongExtra("op_id", 0L);
                                                                            this.recurrent = getIntent().getBooleanExtra("recurrent", false);
                                                                            // Both copy flags take the value of recurrent: true
                                                                            // for a recurrent launch and false otherwise,
                                                                            // whatever they held before.
                                                                            this.isCopy = this.isNewOperation = this.recurrent;
                                                                            if (op_id == 0L) {
                                                                                Log.e("MoneyTag", "op_id not found");
                                                                                // finish only schedules the end of the activity and
                                                                                // does not leave onCreate; the return after it is
                                                                                // what stops the rest of the setup.
                                                                                finish();
                                                                                // Nothing is set up for a missing operation.
                                                                                return;
                                                                            }
                                                                            MoneyViewModel model1 = this.viewModel;
                                                                            if (model1 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                            MoneyEntityDao opDao = model1.repository.database.getOperationDao();
                                                                            // The result of getClass is unused; the call only
                                                                            // makes a null DAO throw NullPointerException here,
                                                                            // before the query is built.
                                                                            opDao.getClass();
                                                                            // Filters by the operation's id and caps the result
                                                                            // at one row. If several rows shared that id, the
                                                                            // ORDER BY would keep the one with the earliest
                                                                            // date.
                                                                            String sql = "SELECT * FROM op_table WHERE op_table.id == ? ORDER BY op_table.date ASC LIMIT 1";
                                                                            // acquire takes the number of bind arguments, here
                                                                            // 1. Bind positions are 1-based, so op_id fills the
                                                                            // single ? in the query.
                                                                            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
                                                                            statement.bindLong(1, op_id);
                                                                            
                                                                            MoneyDatabase_Impl db = (MoneyDatabase_Impl) opDao.database;
                                                                            String[] tables = {"currency_table", "bank_table", "wallet_table", "category_table", "op_table"};
                                                                            OperationQuery callable = new OperationQuery(opDao, statement, 7);
                                                                            // The LiveData re-runs the query whenever any of the
                                                                            // five listed tables changes while it has an active
                                                                            // observer. Edits to currencies, banks, wallets or
                                                                            // categories therefore also reload the screen data.
                                                                            // The true argument runs each query inside a
                                                                            // transaction.
                                                                            LiveData screenDataFlow = db.getInvalidationTracker().createLiveData(tables, true, callable);
                                                                            // Observed with this activity as owner, so delivery
                                                                            // stops when it is destroyed; every reload after a
                                                                            // table change reaches ScreenDataObserver again.
                                                                            screenDataFlow.observe(this, new ObserverWrapper(7, new ScreenDataObserver(3, this)));
                                                                            
                                                                            // The wallet spinner uses WalletAdapter on the
                                                                            // wallets list, while categories and currencies use
                                                                            // a plain ArrayAdapter. All three use the platform's
                                                                            // simple spinner item and dropdown layouts.
                                                                            ArrayAdapter walletAdapter = new WalletAdapter(this, android.R.layout.simple_spinner_item, this.wallets);
                                                                            walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            OpBinding b1 = this.binding;
                                                                            if (b1 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            // The adapter is attached before the wallets
                                                                            // observer is registered, so the first delivered
                                                                            // list goes into an adapter the spinner already
                                                                            // shows.
                                                                            b1.walletSpinner.setAdapter(walletAdapter);
                                                                            MoneyViewModel model2 = this.viewModel;
                                                                            if (model2 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                            // LiveDataObserver receives the wallet adapter
                                                                            // together with this activity and selector 1.
                                                                            model2.wallets.observe(this, new ObserverWrapper(7, new LiveDataObserver(this, 1, walletAdapter)));
                                                                            
                                                                            ArrayAdapter categoryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.categories);
                                                                            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            OpBinding b2 = this.binding;
                                                                            if (b2 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            b2.categorySpinner.setAdapter(categoryAdapter);
                                                                            MoneyViewModel model3 = this.viewModel;
                                                                            if (model3 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                            // Categories, currencies, descriptions and labels
                                                                            // all go to OpAdapterCallback. The selector argument
                                                                            // tells the four registrations apart: 2 for
                                                                            // categories, 3 for currencies, 0 for descriptions
                                                                            // and 1 for labels.
                                                                            model3.categories.observe(this, new ObserverWrapper(7, new OpAdapterCallback(this, categoryAdapter, 2)));
                                                                            
                                                                            ArrayAdapter currencyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.currencies);
                                                                            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            OpBinding b3 = this.binding;
                                                                            if (b3 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            b3.currencySpinner.setAdapter(currencyAdapter);
                                                                            MoneyViewModel model4 = this.viewModel;
                                                                            if (model4 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                            model4.currencies.observe(this, new ObserverWrapper(7, new OpAdapterCallback(this, currencyAdapter, 3)));
                                                                            
                                                                            OpBinding b4 = this.binding;
                                                                            if (b4 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            // Save and delete share OpSaveClickListener, told
                                                                            // apart by 0 and 1. The options menu reuses the
                                                                            // delete listener through callOnClick.
                                                                            b4.saveButton.setOnClickListener(new OpSaveClickListener(this, 0));
                                                                            
                                                                            OpBinding b5 = this.binding;
                                                                            if (b5 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            b5.deleteButton.setOnClickListener(new OpSaveClickListener(this, 1));
                                                                            
                                                                            // A recurrent launch hides the repeat button with
                                                                            // GONE, which frees its space, and leaves it without
                                                                            // a listener. Otherwise the listener receives op_id
                                                                            // and selector 2.
                                                                            if (!this.recurrent) {
                                                                                OpBinding b6 = this.binding;
                                                                                if (b6 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                b6.repeatButton.setOnClickListener(new BankActionClickListener(this, op_id, 2));
                                                                            } else {
                                                                                OpBinding b7 = this.binding;
                                                                                if (b7 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                b7.repeatButton.setVisibility(View.GONE);
                                                                            }
                                                                            
                                                                            OpBinding b8 = this.binding;
                                                                            if (b8 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            // The date field's click goes to ViewClickListener,
                                                                            // which is given a DatePickerListener as its third
                                                                            // argument.
                                                                            b8.dateInput.setOnClickListener(new ViewClickListener(
                                                                                this, 4, new DatePickerListener(2, this)
                                                                            ));
                                                                            
                                                                            OpBinding b9 = this.binding;
                                                                            if (b9 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            // Wallet and currency selections go to
                                                                            // OpSpinnerListener with 1 and 0. The setSelection
                                                                            // calls in the select methods below also reach these
                                                                            // listeners when they change the selected position.
                                                                            b9.walletSpinner.setOnItemSelectedListener(new OpSpinnerListener(this, 1));
                                                                            
                                                                            OpBinding b10 = this.binding;
                                                                            if (b10 == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                            b10.currencySpinner.setOnItemSelectedListener(new OpSpinnerListener(this, 0));
                                                                            
                                                                            // Built on the descriptions list with the platform's
                                                                            // one-line dropdown item layout; its observer
                                                                            // receives this adapter.
                                                                            ArrayAdapter descriptionAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.descriptions);
                                                                            MoneyViewModel model5 = this.viewModel;
                                                                            if (model5 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                            model5.descriptions.observe(this, new ObserverWrapper(7, new OpAdapterCallback(this, descriptionAdapter, 0)));
                                                                            
                                                                            ArrayAdapter labelAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.labels);
                                                                            MoneyViewModel model6 = this.viewModel;
                                                                            if (model6 == null) Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                            model6.labels.observe(this, new ObserverWrapper(7, new OpAdapterCallback(this, labelAdapter, 1)));
                                                                            return;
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view lookup returned null; missingId then holds that view's ID,
        // so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is inflated into the given menu before the superclass call, and the
        // superclass result is returned.
        getMenuInflater().inflate(2131558403, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this one item is handled here. It clicks the delete button programmatically, so the
        // menu item and the button run the same listener, and returning true consumes the
        // selection. Any other item falls through to the superclass.
        if (item.getItemId() == 2131231333) {
            OpBinding b = this.binding;
            if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
            b.deleteButton.callOnClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /** The handlers' name of selectCategory. */
    public final void setCategoryId(long cat_id) {
        selectCategory(cat_id);
    }

    /** The handlers' name of selectCurrency. */
    public final void setCurrencyCode(String code) {
        selectCurrency(code);
    }

    /**
     * Called by ScreenDataObserver right after it stored the loaded row as currentRow: the row is
     * handed to the other names of the operation on screen, then its wallet is selected by name.
     */
    public final void setWalletTitle(String title) {
        // After this line all three fields refer to the same object, so a change made through any
        // one of them is visible through the others.
        this.operation = this.operationRow = this.currentRow;
        restoreSelection(title);
    }

    /**
     * Selects the first wallet whose name equals title. An unknown name or an unloaded list only
     * logs; the list observer calls this again once the wallets are there.
     */
    public final void restoreSelection(String title) {
        // Linear search, where -1 means no match. With wallets named A, B, A and title A, the loop
        // stops at the first match, so idx is 0. Intrinsics.areEqual treats two nulls as equal, so
        // a null title selects the first wallet whose name is null.
        int idx = -1;
        for (int k = 0; k < this.wallets.size(); k++) {
            if (Intrinsics.areEqual(((WalletCsvRow) this.wallets.get(k)).wallet.wallet, title)) {
                idx = k;
                break;
            }
        }
        if (idx != -1) {
            OpBinding b = this.binding;
            if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
            b.walletSpinner.setSelection(idx);
        } else {
            Log.e("MoneyTag", "Wallet not found");
        }
    }

    /**
     * Finds the first CurrencyEntry whose currency equals code, then moves the currency spinner to
     * that entry's position. A null code matches only an entry whose currency is null. Any miss is
     * logged and leaves the selection unchanged.
     */
    public final void selectCurrency(String code) {
        Object match = null;
        for (Object item : this.currencies) {
            if (Intrinsics.areEqual(((CurrencyEntry) item).currency, code)) {
                match = item;
                break;
            }
        }
        
        CurrencyEntry currency = (CurrencyEntry) match;
        if (currency != null) {
            // indexOf compares with equals and returns the position of the first equal element,
            // which becomes the spinner position.
            int idx = this.currencies.indexOf(currency);
            if (idx != -1) {
                OpBinding b = this.binding;
                if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                b.currencySpinner.setSelection(idx);
            } else {
                Log.e("MoneyTag", "Currency position not found");
            }
        } else {
            Log.e("MoneyTag", "Currency not found");
        }
    }

    /**
     * Same lookup as selectCurrency, but by the category's numeric id compared with ==. For cat_id
     * 7 and categories with ids 3, 7, 9, the spinner moves to position 1.
     */
    public final void selectCategory(long cat_id) {
        Object match = null;
        for (Object item : this.categories) {
            if (((Category) item).id == cat_id) {
                match = item;
                break;
            }
        }
        Category cat = (Category) match;
        if (cat != null) {
            int idx = this.categories.indexOf(cat);
            if (idx != -1) {
                OpBinding b = this.binding;
                if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                b.categorySpinner.setSelection(idx);
            } else {
                Log.e("MoneyTag", "Category position not found");
            }
        } else {
            Log.e("MoneyTag", "Category not found");
        }
    }

    /**
     * Selects by the wallet's numeric id, unlike restoreSelection, which matches by name. An empty
     * or not yet filled list logs "Wallet not found", the same message restoreSelection uses.
     */
    public final void selectWallet(long bank_id) {
        Object match = null;
        for (Object item : this.wallets) {
            if (((WalletCsvRow) item).wallet.id == bank_id) {
                match = item;
                break;
            }
        }
        
        WalletCsvRow bank = (WalletCsvRow) match;
        if (bank != null) {
            // Like the other select methods, the position comes from indexOf on the found element,
            // so with duplicate equal entries the first one is selected.
            int idx = this.wallets.indexOf(bank);
            if (idx != -1) {
                OpBinding b = this.binding;
                if (b == null) Intrinsics.throwUninitializedPropertyAccessException("b");
                b.walletSpinner.setSelection(idx);
            } else {
                Log.e("MoneyTag", "Wallet position not found");
            }
        } else {
            Log.e("MoneyTag", "Wallet not found");
        }
    }
}
